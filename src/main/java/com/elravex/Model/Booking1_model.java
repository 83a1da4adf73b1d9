/*
 * Holds one booking as plain text fields. The getters and setters only store and return values,
 * with no checks, conversions or computed totals. Every field starts as null and stays null until
 * set, so callers must check before parsing any number or date. The fields are package-private, so
 * other classes in this package can read and write them directly. All fields are Strings, so the
 * object can go into an Intent as it is. No serialVersionUID is declared, so the JVM derives one
 * from the class's members.
 */
package com.elravex.Model;

import java.io.Serializable;

/**
 * One booking with its customer, vehicle, fare and trip state, all as text. It is both a
 * server reply (success sits next to the booking fields) and a list row built by the booking
 * tabs; it is Serializable because lists of it travel in an Intent.
 */
public class Booking1_model implements Serializable {

    /**
     * There is no setter for success, so an object built only through the setters keeps it null;
     * only same-package code or reflection can fill it.
     */
    String success;
    /**
     * id and booking_id are separate fields; setting one never changes the other.
     */
    String id;
    String booking_id;
    String status;
    String user_id;
    String user_name;
    String user_mno;
    String driver_id;
    String driver_name;
    String driver_mno;
    String from_address;
    String to_address;
    /**
     * Distances and times are text, and turning them into numbers is the caller's job.
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on "" or
     * "12 km".
     */
    String km;
    String minutes;
    /**
     * Dates and times are kept exactly as given, with no parsing, formatting or time zone handling
     * here.
     */
    String booking_date;
    String booking_time;
    String booking_type;
    String advanced_datetime;
    String vehicle_id;
    String vehicle_name;
    String vehicle_type;
    String vehicle_number;
    String vehicle_color;
    /**
     * The vehicle rate fields are stored apart from the booking's own base_fare and km_charge;
     * nothing copies one set into the other.
     */
    String vehicle_base_fare;
    String vehicle_km_charge;
    String vehicle_min_charge;
    String vehicle_km_charge_min;
    String base_fare;
    String km_charge;
    String rate;
    String hrs;
    String days;
    /**
     * Money values are text, so no rounding or arithmetic happens here. gst_amt is not derived
     * from gst_per, and final_amt is not checked against amount, discount_amt or any charge.
     */
    String amount;
    String bidding_amount;
    String balance;
    String gst_per;
    String gst_amt;
    String final_amt;
    String last_amt;
    String discount_amt;
    String coupon_code;
    String tds;
    /**
     * Keys spelled "chrge" keep the server's spelling.
     */
    String booking_chrge;
    String helper_charge;
    /**
     * helper_status and insurance_status are free text beside their charges; nothing here ties a
     * charge to its status.
     */
    String helper_status;
    String driver_allowance;
    String insurance_charge;
    String insurance_status;
    String journey_km;
    String journey_time;
    String extra_km_chrge;
    String extra_min_chrge;
    String trip_type;
    String out_maxkm_price;
    String out_minkm_price;
    String out_extra_maxkm_price;
    String out_extra_minkm_price;
    String payment_type;
    String payment_status;
    /**
     * OTPs are text, so leading zeros survive: "0427" stays four characters, where an int would
     * turn it into 427.
     */
    String start_otp;
    String end_otp;
    String repick_up;
    /**
     * review has a setter but no getter in this class.
     */
    String review;

    /**
     * This is the only accessor for success; there is no matching setter.
     */
    public String getSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters assign the value as given, with no trimming or validation; passing null clears the
     * field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mno() {
        return user_mno;
    }

    public void setUser_mno(String user_mno) {
        this.user_mno = user_mno;
    }

