/*
 * Declares the Retrofit service for the app's backend. Each method is a POST to a relative script
 * path, resolved against the base URL of the Retrofit instance that creates this interface.
 * Retrofit turns @Query arguments into URL query parameters and @Field arguments into a
 * form-encoded body, and a converter turns the reply into the named model class. Many operations
 * share api_zamar_driver.php, where the request_for string picks the action, so callers must pass
 * the exact value the server expects. Each returned Call runs only when executed or enqueued, and
 * it must be cloned before reuse.
 */
package com.elravex.Util;

import com.elravex.Model.AboutUs_model;
import com.elravex.Model.Account_model;
import com.elravex.Model.Booking1_model;
import com.elravex.Model.BookingDetail_model;
import com.elravex.Model.Chat_model;
import com.elravex.Model.Driver_Kyc_Model;
import com.elravex.Model.Driver_detail_model;
import com.elravex.Model.Grid_Model;
import com.elravex.Model.Home_model;
import com.elravex.Model.Login_model;
import com.elravex.Model.OTP_Model;
import com.elravex.Model.Vehicle_category_Model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * No body is declared, so Retrofit sends an empty POST body, and the number travels only in
     * the URL query.
     */
    @POST("driver_check_mobileno.php")
    Call<Login_model> getcheckmoblienumber(@Query("mo_no") String mobileNo);

    @FormUrlEncoded
    @POST("driver_driver_login.php")
    Call<Login_model> getLogin(@Query("mo_no") String mobileNo, @Field("password") String password, @Query("device_id") String deviceId, @Query("token") String token);

    /**
     * Uses the shared endpoint. The action depends entirely on requestFor. getOtpVarification hits
     * the same script and also sends otp in the body.
     */
    @POST("api_zamar_driver.php")
    Call<Login_model> getMoblieNumberVarification1(@Query("request_for") String requestFor, @Query("mo_no") String mobileNo);

    @FormUrlEncoded
    @POST("api_zamar_driver.php")
    Call<Login_model> getOtpVarification(@Query("request_for") String requestFor, @Query("mo_no") String mobileNo, @Field("otp") String otp);

    /**
     * Only password goes in the body; every other registration value, including each document and
     * image reference, goes in the query string. All parameters are Strings matched by position,
     * so swapping two arguments compiles silently and sends wrong data. A null argument is left
     * out of the URL by Retrofit.
     */
    @FormUrlEncoded
    @POST("driver_driver_register.php")
    Call<Login_model> getRegister(@Query("name") String name, @Query("mo_no") String mobileNo,
                                  @Field("password") String password, @Query("fname") String fatherName,
                                  @Query("mname") String motherName, @Query("dob") String dob,
                                  @Query("present_address") String presentAddress, @Query("permanant_addr") String permanentAddress,
                                  @Query("present_pincode") String presentPincode, @Query("permanant_pincode") String permanentPincode,
                                  @Query("ref_name1") String refName1, @Query("ref_mno1") String refMobileNo1,
                                  @Query("ref_addr1") String refAddress1, @Query("ref_name2") String refName2,
                                  @Query("ref_mno2") String refMobileNo2, @Query("ref_addr2") String refAddress2,
                                  @Query("device_id") String deviceId, @Query("profile_pic") String profilePic,
                                  @Query("aadharcard_front") String aadharCardFront, @Query("aadharcard_back") String aadharCardBack,
                                  @Query("driving_license_font") String drivingLicenseFront, @Query("rc_book") String rcBook,
                                  @Query("lat") String lat, @Query("lng") String lng,
                                  @Query("vehicle_type") String vehicleType, @Query("vehicle_modal") String vehicleModel,
                                  @Query("vehicle_make") String vehicleMake, @Query("vehicle_id") String vehicleId,
                                  @Query("color") String color, @Query("vehicle_name") String vehicleName,
                                  @Query("vehicle_number") String vehicleNumber, @Query("vehicle_image") String vehicleImage,
                                  @Query("electricity_bill") String electricityBill, @Query("token") String token,
                                  @Query("permit") String permit, @Query("driving_license_back") String drivingLicenseBack,
                                  @Query("tax_copy") String taxCopy, @Query("pollution") String pollution,
                                  @Query("insurance") String insurance, @Query("police_sticker") String policeSticker,
                                  @Query("pan_card") String panCard, @Query("bank_passBook") String bankPassbook, @Query("city_id") String cityId
                                  , @Query("fitness") String fitness);

    /**
     * str is the request_for value and str2 the driver id.
     */
    @POST("api_zamar_driver.php")
    Call<Home_model> getRechargestatus(@Query("request_for") String str, @Query("driver_id") String str2);

    /**
     * Sends the current coordinates for the record named by id. The reply is parsed as
     * Booking1_model.
     */
    @POST("driver_update_latlng.php")
    Call<Booking1_model> getlatlngup(@Query("id") String id, @Query("lat") String lat, @Query("lng") String lng);

    /**
     * Sends both id and driver_id together with the is_on flag string.
     */
    @POST("driver_driver_onoff.php")
    Call<Login_model> getonoffup(@Query("id") String id, @Query("driver_id") String driverId, @Query("is_on") String isOn);

    @POST("driver_picked_order.php")
    Call<AboutUs_model> getpicked_orderRide(@Query("booking_id") String bookingId);

    @POST("user_check_bookingStatus.php")
    Call<Booking1_model> getComplete(@Query("booking_id") String bookingId);

    /**
     * Takes only the request_for selector. The reply is parsed into Grid_Model.
     */
    @POST("api_zamar_driver.php")
    Call<Grid_Model> getCity(@Query("request_for") String requestFor);

    @POST("driver_booking_details.php")
    Call<Booking1_model> getbookingdetails(@Query("booking_id") String bookingId);

    @POST("driver_start_journy.php")
    Call<AboutUs_model> getStartRidepickup(@Query("booking_id") String bookingId, @Query("pick_lat") String pickLat, @Query("pick_lng") String pickLng);

    /**
     * end_otp goes in the form body, and the drop coordinates, distance, time and payment status
     * go in the query.
     */
    @FormUrlEncoded
    @POST("driver_complete_journy.php")
    Call<AboutUs_model> getcomplete_journy(@Query("booking_id") String bookingId, @Query("drop_lat") String dropLat, @Query("drop_lng") String dropLng, @Query("journey_km") String journeyKm, @Query("journey_time") String journeyTime, @Query("payment_status") String paymentStatus, @Field("end_otp") String endOtp);

    @POST("driver_repickup_journy.php")
    Call<AboutUs_model> getrepickup_journyRide(@Query("booking_id") String bookingId);

    @POST("driver_repickup_CompleteJourny.php")
    Call<AboutUs_model> getrepickup_CompleteJournyRide(@Query("booking_id") String bookingId);

    /**
     * Takes the same document keys as getRegister, with the record id last. Every value goes in
     * the query string.
     */
    @POST("driver_update_kyc.php")
    Call<Login_model> updatekyc(@Query("profile_pic") String profilePic, @Query("aadharcard_front") String aadharCardFront, @Query("aadharcard_back") String aadharCardBack, @Query("driving_license_font") String drivingLicenseFront, @Query("driving_license_back") String drivingLicenseBack, @Query("electricity_bill") String electricityBill, @Query("rc_book") String rcBook, @Query("permit") String permit, @Query("tax_copy") String taxCopy, @Query("pollution") String pollution, @Query("insurance") String insurance, @Query("police_sticker") String policeSticker, @Query("pan_card") String panCard, @Query("bank_passBook") String bankPassbook, @Query("fitness") String fitness, @Query("id") String id);

    /**
     * Logout goes through the shared endpoint and uses id, not driver_id.
     */
    @POST("api_zamar_driver.php")
    Call<Login_model> getLogout(@Query("request_for") String requestFor, @Query("id") String id);

    @POST("driver_get_homedata.php")
    Call<Home_model> getHome(@Query("driver_id") String driverId);

    /**
     * Sends start_otp as a query value for the given booking.
     */
    @POST("api_zamar_driver.php")
    Call<Home_model> getStart_otp(@Query("request_for") String requestFor, @Query("booking_id") String bookingId, @Query("start_otp") String startOtp);

    /**
     * Unlike getcomplete_journy, this sends end_otp as a query value, not as a form field.
     */
    @POST("api_zamar_driver.php")
    Call<Home_model> getEnd_otp(@Query("request_for") String requestFor, @Query("booking_id") String bookingId, @Query("end_otp") String endOtp);

    @POST("api_zamar_driver.php")
    Call<AboutUs_model> getAboutUs(@Query("request_for") String requestFor);


    @POST("get_welcome_data.php")
    Call<Home_model> getWelcoome(@Query("login_type") String loginType);

    @POST("api_zamar_driver.php")
    Call<Driver_Kyc_Model> getDriver_KYC(@Query("request_for") String requestFor, @Query("driver_id") String driverId);


    /**
     * Marks the settlement record named by id as paid, passing the payment id returned by the
     * payment gateway.
     */
    @POST("update_settlement_report_paid_status.php")
    Call<Account_model> getReportpaidamount(@Query("id") String id, @Query("razorpay_payment_id") String razorpayPaymentId);

    @POST("driver_get_settlement_report_history.php")
    Call<Account_model> getReportdata(@Query("driver_id") String driverId);

    @POST("api_zamar_driver.php")
    Call<Vehicle_category_Model> getVehicleCategory(@Query("request_for") String requestFor);


    /**
     * Uses the same reply model as getVehicleCategory but adds vehicle_id to narrow the list.
     */
    @POST("api_zamar_driver.php")
    Call<Vehicle_category_Model> getVehicleName(@Query("request_for") String requestFor, @Query("vehicle_id") String vehicleId);

