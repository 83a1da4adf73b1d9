package com.elravex.Model;

/**
 * One bid on a booking, as the live bidding list shows it. amount is text, so setText shows
 * it instead of reading it as a resource id.
 */
public class Liveallbidding_Model {

    /**
     * Field names match the keys of each element of BookingDetail_model.bidding, so renaming one
     * leaves it empty. The setters let rows also be built by hand.
     */
    String booking_id;
    String name;
    String from_address;
    String to_address;
    String amount;

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