    /**
     * driver_id has no setter, so a row built through the setters keeps it null.
     */
    public String getDriver_id() {
        return driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    /**
     * Like driver_id, driver_mno can be read but not set through this class.
     */
    public String getDriver_mno() {
        return driver_mno;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public String getAdvanced_datetime() {
        return advanced_datetime;
    }

    public void setAdvanced_datetime(String advanced_datetime) {
        this.advanced_datetime = advanced_datetime;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getVehicle_color() {
        return vehicle_color;
    }

    public void setVehicle_color(String vehicle_color) {
        this.vehicle_color = vehicle_color;
    }

    public String getVehicle_base_fare() {
        return vehicle_base_fare;
    }

    public void setVehicle_base_fare(String vehicle_base_fare) {
        this.vehicle_base_fare = vehicle_base_fare;
    }

    public String getVehicle_km_charge() {
        return vehicle_km_charge;
    }

    public void setVehicle_km_charge(String vehicle_km_charge) {
        this.vehicle_km_charge = vehicle_km_charge;
    }

    public String getVehicle_min_charge() {
        return vehicle_min_charge;
    }

    public void setVehicle_min_charge(String vehicle_min_charge) {
        this.vehicle_min_charge = vehicle_min_charge;
    }

    public String getVehicle_km_charge_min() {
        return vehicle_km_charge_min;
    }

    public void setVehicle_km_charge_min(String vehicle_km_charge_min) {
        this.vehicle_km_charge_min = vehicle_km_charge_min;
    }

    /**
     * base_fare and km_charge can be set but have no getter. Only same-package code reads the
     * fields, or the values travel inside the serialized object.
     */
    public void setBase_fare(String base_fare) {
        this.base_fare = base_fare;
    }

    public void setKm_charge(String km_charge) {
        this.km_charge = km_charge;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getHrs() {
        return hrs;
    }

    public void setHrs(String hrs) {
        this.hrs = hrs;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBidding_amount() {
        return bidding_amount;
    }

    public void setBidding_amount(String bidding_amount) {
        this.bidding_amount = bidding_amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGst_per() {
        return gst_per;
    }

    public void setGst_per(String gst_per) {
        this.gst_per = gst_per;
    }

    public String getGst_amt() {
        return gst_amt;
    }

    public void setGst_amt(String gst_amt) {
        this.gst_amt = gst_amt;
    }

    public String getFinal_amt() {
        return final_amt;
    }

    public void setFinal_amt(String final_amt) {
        this.final_amt = final_amt;
    }

    public String getLast_amt() {
        return last_amt;
    }

    public void setLast_amt(String last_amt) {
        this.last_amt = last_amt;
    }

    public String getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(String discount_amt) {
        this.discount_amt = discount_amt;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getBooking_chrge() {
        return booking_chrge;
    }

    public void setBooking_chrge(String booking_chrge) {
        this.booking_chrge = booking_chrge;
    }

    public String getHelper_charge() {
        return helper_charge;
    }

    public void setHelper_charge(String helper_charge) {
        this.helper_charge = helper_charge;
    }

    public String getHelper_status() {
        return helper_status;
    }

    public void setHelper_status(String helper_status) {
        this.helper_status = helper_status;
    }

    public String getDriver_allowance() {
        return driver_allowance;
    }

    public void setDriver_allowance(String driver_allowance) {
        this.driver_allowance = driver_allowance;
    }

    public String getInsurance_charge() {
        return insurance_charge;
    }

    public void setInsurance_charge(String insurance_charge) {
        this.insurance_charge = insurance_charge;
    }

    public String getInsurance_status() {
        return insurance_status;
    }

    public void setInsurance_status(String insurance_status) {
        this.insurance_status = insurance_status;
    }

    public String getJourney_km() {
        return journey_km;
    }

    public void setJourney_km(String journey_km) {
        this.journey_km = journey_km;
    }

    public String getJourney_time() {
        return journey_time;
    }

    public void setJourney_time(String journey_time) {
        this.journey_time = journey_time;
    }

    public String getExtra_km_chrge() {
        return extra_km_chrge;
    }

    public void setExtra_km_chrge(String extra_km_chrge) {
        this.extra_km_chrge = extra_km_chrge;
    }

    public String getExtra_min_chrge() {
        return extra_min_chrge;
    }

    public void setExtra_min_chrge(String extra_min_chrge) {
        this.extra_min_chrge = extra_min_chrge;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    /**
     * out_maxkm_price, out_extra_maxkm_price and out_extra_minkm_price can only be written through
     * this class. Of the four out_ prices, only out_minkm_price has a getter.
     */
    public void setOut_maxkm_price(String out_maxkm_price) {
        this.out_maxkm_price = out_maxkm_price;
    }

    public String getOut_minkm_price() {
        return out_minkm_price;
    }

    public void setOut_minkm_price(String out_minkm_price) {
        this.out_minkm_price = out_minkm_price;
    }

    public void setOut_extra_maxkm_price(String out_extra_maxkm_price) {
        this.out_extra_maxkm_price = out_extra_maxkm_price;
    }

    public void setOut_extra_minkm_price(String out_extra_minkm_price) {
        this.out_extra_minkm_price = out_extra_minkm_price;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getStart_otp() {
        return start_otp;
    }

    public void setStart_otp(String start_otp) {
        this.start_otp = start_otp;
    }

    public String getEnd_otp() {
        return end_otp;
    }

    public void setEnd_otp(String end_otp) {
        this.end_otp = end_otp;
    }

    /**
     * repick_up is text; the caller decides what its values mean and how to compare them.
     */
    public String getRepick_up() {
        return repick_up;
    }

    public void setRepick_up(String repick_up) {
        this.repick_up = repick_up;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
