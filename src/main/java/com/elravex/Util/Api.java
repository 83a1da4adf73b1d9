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

    @POST("driver_check_mobileno.php")
    Call<Login_model> getcheckmoblienumber(@Query("mo_no") String str);

    @FormUrlEncoded
    @POST("driver_driver_login.php")
    Call<Login_model> getLogin(@Query("mo_no") String str, @Field("password") String str2, @Query("device_id") String str3, @Query("token") String ss);

    @POST("api_zamar_driver.php")
    Call<Login_model> getMoblieNumberVarification1(@Query("request_for") String str, @Query("mo_no") String str2);

    @FormUrlEncoded
    @POST("api_zamar_driver.php")
    Call<Login_model> getOtpVarification(@Query("request_for") String str, @Query("mo_no") String str2, @Field("otp") String str3);

    @FormUrlEncoded
    @POST("driver_driver_register.php")
    Call<Login_model> getRegister(@Query("name") String str, @Query("mo_no") String str2,
                                  @Field("password") String str3, @Query("fname") String str4,
                                  @Query("mname") String str5, @Query("dob") String str6,
                                  @Query("present_address") String str7, @Query("permanant_addr") String str8,
                                  @Query("present_pincode") String str9, @Query("permanant_pincode") String str10,
                                  @Query("ref_name1") String str11, @Query("ref_mno1") String str12,
                                  @Query("ref_addr1") String str13, @Query("ref_name2") String str14,
                                  @Query("ref_mno2") String str15, @Query("ref_addr2") String str16,
                                  @Query("device_id") String str17, @Query("profile_pic") String str18,
                                  @Query("aadharcard_front") String str19, @Query("aadharcard_back") String str20,
                                  @Query("driving_license_font") String str21, @Query("rc_book") String str22,
                                  @Query("lat") String str23, @Query("lng") String str24,
                                  @Query("vehicle_type") String str25, @Query("vehicle_modal") String str26,
                                  @Query("vehicle_make") String str27, @Query("vehicle_id") String str28,
                                  @Query("color") String str29, @Query("vehicle_name") String str30,
                                  @Query("vehicle_number") String str31, @Query("vehicle_image") String str32,
                                  @Query("electricity_bill") String str33, @Query("token") String str34,
                                  @Query("permit") String str35, @Query("driving_license_back") String str36,
                                  @Query("tax_copy") String str37, @Query("pollution") String str38,
                                  @Query("insurance") String str39, @Query("police_sticker") String str40,
                                  @Query("pan_card") String str41, @Query("bank_passBook") String str42, @Query("city_id") String str43
                                  , @Query("fitness") String str44);

    @POST("api_zamar_driver.php")
    Call<Home_model> getRechargestatus(@Query("request_for") String str, @Query("driver_id") String str2);

    @POST("driver_update_latlng.php")
    Call<Booking1_model> getlatlngup(@Query("id") String str, @Query("lat") String str2, @Query("lng") String str3);

    @POST("driver_driver_onoff.php")
    Call<Login_model> getonoffup(@Query("id") String str, @Query("driver_id") String str2, @Query("is_on") String str3);

    @POST("driver_picked_order.php")
    Call<AboutUs_model> getpicked_orderRide(@Query("booking_id") String str);

    @POST("user_check_bookingStatus.php")
    Call<Booking1_model> getComplete(@Query("booking_id") String str);

    @POST("api_zamar_driver.php")
    Call<Grid_Model> getCity(@Query("request_for") String str);

    @POST("driver_booking_details.php")
    Call<Booking1_model> getbookingdetails(@Query("booking_id") String str);

    @POST("driver_start_journy.php")
    Call<AboutUs_model> getStartRidepickup(@Query("booking_id") String str, @Query("pick_lat") String str2, @Query("pick_lng") String str3);

    @FormUrlEncoded
    @POST("driver_complete_journy.php")
    Call<AboutUs_model> getcomplete_journy(@Query("booking_id") String str, @Query("drop_lat") String str2, @Query("drop_lng") String str3, @Query("journey_km") String str4, @Query("journey_time") String str5, @Query("payment_status") String str6, @Field("end_otp") String str7);

    @POST("driver_repickup_journy.php")
    Call<AboutUs_model> getrepickup_journyRide(@Query("booking_id") String str);

    @POST("driver_repickup_CompleteJourny.php")
    Call<AboutUs_model> getrepickup_CompleteJournyRide(@Query("booking_id") String str);

    @POST("driver_update_kyc.php")
    Call<Login_model> updatekyc(@Query("profile_pic") String str, @Query("aadharcard_front") String str2, @Query("aadharcard_back") String str3, @Query("driving_license_font") String str4, @Query("driving_license_back") String str5, @Query("electricity_bill") String str6, @Query("rc_book") String str7, @Query("permit") String str8, @Query("tax_copy") String str9, @Query("pollution") String str10, @Query("insurance") String str11, @Query("police_sticker") String str12, @Query("pan_card") String str13, @Query("bank_passBook") String str14, @Query("fitness") String str15, @Query("id") String str16);

    @POST("api_zamar_driver.php")
    Call<Login_model> getLogout(@Query("request_for") String str, @Query("id") String str1);

    @POST("driver_get_homedata.php")
    Call<Home_model> getHome(@Query("driver_id") String str);

    @POST("api_zamar_driver.php")
    Call<Home_model> getStart_otp(@Query("request_for") String str, @Query("booking_id") String str1, @Query("start_otp") String str2);

    @POST("api_zamar_driver.php")
    Call<Home_model> getEnd_otp(@Query("request_for") String str, @Query("booking_id") String str1, @Query("end_otp") String ss);

    @POST("api_zamar_driver.php")
    Call<AboutUs_model> getAboutUs(@Query("request_for") String str);


    @POST("get_welcome_data.php")
    Call<Home_model> getWelcoome(@Query("login_type") String str);

    @POST("api_zamar_driver.php")
    Call<Driver_Kyc_Model> getDriver_KYC(@Query("request_for") String str, @Query("driver_id") String str1);


    @POST("update_settlement_report_paid_status.php")
    Call<Account_model> getReportpaidamount(@Query("id") String str, @Query("razorpay_payment_id") String str1);

    @POST("driver_get_settlement_report_history.php")
    Call<Account_model> getReportdata(@Query("driver_id") String str);

    @POST("api_zamar_driver.php")
    Call<Vehicle_category_Model> getVehicleCategory(@Query("request_for") String str);


    @POST("api_zamar_driver.php")
    Call<Vehicle_category_Model> getVehicleName(@Query("request_for") String str, @Query("vehicle_id") String str1);