////////////////////////Chat////////////////////////////
    @POST("get_chat_history.php")
    Call<Chat_model> get_chatData(@Query("user_id") String userId, @Query("booking_id") String bookingId,
                                  @Query("driver_id") String driverId);

    /**
     * user_type tells the server which side sent msg. msg is percent-encoded into the URL.
     */
    @POST("insert_chat_data.php")
    Call<Chat_model> get_add_chatdata(@Query("user_id") String userId, @Query("user_type") String userType,
                                      @Query("booking_id") String bookingId, @Query("driver_id") String driverId,
                                      @Query("msg") String msg);
////////////////////////Chat////////////////////////////

    @POST("api_zamar.php")
    Call<Driver_detail_model> getuserDetail(@Query("request_for") String requestFor, @Query("id") String id);

    /**
     * Uses a script apart from the shared endpoint and is keyed only by driver_id.
     */
    @POST("user_get_driverlatlng.php")
    Call<Driver_detail_model> getDriverDetail(@Query("driver_id") String driverId);

    /**
     * Records a balance top-up along with the gateway payment id.
     */
    @POST("driver_add_balance.php")
    Call<Login_model> getAddmoney(@Query("driver_id") String driverId, @Query("driver_name") String driverName, @Query("mo_no") String mobileNo, @Query("amount") String amount, @Query("razorpay_payment_id") String razorpayPaymentId);


    /**
     * Shares the endpoint and the parameters with getMoblieNumberVarification1, so only requestFor
     * tells them apart.
     */
    @POST("api_zamar_driver.php")
    Call<Login_model> getforgotpassword(@Query("request_for") String requestFor, @Query("mo_no") String mobileNo);

    @POST("api_zamar_driver.php")
    Call<Login_model> getReferdata(@Query("request_for") String requestFor, @Query("driver_id") String driverId);

    /**
     * Adds refer_code to the driver_id sent by getReferdata.
     */
    @POST("api_zamar_driver.php")
    Call<Login_model> getReferandearn(@Query("request_for") String requestFor, @Query("driver_id") String driverId, @Query("refer_code") String referCode);

    /**
     * Posts to a different script than getCancelBooking and sends no cancellation reason.
     */
    @POST("driver_cancel_booking.php")
    Call<BookingDetail_model> getCancelBooking1(@Query("booking_id") String bookingId, @Query("driver_id") String driverId, @Query("user_id") String userId, @Query("vehicle_id") String vehicleId);

    /**
     * Same identifiers as getCancelBooking1, plus cancellation_reason, posted to
     * driver_cancel_booking1.php.
     */
    @POST("driver_cancel_booking1.php")
    Call<BookingDetail_model> getCancelBooking(@Query("booking_id") String bookingId, @Query("driver_id") String driverId, @Query("user_id") String userId, @Query("vehicle_id") String vehicleId, @Query("cancellation_reason") String cancellationReason);

    /**
     * The path is relative like all the others, so it resolves against the same base URL as the
     * rest of this interface. Every value, including the message text, goes in the URL query.
     */
    @POST("pushsms.aspx")
    Call<OTP_Model> getOTP(@Query("user") String user,
                           @Query("password") String password,
                           @Query("msisdn") String msisdn,
                           @Query("sid") String sid,
                           @Query("msg") String msg,
                           @Query("fl") String fl,
                           @Query("gwid") String gwid);

    /**
     * Through the shared endpoint, this sends drop coordinates with journey_km and journey_time,
     * but no OTP or payment status as in getcomplete_journy.
     */
    @POST("api_zamar_driver.php")
    Call<AboutUs_model> getStartRidedrop(@Query("request_for") String requestFor, @Query("booking_id") String bookingId, @Query("drop_lat") String dropLat, @Query("drop_lng") String dropLng, @Query("journey_km") String journeyKm, @Query("journey_time") String journeyTime);

    /**
     * Submits the driver's bid amount for the booking to the bidding script.
     */
    @POST("driver_add_bidding.php")
    Call<BookingDetail_model> getConfimBooking(@Query("booking_id") String bookingId, @Query("user_id") String userId, @Query("vehicle_id") String vehicleId, @Query("amount") String amount, @Query("driver_id") String driverId);

    /**
     * str is recharge_amount, str1 recharge_id, str2 driver_id, str3 plan_date and str4
     * expired_date. getinsertrecharge takes the same layout for a different script.
     */
    @POST("inser_rechrage_paymentgateway.php")
    Call<Login_model> getinsertrechargepaymentgateway(@Query("recharge_amount") String str, @Query("recharge_id") String str1, @Query("driver_id") String str2, @Query("plan_date") String str3, @Query("expired_date") String str4);

    /**
     * Sends only the booking id.
     */
    @POST("insert_driver_erning.php")
    Call<Login_model> getinsertdriveramount(@Query("booking_id") String bookingId);


    /**
     * The same parameters in the same order as getinsertrechargepaymentgateway, posted to
     * insert_recharge.php.
     */
    @POST("insert_recharge.php")
    Call<Login_model> getinsertrecharge(@Query("recharge_amount") String str, @Query("recharge_id") String str1, @Query("driver_id") String str2, @Query("plan_date") String str3, @Query("expired_date") String str4);

    /**
     * Fetches a booking through the shared endpoint, keyed by both booking_id and driver_id.
     */
    @POST("api_zamar_driver.php")
    Call<BookingDetail_model> getBooking(@Query("request_for") String requestFor, @Query("booking_id") String bookingId, @Query("driver_id") String driverId);
}