////////////////////////Chat////////////////////////////
    @POST("get_chat_history.php")
    Call<Chat_model> get_chatData(@Query("user_id") String str, @Query("booking_id") String str1,
                                  @Query("driver_id") String str2);

    @POST("insert_chat_data.php")
    Call<Chat_model> get_add_chatdata(@Query("user_id") String str, @Query("user_type") String str1,
                                      @Query("booking_id") String str2, @Query("driver_id") String str3,
                                      @Query("msg") String str4);
////////////////////////Chat////////////////////////////

    @POST("api_zamar.php")
    Call<Driver_detail_model> getuserDetail(@Query("request_for") String str, @Query("id") String str1);

    @POST("user_get_driverlatlng.php")
    Call<Driver_detail_model> getDriverDetail(@Query("driver_id") String str);

    @POST("driver_add_balance.php")
    Call<Login_model> getAddmoney(@Query("driver_id") String str, @Query("driver_name") String str1, @Query("mo_no") String str2, @Query("amount") String str3, @Query("razorpay_payment_id") String str4);


    @POST("api_zamar_driver.php")
    Call<Login_model> getforgotpassword(@Query("request_for") String str, @Query("mo_no") String str1);

    @POST("api_zamar_driver.php")
    Call<Login_model> getReferdata(@Query("request_for") String str, @Query("driver_id") String str1);

    @POST("api_zamar_driver.php")
    Call<Login_model> getReferandearn(@Query("request_for") String str, @Query("driver_id") String str1, @Query("refer_code") String str2);

    @POST("driver_cancel_booking.php")
    Call<BookingDetail_model> getCancelBooking1(@Query("booking_id") String str, @Query("driver_id") String str1, @Query("user_id") String str2, @Query("vehicle_id") String str3);

    @POST("driver_cancel_booking1.php")
    Call<BookingDetail_model> getCancelBooking(@Query("booking_id") String str, @Query("driver_id") String str1, @Query("user_id") String str2, @Query("vehicle_id") String str3, @Query("cancellation_reason") String str4);

    @POST("pushsms.aspx")
    Call<OTP_Model> getOTP(@Query("user") String str,
                           @Query("password") String str2,
                           @Query("msisdn") String str3,
                           @Query("sid") String str4,
                           @Query("msg") String str5,
                           @Query("fl") String str6,
                           @Query("gwid") String str7);

    @POST("api_zamar_driver.php")
    Call<AboutUs_model> getStartRidedrop(@Query("request_for") String str, @Query("booking_id") String str1, @Query("drop_lat") String str2, @Query("drop_lng") String str3, @Query("journey_km") String str4, @Query("journey_time") String str5);

    @POST("driver_add_bidding.php")
    Call<BookingDetail_model> getConfimBooking(@Query("booking_id") String str, @Query("user_id") String str1, @Query("vehicle_id") String str2, @Query("amount") String str3, @Query("driver_id") String str4);

    @POST("inser_rechrage_paymentgateway.php")
    Call<Login_model> getinsertrechargepaymentgateway(@Query("recharge_amount") String str, @Query("recharge_id") String str1, @Query("driver_id") String str2, @Query("plan_date") String str3, @Query("expired_date") String str4);

    @POST("insert_driver_erning.php")
    Call<Login_model> getinsertdriveramount(@Query("booking_id") String str);


    @POST("insert_recharge.php")
    Call<Login_model> getinsertrecharge(@Query("recharge_amount") String str, @Query("recharge_id") String str1, @Query("driver_id") String str2, @Query("plan_date") String str3, @Query("expired_date") String str4);

    @POST("api_zamar_driver.php")
    Call<BookingDetail_model> getBooking(@Query("request_for") String str, @Query("booking_id") String str1, @Query("driver_id") String str2);
}
