/*
 * An activity for one booking, driven by the booking's numeric status. Depending on that status
 * the driver places a bid, marks a pickup, starts the ride after an OTP checked on the device,
 * completes it after an OTP sent to the server, or reads the final bill split. Booking data
 * arrives either as a serialized list plus an index (show_data "20") or as separate string extras,
 * and onCreate wires the swipe and click handlers from it. When the map is ready, getdistasunc
 * fetches a route and draws it with decodePoly and fixZoom. Completion runs getDriverLaction,
 * getAddressformLatlang12 and getKm to fill totaldist and mins, then getCompleteRide and
 * getinertdriveramount, which opens BillingScreen.
 */
package com.elravex.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.agik.AGIKSwipeButton.Controller.OnSwipeCompleteListener;
import com.agik.AGIKSwipeButton.View.Swipe_Button_View;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.elravex.Model.AboutUs_model;
import com.elravex.Model.Booking1_model;
import com.elravex.Model.BookingDetail_model;
import com.elravex.Model.Driver_detail_model;
import com.elravex.Model.Home_model;
import com.elravex.Model.Login_model;
import com.elravex.Model.OTP_Model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.GPSTracker;
import com.elravex.Util.RS_Application;
import com.elravex.Util.jsonparser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing OnMapReadyCallback lets the map fragment looked up at the end of onCreate call
 * onMapReady, which starts the route fetch. State lives in package-private fields shared by
 * onCreate, the view listeners, the Retrofit callbacks and the two AsyncTask inner classes.
 * AsyncTask onPostExecute and Retrofit's Android callbacks run on the main thread, so these fields
 * are written from one thread. The one exception is the doInBackground bodies, which read view
 * text and getaddtess.
 */
public class Booking_Details extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Opens an external maps route when tapped. A click handler is attached only when status is 5,
     * 1 or 2; for other statuses the icon does nothing.
     */
    ImageView navigation_track;
    TextView txt_booking_id,tv_date,tv_time,txt_name,bill,txt_payment,tvToAdd,
    tvFromAdd,txt_km,txt_ride_time,picked,base,txt_booking_type,tvDiscountAmt,
    txt_price, txt_gst, txt_sub_total, time,tds_name,txt_tds, call, txt_net_amount,
    txt_driver_pay, txt_company_charge, txt_Customer_pay, complete, driver_bill_detalis, company_bill_detalis,
    txt_gst_per, txt_promo_code, txt_booking_charge, txt_user_pay, txt_discount_amount;
    /**
     * Holds the progress dialog of whichever request method ran most recently. Each request method
     * assigns a new dialog here before showing it, and each callback dismisses whatever this field
     * refers to when it runs.
     */
    ProgressDialog dialog;
    SharedPreferences.Editor ed;
    LinearLayout  l1, l2, l3, l4, l5, l6,l22,l23,l24,liner_user_pay, liner_bill_price, liner_booking_charge, liner_company_charge,
            liner_helper,liner_vehical_type,liner_vehical_type1, liner;
    RatingBar rating;
    /**
     * Assigned by the swipe handlers. The OTP dialog methods declare their own otp parameter,
     * which shadows this field inside them.
     */
    String otp;
    /**
     * The customer's last_amt rounded to whole rupees, e.g. 1179.6 becomes 1180. It is set in the
     * status 3 block and again after the status branches for any status other than 0. The bill
     * then subtracts the driver's share from it to give net_amount.
     */
    int Last_Amount;
    CircleImageView img_profile;
    Swipe_Button_View swipeButtonView;
    SharedPreferences sp;
    /**
     * status picks which controls onCreate shows and which listeners it attaches. pos indexes
     * Booking_array and is set only when the launch carries the list.
     */
    int  status,pos;
    /**
     * Filled from the Serializable "array" extra; onCreate and its listeners read only the element
     * at pos.
     */
    ArrayList<Booking1_model> Booking_array = new ArrayList<>();
    TextView tv_min,txt_total_km,txt_journy_time,
            txt_extra_km,txt_extra_km_amount, txt_extra_km_user ,txt_extra_km_amount_user,txt_extra_time,txt_extra_time_amount,
            txt_driver_allowances_day, txt_driver_allowances_amount, txt_driver_allowances_day_user ,txt_driver_allowances_amount_user,txt_insurance;
    LinearLayout linear_tds,liner_insurance,time_hrs,liner_driver_allowances_user,liner_driver_allowances,liner_extra_km,liner_extra_km_user,
            liner_extra_time,liner_promo_code,liner_discount_amount, line_DiscountPer, linear_ride_time;
    TextView txt_vehical_cat_type,txt_vehical_cat_type1,vehicle_number, vehicle_type, vehicle_color, txt_helper;
    CardView vehical_detalis,card2;
    /**
     * Set to true by fixZoom.
     */
    Boolean iszoom = false;
    String vehicel_id;
    /**
     * parsedDistance is the first route leg's distance.value divided by 1000, e.g. 12345 becomes
     * 12.345. dist is that same number parsed back from its string. getdistasunc and getKm both
     * write these fields, so whichever task finishes last leaves its value.
     */
    Double parsedDistance = 0.0, dist = 0.0;
    GPSTracker gpsTracker;
    /**
     * The last address line either geocoding method found. It is overwritten only when a lookup
     * returns an address, so a failed lookup hands back the previous address, or the initial value
     * if none was ever found. getKm reads it as the route destination.
     */
    String getaddtess = "", frome_loction;
    /**
     * Set inside onCreate's branches. walletbalance and Minimum_Amount are set when status is 0.
     * gst_amount, bill_price, Extra_km and Extra_time are set when status is 3. km is set only on
     * the list-based launch. Any of these that a path skips stays null.
     */
    Double walletbalance,gst_amount, bill_price,km,Minimum_Amount,Extra_km,Extra_time;
    /**
     * Round_Minimum_Amount is the lower bound used in the bid check. round_total is the driver's
     * share after TDS and the booking charge, cut to a whole number. net_amount is Last_Amount
     * minus round_total.
     */
    int Round_Minimum_Amount,round_total,net_amount;
    /**
     * The payment mode sent with completion. Each end-OTP dialog first sets it to the booking's
     * payment type, then the Online and COD radio buttons overwrite it before the request goes
     * out.
     */
    String payment_data1 = "Online";
    private GoogleMap mMap;
    TextView submit;
    EditText edit_amount;
    View view1, view2, view3, view4, view5;
    CardView card;
    Polyline polyline;
    /**
     * Static, so one route shape is shared by every instance of this activity. onPostExecute
     * rebuilds it on each successful parse and nulls it on a JSON error. fixZoom and addPolyline
     * read it afterwards, so it must hold at least one point by then.
     */
    public static PolylineOptions options;
    /**
     * Written by getKm from the route duration in seconds, e.g. 3725 gives hours 1, mins 2 and
     * secs 5. getCompleteRide and getCompleteRide11 send mins as the ride time.
     */
    int hours, mins, secs;
    Double  gst;
    /**
     * Start (finallat, finallang) and end (finalto, finallangto) coordinates of the first route
     * leg. They place the green and red markers, and the start point is the camera target.
     */
    double finallang, finallat, finalto, finallangto;
    CardView card_navigation_track;
    /**
     * Route distance in kilometres from the booking's from-address to the driver's geocoded
     * address, copied from dist by getKm. Both completion requests send it, and it stays 0.0 until
     * getKm has parsed a route once on this screen.
     */
    Double totaldist = 0.0;
    /**
     * Shared result list for both geocoding methods. When a lookup throws, the list from the
     * previous lookup stays here.
     */
    List<Address> addresses;
    /**
     * driverLat and driverLng come from getDriverLaction, userLat and userLng from getUserLaction.
     * Each pair stays 0.0 until its response arrives. The status 5 and status 1 navigation
     * handlers use the user pair as the destination.
     */
    private double driverLat,driverLng,userLat,userLng;
    /**
     * The origin and destination text that either AsyncTask last sent to the directions request.
     */
    String fromintent, tointent;
    /**
     * The status 0 bid ceiling: the booking amount formatted with at most two decimals, e.g.
     * 1234.567 becomes "1234.57". The same string is displayed and later parsed back for the range
     * check.
     */
    String booking_amount;
    /**
     * Looks up every view, then fills the screen and attaches its listeners from the launch
     * intent. The map request at the end is what eventually triggers route drawing through
     * onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking__details);
        RS_Application.set(this);
        // Created before the address lookup below. Every navigation, OTP and completion handler
        // later reads its latitude and longitude at click time.
        gpsTracker = new GPSTracker(Booking_Details.this);
        // Every view is looked up before any branch uses it. The layout must contain each id, or
        // the later setVisibility and setText calls would act on null.
        liner_vehical_type1 = (LinearLayout) findViewById(R.id.liner_vehical_type1);
        liner_vehical_type = (LinearLayout) findViewById(R.id.liner_vehical_type);
        linear_ride_time = (LinearLayout) findViewById(R.id.linear_ride_time);
        linear_tds = (LinearLayout) findViewById(R.id.linear_tds);
        liner_helper = (LinearLayout) findViewById(R.id.liner_helper);
        line_DiscountPer = (LinearLayout) findViewById(R.id.line_DiscountPer);
        vehical_detalis = (CardView) findViewById(R.id.vehical_detalis);
        time_hrs = (LinearLayout) findViewById(R.id.time_hrs);
        time = (TextView) findViewById(R.id.txt_hrs);
        liner_bill_price = (LinearLayout) findViewById(R.id.liner_bill_price);
        liner_company_charge = (LinearLayout) findViewById(R.id.liner_company_charge);
        liner_extra_km = (LinearLayout) findViewById(R.id.liner_extra_km);
        liner_driver_allowances = (LinearLayout) findViewById(R.id.liner_driver_allowances);
        liner_booking_charge = (LinearLayout) findViewById(R.id.liner_booking_charge);
        liner_user_pay = (LinearLayout) findViewById(R.id.liner_user_pay);
        liner_discount_amount = (LinearLayout) findViewById(R.id.liner_discount_amount);
        liner_promo_code = (LinearLayout) findViewById(R.id.liner_promo_code);
        liner_extra_km_user = (LinearLayout) findViewById(R.id.liner_extra_km_user);
        liner_extra_time = (LinearLayout) findViewById(R.id.liner_extra_time);
        liner_driver_allowances_user = (LinearLayout) findViewById(R.id.liner_driver_allowances_user);
        liner_insurance = (LinearLayout) findViewById(R.id.liner_insurance);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        l3 = (LinearLayout) findViewById(R.id.l3);
        l4 = (LinearLayout) findViewById(R.id.l4);
        l5 = (LinearLayout) findViewById(R.id.l5);
        l6 = (LinearLayout) findViewById(R.id.l6);
        l22 = (LinearLayout) findViewById(R.id.l22);
        l23 = (LinearLayout) findViewById(R.id.l23);
        l24 = (LinearLayout) findViewById(R.id.l24);
        view2 = findViewById(R.id.view2);
        view1 = findViewById(R.id.view1);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        card2 = (CardView) findViewById(R.id.card2);
        txt_payment = (TextView) findViewById(R.id.txt_payment);
        txt_vehical_cat_type1 = (TextView) findViewById(R.id.txt_vehical_cat_type1);
        txt_vehical_cat_type = (TextView) findViewById(R.id.txt_vehical_cat_type);
        vehicle_number = (TextView) findViewById(R.id.vehicle_number);
        vehicle_type = (TextView) findViewById(R.id.vehicle_type);
        vehicle_color = (TextView) findViewById(R.id.vehicle_color);
        tvDiscountAmt = (TextView) findViewById(R.id.tvDiscountAmt);
        txt_helper = (TextView) findViewById(R.id.txt_helper);
        txt_total_km = (TextView) findViewById(R.id.txt_total_km);
        tvToAdd = (TextView) findViewById(R.id.tvToAdd);
        tvFromAdd = (TextView) findViewById(R.id.tvFromAdd);
        tv_min = (TextView) findViewById(R.id.tv_min);
        txt_booking_id = (TextView) findViewById(R.id.txt_booking_id);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_gst = (TextView) findViewById(R.id.txt_gst);
        txt_sub_total = (TextView) findViewById(R.id.txt_sub_total);
        bill = (TextView) findViewById(R.id.bill);
        txt_km = (TextView) findViewById(R.id.txt_km);
        txt_ride_time = (TextView) findViewById(R.id.txt_ride_time);
        tds_name = (TextView) findViewById(R.id.tds_name);
        txt_tds = (TextView) findViewById(R.id.txt_tds);
        txt_company_charge = (TextView) findViewById(R.id.txt_company_charge);
        txt_extra_km = (TextView) findViewById(R.id.txt_extra_km);
        txt_extra_km_amount = (TextView) findViewById(R.id.txt_extra_km_amount);
        txt_driver_allowances_day = (TextView) findViewById(R.id.txt_driver_allowances_day);
        txt_driver_allowances_amount = (TextView) findViewById(R.id.txt_driver_allowances_amount);
        txt_Customer_pay = (TextView) findViewById(R.id.txt_Customer_pay);
        company_bill_detalis = (TextView) findViewById(R.id.company_bill_detalis);
        txt_net_amount = (TextView) findViewById(R.id.txt_net_amount);
        txt_driver_pay = (TextView) findViewById(R.id.txt_driver_pay);
        driver_bill_detalis = (TextView) findViewById(R.id.driver_bill_detalis);
        txt_gst_per = (TextView) findViewById(R.id.txt_gst_per);
        txt_booking_charge = (TextView) findViewById(R.id.txt_booking_charge);
        txt_user_pay = (TextView) findViewById(R.id.txt_user_pay);
        txt_discount_amount = (TextView) findViewById(R.id.txt_discount_amount);
        txt_promo_code = (TextView) findViewById(R.id.txt_promo_code);
        txt_extra_km_user = (TextView) findViewById(R.id.txt_extra_km_user);
        txt_extra_km_amount_user = (TextView) findViewById(R.id.txt_extra_km_amount_user);
        txt_extra_time = (TextView) findViewById(R.id.txt_extra_time);
        txt_extra_time_amount = (TextView) findViewById(R.id.txt_extra_time_amount);
        txt_driver_allowances_day_user = (TextView) findViewById(R.id.txt_driver_allowances_day_user);
        txt_driver_allowances_amount_user = (TextView) findViewById(R.id.txt_driver_allowances_amount_user);
        txt_insurance = (TextView) findViewById(R.id.txt_insurance);
        txt_journy_time = (TextView) findViewById(R.id.txt_journy_time);
        txt_booking_type = (TextView) findViewById(R.id.txt_booking_type);
        call = (TextView) findViewById(R.id.call);
        base = (TextView) findViewById(R.id.txt_base_fare);
        edit_amount = (EditText) findViewById(R.id.edit_amount);
        submit = (TextView) findViewById(R.id.submit);
        liner = (LinearLayout) findViewById(R.id.liner);
        complete = (TextView) findViewById(R.id.complete);
        card = (CardView) findViewById(R.id.card);
        card_navigation_track = (CardView) findViewById(R.id.card_navigation_track);
        swipeButtonView = (Swipe_Button_View) findViewById(R.id.swipeButtonView);
        img_profile = (CircleImageView) findViewById(R.id.img_profile);
        navigation_track = (ImageView) findViewById(R.id.navigation_track);
        rating = (RatingBar) findViewById(R.id.rating);
        picked = (TextView) findViewById(R.id.picked);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Default preferences supply the driver id sent with bids and location lookups, and the
        // booking details forwarded to BillingScreen.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        // Geocodes the device position once at startup. Only the status 5 handlers log this value;
        // the navigation clicks geocode again at click time.
        frome_loction =  getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude());

        // Two launch shapes. With show_data "20", the whole booking list, an index and the status
        // arrive as extras. Otherwise each booking field comes as its own string extra. Every
        // launch must include show_data, because it is compared without a null check.
        if (getIntent().getStringExtra("show_data").equalsIgnoreCase("20")) {
            Booking_array = (ArrayList<Booking1_model>) getIntent().getSerializableExtra("array");
            // pos and status arrive as strings and are parsed with Integer.parseInt, so both must
            // be plain decimal integers.
            pos = Integer.parseInt(getIntent().getStringExtra("pos"));
            status = Integer.parseInt(getIntent().getStringExtra("status"));
            // vehicel_id selects the per-vehicle branches in the status 0 and status 3 blocks.
            vehicel_id = Booking_array.get(pos).getVehicle_id();
            // Starts the asynchronous fetch of the customer's coordinates. The navigation buttons
            // read them only on click, by which time the response has usually arrived.
            getUserLaction(Booking_array.get(pos).getUser_id());
            rating.setRating(Float.parseFloat(Booking_array.get(pos).getRate()));
            // km feeds the distance text in the status 3 bill. It is parsed here only, so the
            // extras-based launch leaves it null.
            km = Double.valueOf(Booking_array.get(pos).getKm());
            try {
                // A stored bid other than "0" is placed in the amount field for editing. Any
                // exception while reading or showing it is swallowed, leaving the field's layout
                // text.
                if (Booking_array.get(pos).getBidding_amount()!= null && !Booking_array.get(pos).getBidding_amount().equalsIgnoreCase("0")) {
                    edit_amount.setText(Booking_array.get(pos).getBidding_amount()+"");
                } else {
                    edit_amount.setText("");
                }
            } catch (Exception e) {

            }

            // When status is 0 the screen takes a bid: rating and call are hidden, and the bid
            // card and Submit button are shown.
            if (status == 0) {
                rating.setVisibility(View.GONE);
                call.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.GONE);
                gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                // Rounds the booking amount to at most two decimals. The formatted string is shown
                // in txt_price and used as the upper limit in the general bid check.
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
               booking_amount = decimalFormat.format(Double.valueOf(Booking_array.get(pos).getAmount()));
                // For vehicle id "24" the price card is hidden instead of showing the amount;
                // booking_amount is still formatted above.
                if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("24")) {
                    card2.setVisibility(View.GONE);
                } else {
                    txt_price.setText("\u20B9 "+booking_amount);
                }
                walletbalance = Double.valueOf(Booking_array.get(pos).getBalance());
                Double valueOfKm = Double.valueOf(Booking_array.get(pos).getKm());
                // Every branch here sets Minimum_Amount to 0.0, so Round_Minimum_Amount is 0. The
                // lower end of the bid check therefore only rejects negative amounts. The km
                // charge strings read in each branch are still parsed, so a non-numeric value
                // throws here.
                if (Booking_array.get(pos).getVehicle_type().equalsIgnoreCase("0")) {
                    if (valueOfKm <= 4) {
                        Double minimum_km_charge = Double.valueOf(Booking_array.get(pos).getVehicle_km_charge_min());
                        Minimum_Amount = 0.0;
                        Round_Minimum_Amount = (int) Math.round(Minimum_Amount);
                    } else {
                        Double minimum_km_charge = Double.valueOf(Booking_array.get(pos).getVehicle_km_charge());
                        Minimum_Amount = 0.0;
                        Round_Minimum_Amount = (int) Math.round(Minimum_Amount);
                    }
                } else {
                    Double minimum_km_charge = Double.valueOf(Booking_array.get(pos).getOut_minkm_price());
                    Minimum_Amount = 0.0 ;
                    Round_Minimum_Amount = (int) Math.round(Minimum_Amount);
                }
                // The button label is set once, before the per-vehicle listener is attached.
                submit.setText("Submit");
                // Vehicle ids "9" through "16" get the same treatment in the branches that follow.
                // The bill row is hidden and the booked hours shown. Submit only requires a
                // non-empty amount before sending the bid, with no range check.
                if (vehicel_id.equalsIgnoreCase("9")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                // getConfimBooking sends the bid with the driver id from
                                // preferences and returns to Home on any server response.
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("10")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("11")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("12")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("13")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("14")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("15")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else if (vehicel_id.equalsIgnoreCase("16")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(),edit_amount.getText().toString());
                            }
                        }
                    });
                } else {
                    // Every other vehicle id shows the bill row and range-checks the bid before
                    // sending it.
                    liner_bill_price.setVisibility(View.VISIBLE);
                    time_hrs.setVisibility(View.GONE);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty field only shows a toast; nothing is sent.
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(Booking_Details.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else if (Double.valueOf(edit_amount.getText().toString()) <= Double.valueOf(booking_amount) && Double.valueOf(edit_amount.getText().toString()) >= Round_Minimum_Amount) {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(),Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                            } else {
                                Toast.makeText(Booking_Details.this, "Your Bidding Amount is Insufficient ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else if (status == 5) {
                // When status is 5 the driver starts the ride. Submit is hidden, and the swipe and
                // the navigation card are shown.
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.VISIBLE);
                txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                // A forward swipe opens showDialog_OTP1 with the booking's start OTP, and
                // getStartRide is sent only if the typed code matches. The reverse swipe does
                // nothing.
                swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                    @Override
                    public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                        // The swipe turns green once it completes, before the dialog opens.
                        swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                        otp = random1(4);
                        otp = random1(4);
                        showDialog_OTP1(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getStart_otp());
                    }

                    @Override
                    public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                    }
                });

                // Builds a maps URL whose origin is the device address geocoded at click time and
                // whose destination is the customer's coordinates. Those coordinates are 0.0 until
                // getUserLaction has answered.
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("datata", frome_loction+"");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(intent1);

                    }
                });
            } else if (status == 1) {
                // When status is 1 only the Picked button acts. It calls getpickup, which returns
                // to Home on any response.
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.GONE);
                picked.setVisibility(View.VISIBLE);
                txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                picked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getpickup(Booking_array.get(pos).getBooking_id());
                    }
                });
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(intent1);
                    }
                });
            } else if (status == 2) {
                // When status is 2 the ride is in progress. liner is shown only in this state, and
                // navigation targets the booking's to-address text rather than coordinates.
                card_navigation_track.setVisibility(View.VISIBLE);
                liner.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.VISIBLE);
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + Uri.encode(Booking_array.get(pos).getTo_address())));
                        startActivity(intent1);
                    }
                });

                // Vehicle ids "1" and "2" branch on trip_type and repick_up. Every other vehicle
                // always completes through the end-OTP dialog.
                if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("1")) {
                    // trip_type "0" completes straight through the end-OTP dialog. Any other trip
                    // type depends on repick_up.
                    if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {

                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                otp = random1(4);
                                otp = random1(4);
                                // getDriverLaction starts the asynchronous chain that ends with
                                // getKm filling totaldist and mins. The OTP dialog opens at once,
                                // so the completion request sends whatever those fields hold when
                                // the driver confirms.
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(), Booking_array.get(pos).getPayment_type());
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                            }
                        });
                    } else {
                        // With repick_up "0", the swipe calls getRepickup with no OTP. With "1",
                        // it calls getRepickupStart. Any other value completes through the end-OTP
                        // dialog.
                        if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("0")) {
                            txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setText("Swipe to Complete");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getDriverLaction(sp.getString("id", ""));
                                    getRepickup(Booking_array.get(pos).getBooking_id());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("1")) {
                            txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                            // The label switches to Repickup only for repick_up "1"; the other
                            // cases say Complete.
                            swipeButtonView.setText("Swipe to Repickup");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getRepickupStart(Booking_array.get(pos).getBooking_id());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else {
                            swipeButtonView.setText("Swipe to Complete");
                            txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    otp = random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    // For vehicle "1" in this case, getOtp texts the booking's end
                                    // OTP to the customer's number. Its result is not awaited, and
                                    // the dialog opens straight after.
                                    getOtp(Booking_array.get(pos).getUser_mno(), Booking_array.get(pos).getEnd_otp() + " is your OTP for Cargolink Haulage APP");
                                    showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(), Booking_array.get(pos).getPayment_type());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        }
                    }
                } else if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("2")) {
                    // Vehicle "2" follows vehicle "1" case for case, except that its final
                    // repick_up case sends no SMS.
                    if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                otp = random1(4);
                                otp = random1(4);
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(), Booking_array.get(pos).getPayment_type());
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                            }
                        });
                    } else {
                        if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("0")) {
                            txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setText("Swipe to Complete");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    getDriverLaction(sp.getString("id", ""));
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getRepickup(Booking_array.get(pos).getBooking_id());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("1")) {
                            txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setText("Swipe to Repickup");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getRepickupStart(Booking_array.get(pos).getBooking_id());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else {
                            swipeButtonView.setText("Swipe to Complete");
                            txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    otp = random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(), Booking_array.get(pos).getPayment_type());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        }
                    }
                } else {
                    // Any other vehicle shows the complete label and final amount, and completes
                    // through the end-OTP dialog.
                    swipeButtonView.setText("Swipe to Complete");
                    txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                    swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                        @Override
                        public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                            swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                            otp = random1(4);
                            otp = random1(4);
                            getDriverLaction(sp.getString("id", ""));
                            showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(), Booking_array.get(pos).getPayment_type());
                        }

                        @Override
                        public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                        }
                    });
                }
            } else if (status == 3) {
                // When status is 3 the completed booking's bill is laid out. The driver and
                // company breakdown rows, rating and completion label are shown; Submit and the
                // swipe are hidden.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);
                l3.setVisibility(View.VISIBLE);
                l22.setVisibility(View.VISIBLE);
                l23.setVisibility(View.VISIBLE);
                l24.setVisibility(View.VISIBLE);
                linear_ride_time.setVisibility(View.VISIBLE);
                linear_tds.setVisibility(View.VISIBLE);
                liner_company_charge.setVisibility(View.VISIBLE);
                liner_booking_charge.setVisibility(View.VISIBLE);
                liner_user_pay.setVisibility(View.VISIBLE);
                vehical_detalis.setVisibility(View.VISIBLE);
                driver_bill_detalis.setVisibility(View.VISIBLE);
                company_bill_detalis.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                complete.setVisibility(View.VISIBLE);
                rating.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.GONE);
                // Rounds last_amt to whole rupees for the customer-pay row and for net_amount
                // below.
                Last_Amount = (int) Math.round(Double.valueOf(Booking_array.get(pos).getLast_amt()));
                txt_Customer_pay.setText("\u20B9 "+Last_Amount);

                // For vehicle ids outside "9" to "16", the helper row is hidden and the
                // vehicle-type and distance rows are shown. For those eight ids the layout's own
                // visibility stays.
                if (!vehicel_id.equalsIgnoreCase("9") && !vehicel_id.equalsIgnoreCase("10") && !vehicel_id.equalsIgnoreCase("11") && !vehicel_id.equalsIgnoreCase("12") && !vehicel_id.equalsIgnoreCase("13") && !vehicel_id.equalsIgnoreCase("14") && !vehicel_id.equalsIgnoreCase("15") && !vehicel_id.equalsIgnoreCase("16")) {
                    liner_helper.setVisibility(View.GONE);
                    liner_vehical_type.setVisibility(View.VISIBLE);
                    liner_vehical_type1.setVisibility(View.VISIBLE);
                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.VISIBLE);
                }
                // vehicle_type "1" is labelled Out Station, and any other value Local.
                if (Booking_array.get(pos).getVehicle_type().equalsIgnoreCase("1")) {
                    txt_vehical_cat_type.setText("Out Station");
                } else {
                    txt_vehical_cat_type.setText("Local");
                }
                // The discount and promo rows appear only when both the discount amount and the
                // coupon code are non-empty. Both getters must return non-null strings here.
                if (!Booking_array.get(pos).getDiscount_amt().equalsIgnoreCase("") && !Booking_array.get(pos).getCoupon_code().equalsIgnoreCase("")) {
                    liner_discount_amount.setVisibility(View.VISIBLE);
                    liner_promo_code.setVisibility(View.VISIBLE);
                    txt_discount_amount.setText("\u20B9 " + Booking_array.get(pos).getDiscount_amt());
                    txt_promo_code.setText(Booking_array.get(pos).getCoupon_code());
                } else {
                    liner_discount_amount.setVisibility(View.GONE);
                    liner_promo_code.setVisibility(View.GONE);
                }
                // Vehicle ids other than "21", "22" and "23" get the plain bill, computed from
                // final_amt alone. Those three ids go to the branch that can add extra kilometres
                // and driver allowance.
                if (!Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("23") && !Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("22") && !Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("21"))  {
                    txt_price.setText("\u20B9 " + Booking_array.get(pos).getFinal_amt());
                    Double startingAmt = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                    // The TDS percentage comes from the booking as a string and must parse as a
                    // number.
                    Double percent = Double.valueOf(Booking_array.get(pos).getTds());
                    // TDS is a percentage of final_amt: 1000 at 2 gives 20. The "##" pattern shows
                    // no decimals, so 34.4 would display as 34.
                    Double tds = (startingAmt * percent) / 100.0;
                    DecimalFormat decimalFormat = new DecimalFormat("##");
                    txt_tds.setText("\u20B9 " + decimalFormat.format(tds));
                    gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                    txt_gst_per.setText("GST " + gst + "%");
                    // GST is worked out for display only and is not subtracted from the driver's
                    // share: 1000 at 18 gives 180, shown with up to two decimals.
                    gst_amount = startingAmt * (gst / 100.0);
                    DecimalFormat gstFormat = new DecimalFormat("##.##");
                    txt_gst.setText("\u20B9 " + gstFormat.format(gst_amount));
                    tds_name.setText("Less TDS (" + Booking_array.get(pos).getTds() + " %)");
                    txt_company_charge.setText("\u20B9 " + Booking_array.get(pos).getBooking_chrge());
                    Double booking_fees = Double.valueOf(Booking_array.get(pos).getBooking_chrge());
                    bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                    // The driver's share is final_amt less TDS less the booking charge: 1000 - 20
                    // - 50 = 930.
                    double billtotal = ((bill_price - tds) - booking_fees);
                    DecimalFormat totalFormat = new DecimalFormat("##.##");
                    String s = totalFormat.format(billtotal);
                    txt_sub_total.setText("\u20B9 " + s);
                    // Rounds to cents, then the int cast drops the fraction: 930.456 gives 93046,
                    // then 930.46, then 930.
                    round_total = (int) ((Math.round(billtotal * 100) / 100f));
                    bill.setText("\u20B9 " + round_total);
                    txt_driver_pay.setText("\u20B9 " + round_total);
                    // The customer's total minus the driver's share: Last_Amount 1180 minus 930
                    // gives 250.
                    net_amount = Last_Amount - round_total;
                    txt_net_amount.setText("\u20B9 " + net_amount);
                    txt_ride_time.setText(Booking_array.get(pos).getMinutes() + " Mins");
                    vehicle_type.setText(Booking_array.get(pos).getVehicle_name());
                    vehicle_number.setText(Booking_array.get(pos).getVehicle_number());
                    vehicle_color.setText(Booking_array.get(pos).getVehicle_color());
                    // For vehicle ids "1" and "2", a single trip (trip_type "0") shows km with one
                    // decimal. Any other trip type shows km doubled.
                    if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("1")) {
                        if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                            DecimalFormat kmFormat = new DecimalFormat("##.#");
                            String s1 = kmFormat.format(km);
                            txt_km.setText(s1 + " KM");
                            txt_vehical_cat_type1.setText("Single trip");
                        } else {
                            // The doubled distance uses Double's own string form, so km 3.5
                            // displays as "7.0 KM".
                            txt_km.setText((km * 2) + " KM");
                            txt_vehical_cat_type1.setText("Round trip");
                        }
                    } else if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("2")) {
                        if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                            DecimalFormat kmFormat = new DecimalFormat("##.#");
                            String s1 = kmFormat.format(km);
                            txt_km.setText(s1 + " KM");
                            txt_vehical_cat_type1.setText("Single trip");
                        } else {
                            txt_km.setText((km * 2) + " KM");
                            txt_vehical_cat_type1.setText("Round trip");
                        }
                    } else {
                        // Other vehicles show the distance with one decimal and hide the helper
                        // and trip-type rows.
                        DecimalFormat kmFormat = new DecimalFormat("##.#");
                        String s1 = kmFormat.format(km);
                        txt_km.setText(s1 + " KM");
                        liner_helper.setVisibility(View.GONE);
                        liner_vehical_type1.setVisibility(View.GONE);
                    }
                } else {

                    // Applies when vehicle_type is neither empty nor "0". This bill adds
                    // extra-kilometre and driver-allowance amounts to final_amt before TDS.
                    if (!Booking_array.get(pos).getVehicle_type().equalsIgnoreCase("") && !Booking_array.get(pos).getVehicle_type().equalsIgnoreCase("0")) {

                        liner_driver_allowances.setVisibility(View.VISIBLE);
                        liner_extra_km.setVisibility(View.VISIBLE);
                        liner_extra_km_user.setVisibility(View.VISIBLE);
                        liner_extra_time.setVisibility(View.VISIBLE);
                        liner_driver_allowances_user.setVisibility(View.VISIBLE);

                        // The extra rows are shown only when the extra-km charge and journey time
                        // are present and journey km and time are not one of the zero spellings
                        // listed. journey_km is compared without a null check, so it must be
                        // non-null.
                        if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                            liner_extra_km.setVisibility(View.VISIBLE);
                            liner_extra_km_user.setVisibility(View.VISIBLE);
                            liner_extra_time.setVisibility(View.VISIBLE);
                            txt_extra_km.setText("Extra Kms ( " + Booking_array.get(pos).getJourney_km() + " Kms  * " + Booking_array.get(pos).getExtra_km_chrge() + " \u20B9 )");
                            txt_extra_km_user.setText("Extra Kms ( " + Booking_array.get(pos).getJourney_km() + " Kms  * " + Booking_array.get(pos).getExtra_km_chrge() + " \u20B9 )");
                            txt_extra_time.setText("Additional Time Fare ( " + Booking_array.get(pos).getJourney_time() + " Mins  * " + Booking_array.get(pos).getExtra_min_chrge() + " \u20B9 Per Hr)");
                        } else {
                            liner_extra_km.setVisibility(View.GONE);
                            liner_extra_km_user.setVisibility(View.GONE);
                            liner_extra_time.setVisibility(View.GONE);
                        }

                        // The allowance labels show the per-day rate and the number of days
                        // exactly as the booking gives them.
                        txt_driver_allowances_day.setText("Driver Allowances (Per Day \u20B9 " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");
                        txt_driver_allowances_day_user.setText("Driver Allowances (Per Day \u20B9 " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");

                        // The same condition decides whether amounts are computed. A booking that
                        // fails it gets 0.0 for both extras.
                        if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                            Double journey_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                            Double Extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                            // Extra kilometre amount is journey km times the per-km charge, e.g.
                            // 10 × 12 = 120.
                            Extra_km = journey_km * Extra_km_chrge;
                            Double journey_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                            Double Extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                            // The extra-time charge is treated as hourly: minutes × charge / 60,
                            // e.g. 90 × 120 / 60 = 180. Journey time must parse as a plain number
                            // here.
                            Extra_time = (journey_time * Extra_min_chrge) / 60.0;

                        } else {
                            Extra_km = 0.0;
                            Extra_time = 0.0;
                        }

                        // Extra_km is printed with Double's own formatting, so 120 shows as
                        // "120.0". The time amount is formatted to at most two decimals.
                        txt_extra_km_amount.setText("\u20B9 " + Extra_km);
                        txt_extra_km_amount_user.setText("\u20B9 " + Extra_km);
                        DecimalFormat decimalFormat3 = new DecimalFormat("##.##");
                        txt_extra_time_amount.setText("\u20B9 " + decimalFormat3.format(Extra_time));
                        Double drivers = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                        Double days = Double.valueOf(Booking_array.get(pos).getDays());
                        // The allowance is the per-day rate times days, e.g. 300 × 2 = 600.
                        Double drivers_allowance = drivers * days;
                        txt_driver_allowances_amount.setText("\u20B9 " + drivers_allowance);
                        txt_driver_allowances_amount_user.setText("\u20B9 " + drivers_allowance);
                        // The insurance row appears when insurance_status is neither empty nor
                        // "0". The charge is only displayed and is not added to any total here.
                        if (!Booking_array.get(pos).getInsurance_status().equalsIgnoreCase("") && !Booking_array.get(pos).getInsurance_status().equalsIgnoreCase("0")) {
                            liner_insurance.setVisibility(View.VISIBLE);
                            txt_insurance.setText("\u20B9 " + Booking_array.get(pos).getInsurance_charge());
                        } else {
                            liner_insurance.setVisibility(View.GONE);
                        }
                        txt_price.setText("\u20B9 " + Booking_array.get(pos).getFinal_amt());
                        // Here the TDS base includes the extras: 1000 + 120 + 600 = 1720, so 2%
                        // TDS is 34.4. Extra_time is displayed but not part of this base.
                        Double startingAmt = Double.valueOf(Booking_array.get(pos).getFinal_amt()) + (Extra_km) + (drivers_allowance);
                        Double percent = Double.valueOf(Booking_array.get(pos).getTds());
                        Double tds = (startingAmt * percent) / 100.0;
                        DecimalFormat decimalFormat = new DecimalFormat("##");
                        txt_tds.setText("\u20B9 " + decimalFormat.format(tds));
                        tds_name.setText("Less TDS (" + Booking_array.get(pos).getTds() + " %)");
                        txt_company_charge.setText("\u20B9 " + Booking_array.get(pos).getBooking_chrge());
                        Double booking_fees = Double.valueOf(Booking_array.get(pos).getBooking_chrge());
                        bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                        // The share is the enlarged base less TDS and the booking charge: 1720 -
                        // 34.4 - 50 = 1635.6. It shows as "1635.6" in the sub-total and becomes
                        // 1635 after the rounding and int cast below.
                        double billtotal = ((startingAmt - tds) - booking_fees);
                        DecimalFormat totalFormat = new DecimalFormat("##.##");
                        String s = totalFormat.format(billtotal);
                        txt_sub_total.setText("\u20B9 " + s);
                        round_total = (int) ((Math.round(billtotal * 100) / 100f));
                        bill.setText("\u20B9 " + round_total);
                        txt_driver_pay.setText("\u20B9 " + round_total);
                        net_amount = Last_Amount - round_total;
                        txt_net_amount.setText("\u20B9 " + net_amount);
                        txt_ride_time.setText(Booking_array.get(pos).getMinutes() + " Mins");
                        vehicle_type.setText(Booking_array.get(pos).getVehicle_name());
                        vehicle_number.setText(Booking_array.get(pos).getVehicle_number());
                        vehicle_color.setText(Booking_array.get(pos).getVehicle_color());
                        if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("1")) {
                            if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                                DecimalFormat kmFormat = new DecimalFormat("##.#");
                                String s1 = kmFormat.format(km);
                                txt_km.setText(s1 + " KM");
                                txt_vehical_cat_type1.setText("Single trip");
                            } else {
                                txt_km.setText((km * 2) + " KM");
                                txt_vehical_cat_type1.setText("Round trip");
                            }
                        }  else if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("2")) {
                            if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                                DecimalFormat kmFormat = new DecimalFormat("##.#");
                                String s1 = kmFormat.format(km);
                                txt_km.setText(s1 + " KM");
                                txt_vehical_cat_type1.setText("Single trip");
                            } else {
                                txt_km.setText((km * 2) + " KM");
                                txt_vehical_cat_type1.setText("Round trip");
                            }
                        } else {
                            DecimalFormat kmFormat = new DecimalFormat("##.#");
                            String s1 = kmFormat.format(km);
                            txt_km.setText(s1 + " KM");
                            liner_helper.setVisibility(View.GONE);
                            liner_vehical_type1.setVisibility(View.GONE);
                        }

                    } else {
                        // When vehicle_type is empty or "0", the bill matches the plain one above,
                        // with GST shown for display only.
                        txt_price.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
                        Double startingAmt = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                        Double percent = Double.valueOf(Booking_array.get(pos).getTds());
                        Double tds = (startingAmt * percent) / 100.0;
                        DecimalFormat decimalFormat = new DecimalFormat("##");
                        txt_tds.setText("\u20B9 "+decimalFormat.format(tds));

                        gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                        txt_gst_per.setText("GST " + gst + "%");
                        gst_amount = startingAmt * (gst / 100);
                        DecimalFormat gstFormat = new DecimalFormat("##.##");
                        txt_gst.setText("\u20B9 "+gstFormat.format(gst_amount));


                        tds_name.setText("Less TDS ("+Booking_array.get(pos).getTds()+" %)");
                        txt_company_charge.setText("\u20B9 "+Booking_array.get(pos).getBooking_chrge());

                        Double booking_fees = Double.valueOf(Booking_array.get(pos).getBooking_chrge());
                        bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                        double billtotal = ((bill_price - tds) - booking_fees);
                        DecimalFormat totalFormat = new DecimalFormat("##.##");
                        String s = totalFormat.format(billtotal);
                        txt_sub_total.setText("\u20B9 "+s);

                        round_total = (int) ((Math.round(billtotal * 100) / 100f ));
                        bill.setText("\u20B9 "+round_total);
                        txt_driver_pay.setText("\u20B9 "+round_total);

                        // The same net calculation as the plain bill: Last_Amount minus the
                        // truncated driver share.
                        net_amount = Last_Amount-round_total;
                        txt_net_amount.setText("\u20B9 "+net_amount);

                        txt_ride_time.setText(Booking_array.get(pos).getMinutes()+" Mins");
                        vehicle_type.setText(Booking_array.get(pos).getVehicle_name());
                        vehicle_number.setText(Booking_array.get(pos).getVehicle_number());
                        vehicle_color.setText(Booking_array.get(pos).getVehicle_color());
                        if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("1")) {
                            if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                                // On this path a distance under 4, e.g. 3.2, is shown as "Minimum
                                // 4 Km". A distance of 4 or more is shown with up to two decimals
                                // and the "Kms" suffix.
                                if (km>=4) {
                                    DecimalFormat kmFormat = new DecimalFormat("##.##");
                                    String s1 = kmFormat.format(km);
                                    txt_km.setText(s1 + " Kms");
                                } else {
                                    txt_km.setText("Minimum 4 Km");
                                }
                                txt_vehical_cat_type1.setText("Single trip");
                            }  else {
                                // Round trips still show the doubled distance with no minimum
                                // applied.
                                txt_km.setText((km*2)+" KM");
                                txt_vehical_cat_type1.setText("Round trip");
                            }
                        }  else if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("2")) {
                            if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                                if (km>=4) {
                                    DecimalFormat kmFormat = new DecimalFormat("##.##");
                                    String s1 = kmFormat.format(km);
                                    txt_km.setText(s1 + " Kms");
                                }  else {
                                    txt_km.setText("Minimum 4 Km");
                                }
                                txt_vehical_cat_type1.setText("Single trip");
                            }  else {
                              txt_km.setText((km*2)+" KM");
                                txt_vehical_cat_type1.setText("Round trip");
                            }
                        } else {
                            if (km>=4) {
                                DecimalFormat kmFormat = new DecimalFormat("##.##");
                                String s1 = kmFormat.format(km);
                                txt_km.setText(s1 + " Kms");
                            } else {
                                txt_km.setText("Minimum 4 Km");
                            }

                            liner_helper.setVisibility(View.GONE);
                            liner_vehical_type1.setVisibility(View.GONE);
                        }
                    }
                }
            }else if (status == 4) {
                // When status is 4, the booking amount rather than final_amt is shown and the
                // completion label reads Cancel Booking.
                swipeButtonView.setVisibility(View.GONE);
                txt_price.setText("\u20B9 "+Booking_array.get(pos).getAmount());
                submit.setVisibility(View.GONE);
                complete.setVisibility(View.VISIBLE);
                complete.setText("Cancel Booking !");
            } else {
                // Any other status only hides the swipe and keeps the layout defaults.
                swipeButtonView.setVisibility(View.GONE);
            }

            // Attached for every status on the list-based path.
            findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // An ACTION_VIEW intent with a tel: URI opens the dialer with the customer's
                    // number rather than placing the call.
                    intent.setData(Uri.parse("tel:" + Booking_array.get(pos).getUser_mno()));
                    startActivity(intent);
                }
            });

            // The base fare and booking charge rows are filled from the list entry for every
            // status.
            base.setText("\u20B9 "+Booking_array.get(pos).getFinal_amt());
            txt_booking_charge.setText("\u20B9 "+Booking_array.get(pos).getBooking_chrge());

            // Status 0 has no customer payment yet, so 0 is shown. Otherwise last_amt is rounded,
            // and a missing or unparsable value is swallowed, leaving the text unchanged.
            if (status == 0) {
                txt_user_pay.setText("\u20B9 0");
            } else {
                try {

                    Last_Amount = (int) Math.round(Double.valueOf(Booking_array.get(pos).getLast_amt()));
                    txt_user_pay.setText("\u20B9 " + Last_Amount);
                } catch (Exception e) {

                }
            }

            txt_name.setText(Booking_array.get(pos).getUser_name());
            tvFromAdd.setText(Booking_array.get(pos).getFrom_address());
            tvToAdd.setText(Booking_array.get(pos).getTo_address());
            tv_min.setText(Booking_array.get(pos).getMinutes());
            txt_booking_id.setText(Booking_array.get(pos).getBooking_id());
            // The trailing comma joins the date to the time shown in the next view.
            tv_date.setText(Booking_array.get(pos).getBooking_date() + " ,");
            tv_time.setText(Booking_array.get(pos).getBooking_time());
            txt_payment.setText(Booking_array.get(pos).getPayment_type());
            txt_journy_time.setText(Booking_array.get(pos).getAdvanced_datetime());
            txt_booking_type.setText(Booking_array.get(pos).getBooking_type());
            txt_total_km.setText("Total Distance");

        } else {
            // The extras-based launch uses only individual string extras, so every key read below
            // must be present. Only statuses 5, 1 and 2 get controls on this path; any other
            // status just hides the swipe. km, vehicel_id and pos are not set here.
            status = Integer.parseInt(getIntent().getStringExtra("status"));
            getUserLaction(getIntent().getStringExtra("user_id"));
            rating.setRating(Float.parseFloat(getIntent().getStringExtra("rate")));
            // When status is 5 the start OTP comes from the start_otp extra and is still compared
            // on the device by showDialog_OTP1.
            if (status == 5) {
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.VISIBLE);
                txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                    @Override
                    public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                        swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                        otp = random1(4);
                        otp = random1(4);
                        showDialog_OTP1(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("start_otp"));
                    }

                    @Override
                    public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                    }
                });

                // The same maps URL as the list path: from the device's current address to the
                // customer's coordinates.
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("datata", frome_loction+"");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(intent1);
                    }
                });
            } else if (status == 1) {
                // When status is 1, Picked sends the booking_id extra through getpickup.
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.GONE);
                picked.setVisibility(View.VISIBLE);
                txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                picked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getpickup(getIntent().getStringExtra("booking_id"));
                    }
                });
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(intent1);
                    }
                });
            } else if (status == 2) {
                // When status is 2, navigation targets the to_address extra, and the vehicle,
                // trip_type and repick_up extras choose the swipe action as on the list path.
                card_navigation_track.setVisibility(View.VISIBLE);
                liner.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.VISIBLE);
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + Uri.encode(getIntent().getStringExtra("to_address"))));
                        startActivity(intent1);
                    }
                });
                // Completion here mostly goes through showDialog_OTP11. Only vehicle "2" with a
                // repick_up other than "0" or "1" uses showDialog_OTP. Both dialogs send the same
                // completion request and handle the reply the same way.
                if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("1")) {
                    if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {

                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                otp = random1(4);
                                otp = random1(4);
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"),getIntent().getStringExtra("payment_type"));
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                            }
                        });
                    } else {
                        if (getIntent().getStringExtra("repick_up").equalsIgnoreCase("0")) {
                            txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setText("Swipe to Complete");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getDriverLaction(sp.getString("id", ""));
                                    getRepickup(getIntent().getStringExtra("booking_id"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else if (getIntent().getStringExtra("repick_up").equalsIgnoreCase("1")) {
                            txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setText("Swipe to Repickup");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getRepickupStart(getIntent().getStringExtra("booking_id"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else {
                            swipeButtonView.setText("Swipe to Complete");
                            txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    otp = random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    // As on the list path, vehicle "1" texts the end OTP to the
                                    // user_mno extra before the dialog opens.
                                    getOtp(getIntent().getStringExtra("user_mno"), getIntent().getStringExtra("end_otp") + " is your OTP for Cargolink Haulage APP");
                                    showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"),getIntent().getStringExtra("payment_type"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        }
                    }
                } else if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("2")) {
                    if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {
                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                otp = random1(4);
                                otp = random1(4);
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"),getIntent().getStringExtra("payment_type"));
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                            }
                        });
                    } else {
                        if (getIntent().getStringExtra("repick_up").equalsIgnoreCase("0")) {
                            txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setText("Swipe to Complete");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    getDriverLaction(sp.getString("id", ""));
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getRepickup(getIntent().getStringExtra("booking_id"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else if (getIntent().getStringExtra("repick_up").equalsIgnoreCase("1")) {
                            txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setText("Swipe to Repickup");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getRepickupStart(getIntent().getStringExtra("booking_id"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        } else {
                            swipeButtonView.setText("Swipe to Complete");
                            txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    otp = random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    showDialog_OTP(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"),getIntent().getStringExtra("payment_type"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                                }
                            });
                        }
                    }
                } else {
                    swipeButtonView.setText("Swipe to Complete");
                    txt_price.setText("\u20B9 "+getIntent().getStringExtra("final_amt"));
                    swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                        @Override
                        public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                            swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                            otp = random1(4);
                            otp = random1(4);
                            getDriverLaction(sp.getString("id", ""));
                            showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"),getIntent().getStringExtra("payment_type"));
                        }

                        @Override
                        public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {

                        }
                    });
                }
            } else {
                swipeButtonView.setVisibility(View.GONE);
            }

            // Dials the number from the user_mno extra.
            findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + getIntent().getStringExtra("user_mno")));
                    startActivity(intent);
                }
            });

            // On this path the base fare row shows the vehicle_base_fare extra; the list path puts
            // final_amt in the same view.
            base.setText("\u20B9 "+getIntent().getStringExtra("vehicle_base_fare"));
            txt_name.setText(getIntent().getStringExtra("user_name"));
            tvFromAdd.setText(getIntent().getStringExtra("from_address"));
            tvToAdd.setText(getIntent().getStringExtra("to_address"));
            tv_min.setText(getIntent().getStringExtra("minutes"));
            txt_booking_id.setText(getIntent().getStringExtra("booking_id"));
            tv_date.setText(getIntent().getStringExtra("booking_date") + " ,");
            tv_time.setText(getIntent().getStringExtra("booking_time"));
            txt_payment.setText(getIntent().getStringExtra("payment_type"));
            txt_journy_time.setText(getIntent().getStringExtra("advanced_datetime"));
            txt_booking_type.setText(getIntent().getStringExtra("booking_type"));
        }


        // The map fragment must exist in this layout. getMapAsync later calls onMapReady on this
        // activity, after onCreate has filled the address views.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Stores the map for the AsyncTask and starts the route fetch. The address views are already
     * filled at this point, and the task reads them as origin and destination.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        new getdistasunc().execute();

    }

    /**
     * Fetches a directions route between the booking's from and to addresses and draws it. The
     * network call is in doInBackground, and all JSON parsing and map calls are in onPostExecute
     * on the main thread.
     */
    public class getdistasunc extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {

        /**
         * Each task instance has its own parser and result holder, so overlapping runs don't share
         * a response.
         */
        jsonparser jsonparser = new jsonparser();

        JSONObject json;

        @SuppressLint("InlinedApi")
        @Override
        protected void onPreExecute() {

        }

        @SuppressLint("DefaultLocale")
        @Override
        protected Void doInBackground(Void... args) {
            // Origin and destination are the address texts as shown. They are URL-encoded as UTF-8
            // and appended to the route_url resource, followed by the destination, sensor and key
            // query parameters.
            fromintent = tvFromAdd.getText().toString();
            tointent = tvToAdd.getText().toString();
            ArrayList params = new ArrayList<>();
            try {
                json = jsonparser
                        .makeHttpRequest(
                                getString(R.string.route_url)
                                        + URLEncoder.encode(fromintent, "UTF-8")
                                        + "&destination="
                                        + URLEncoder.encode(tointent, "UTF-8")
                                        + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY",
                                "GET", params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Whatever the request returned stays in json for onPostExecute; an encoding error
            // leaves it unset.
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Earlier markers and lines are cleared before parsing, so a failed parse leaves
                // the map empty.
                mMap.clear();

                JSONObject json1 = new JSONObject(json.toString());
                // Only the first route and its first leg are read. An empty routes or legs array
                // throws JSONException, which the catch below turns into a null options.
                JSONArray routeArray = json1.getJSONArray("routes");
                JSONObject routes = routeArray.getJSONObject(0);
                JSONArray newTempARr = routes.getJSONArray("legs");
                JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
                JSONObject distOb = newDisTimeOb.getJSONObject("distance");
                // distance.value is in metres and duration.value in seconds; the division below
                // turns 12345 metres into 12.345.
                parsedDistance = Double.valueOf(distOb.getString("value"));
                JSONObject timeOb = newDisTimeOb.getJSONObject("duration");
                String time = timeOb.getString("value");
                parsedDistance = parsedDistance / 1000;
                int seconds = (int) Double.parseDouble(time);
                int min = ((seconds - (seconds / 3600) * 3600) / 60);
                JSONObject end_location1 = newDisTimeOb
                        .getJSONObject("start_location");
                // start_location places the green marker and the camera target; end_location
                // places the red marker.
                finallat = end_location1.getDouble("lat");
                finallang = end_location1.getDouble("lng");
                JSONObject end_location = newDisTimeOb
                        .getJSONObject("end_location");
                finalto = end_location.getDouble("lat");
                finallangto = end_location.getDouble("lng");
                JSONObject overviewPolylineJson = routes
                        .getJSONObject("overview_polyline");
                String encodedString = overviewPolylineJson.getString("points");
                // decodePoly turns the route's overview polyline into a list of points.
                List<LatLng> list = decodePoly(encodedString);
                // options is replaced with a fresh 10-pixel golden geodesic line, and every
                // decoded point is copied into it in order.
                options = new PolylineOptions().width(10)
                        .color(getResources().getColor(R.color.golden))
                        .geodesic(true);
                for (int z = 0; z < list.size(); z++) {
                    LatLng point = list.get(z);
                    options.add(point);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON shape mismatch nulls options, which makes the empty-route guard below
                // return before anything is drawn.
                options = null;
            } finally {


                // Without fine or coarse location permission nothing is drawn, though the map was
                // already cleared above.
                if (ActivityCompat.checkSelfPermission(Booking_Details.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                // no route was found or read: nothing is drawn
                if (options == null || options.getPoints().isEmpty()) {
                    // This return keeps fixZoom from building bounds over no points.
                    return;
                }

                // Green marker at the leg's start, red marker at its end.
                MarkerOptions option = new MarkerOptions()
                        .position(new LatLng(finallat, finallang))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                MarkerOptions option1 = new MarkerOptions()
                        .position(new LatLng(finalto, finallangto))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mMap.addMarker(option);
                mMap.addMarker(option1);
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);

                LatLng latLng = new LatLng(finallat, finallang);
                dist = Double.parseDouble(parsedDistance
                        .toString().replace(",", "")
                        .replace("km3", ""));

                // Both distance cases animate to the route start at zoom 15 with no padding.
                // fixZoom then moves the camera to fit the whole line.
                if (dist > 15) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng).zoom(15).bearing(0).tilt(00)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                    mMap.setPadding(0,0,0, 0);
                } else {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng).zoom(15).bearing(0).tilt(00)
                            .build();
                    mMap.setPadding(0,0,0, 0);
                    mMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                }


                if (!iszoom) {
                    fixZoom(100);
                } else {
                    fixZoom(100);
                }
                // The line is added after the camera fit, from the same options that fixZoom
                // measured.
                polyline = mMap.addPolyline(options);
            }
        }

        @Override
        public void onCancel(DialogInterface arg0) {

        }
    }

    /**
     * Moves the camera so that every route point fits inside the map, inset by the given padding
     * in pixels. options must hold at least one point, because LatLngBounds.Builder.build throws
     * when nothing was included. The empty check in onPostExecute guarantees this.
     */
    private void fixZoom(int padding) {
        iszoom = true;
        List<LatLng> mlist = options.getPoints();

        LatLngBounds.Builder bc = new LatLngBounds.Builder();
        for (LatLng item : mlist) {
            bc.include(item);
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(),
                padding));
    }

    // Decodes an encoded polyline string into a list of coordinates.
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        // Each point is two variable-length numbers, latitude then longitude. Each is a difference
        // from the previous point, so lat and lng accumulate across the loop.
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        // A string that ends in the middle of a point makes charAt throw, so the input must hold
        // complete pairs.
        while (index < len) {
            {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 gives six bits. The low five are value bits placed
                    // at shifts 0, 5, 10 and so on, and 0x20 marks that another chunk follows. 'A'
                    // (65) gives 2: one chunk, value 2.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit carries the sign. A result of 2 gives +1, 1 gives ~0 = -1, and 0
                // gives 0.
                int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lat += dlat;
            }
            {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;
            }

            // Totals are in units of 1e-5 degrees, so an accumulated lat of 1 becomes 0.00001.
            LatLng p = new LatLng(lat / 1E5,
                    lng / 1E5);
            poly.add(p);
        }
        return poly;
    }

    /**
     * Sends the driver's bid along with the driver id from preferences. A success code of "2"
     * reports that the booking was cancelled; any other code thanks the driver. Both go to Home.
     * On a network failure only the dialog closes, and the driver stays here.
     */
    public void getConfimBooking(String booking_id, String user_id, String vehicle_id, String amount) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        // Non-cancellable, so the screen stays blocked until one of the callbacks dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // A new Retrofit client is built for each call, against the Comman_URL resource with Gson
        // conversion. The Api interface supplies the endpoint.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<BookingDetail_model> call = api.getConfimBooking(booking_id, user_id, vehicle_id, amount ,sp.getString("id", ""));
        call.enqueue(new Callback<BookingDetail_model>() {
            @Override
            public void onResponse(Call<BookingDetail_model> call, Response<BookingDetail_model> response) {
                Log.e("datatatta", response.toString()+"");

                if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    Toast.makeText(Booking_Details.this, "Sorry this booking has been cancelled.!", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Booking_Details.this, Home.class);
                    startActivity(i);
                    dialog.dismiss();
                } else {
                    Toast.makeText(Booking_Details.this, "Thank You for Bidding.", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Booking_Details.this, Home.class);
                    startActivity(i);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BookingDetail_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the ride start with the device coordinates taken when the OTP was confirmed. Any
     * HTTP response, whatever its content, opens Home; a failure only closes the dialog.
     */
    public void getStartRide(String booking_id,String lat,String lang) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getStartRidepickup(booking_id,lat,lang);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent i = new Intent(Booking_Details.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Marks the booking picked, with the same pattern: Home on any response, dialog dismissed on
     * failure.
     */
    public void getpickup(String booking_id) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getpicked_orderRide(booking_id);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent i = new Intent(Booking_Details.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Called by the repick_up "0" swipe. It sends only the booking id and opens Home on any
     * response.
     */
    public void getRepickup(String booking_id) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getrepickup_journyRide(booking_id);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent i = new Intent(Booking_Details.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Called by the repick_up "1" swipe. It has the same flow as getRepickup but uses a different
     * endpoint.
     */
    public void getRepickupStart(String booking_id) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getrepickup_CompleteJournyRide(booking_id);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent i = new Intent(Booking_Details.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends completion with the device position, totaldist, mins, the chosen payment mode and the
     * typed end OTP. The server's success code decides what happens next.
     */
    public void getCompleteRide(String booking_id, String latt, String langg, String paymentType, String end_otp) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // totaldist and mins are whatever getKm last stored for this screen: 0.0 and 0 if no route
        // parse has finished yet.
        Call<AboutUs_model> call = api.getcomplete_journy(booking_id, latt, langg, totaldist+"", mins+"", paymentType, end_otp);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Log.e("dasfsdata", response.toString()+"");
                dialog.dismiss();
                // An HTTP error status ends here, with the dialog already closed and no message.
                if (!response.isSuccessful()) return;

                // Success "1" moves on to getinertdriveramount with the server's last_amt. "2"
                // reports the user's wallet and "4" a wrong OTP. Any other code shows the generic
                // wallet message.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    getinertdriveramount(booking_id, response.body().getLast_amt()+"");
                } else if (response.body().getSuccess().equalsIgnoreCase("2")){
                    Toast.makeText(Booking_Details.this, "Insufficient User Wallet Balance ...", Toast.LENGTH_SHORT).show();
                } else if (response.body().getSuccess().equalsIgnoreCase("4")){
                    Toast.makeText(Booking_Details.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Booking_Details.this, "Insufficient Wallet Balance \n" +
                            "                 Please Check...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the same completion request as getCompleteRide and handles the reply the same way;
     * showDialog_OTP11 is its caller.
     */
    public void getCompleteRide11(String booking_id,String latt,String langg, String paymentType, String end_otp) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getcomplete_journy(booking_id,latt,langg, totaldist+"", mins+"", paymentType, end_otp);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Log.e("dasfsdata", response.toString()+"");
                dialog.dismiss();
                if (!response.isSuccessful()) return;

                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    getinertdriveramount(booking_id, response.body().getLast_amt()+"");
                } else if (response.body().getSuccess().equalsIgnoreCase("2")){

                    Toast.makeText(Booking_Details.this, "Insufficient User Wallet Balance ...", Toast.LENGTH_SHORT).show();
                } else if (response.body().getSuccess().equalsIgnoreCase("4")){

                    Toast.makeText(Booking_Details.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(Booking_Details.this, "Insufficient Wallet Balance \n" +
                            "                 Please Check...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
    /**
     * The second step after a successful completion. On success "1" it opens BillingScreen with
     * last_amount, the booking id and booking details read from the default preferences, each
     * falling back to an empty string. Any other code only closes the dialog, and the driver stays
     * here.
     */
    public void getinertdriveramount(String booking_id, String last_amount) {
        dialog = new ProgressDialog(Booking_Details.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Login_model> call = api.getinsertdriveramount(booking_id);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(Booking_Details.this, BillingScreen.class);
                    intent.putExtra("last_amt", "" + last_amount);
                    intent.putExtra("from_address", sp.getString("from_address", "") + "");
                    intent.putExtra("to_address", sp.getString("to_address", "") + "");
                    intent.putExtra("vehicle_name", sp.getString("vehicle_name", "") + "");
                    intent.putExtra("user_name", sp.getString("user_name", "") + "");
                    intent.putExtra("booking_date", sp.getString("booking_date", "") + "");
                    intent.putExtra("booking_time", sp.getString("booking_time", "") + "");
                    intent.putExtra("user_mno", sp.getString("user_mno", "") + "");
                    intent.putExtra("vehicle_id", sp.getString("vehicle_id", "") + "");
                    intent.putExtra("show_data", sp.getString("show_data", "") + "");
                    intent.putExtra("payment_type", sp.getString("payment_type", "") + "");
                    intent.putExtra("booking_id", booking_id + "");
                    startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a string of size digits, each from SecureRandom.nextInt(9). If the SHA1PRNG algorithm
     * is unavailable, the exception is printed and the string is returned with no digits.
     */
    public static String random1(int size) {
        StringBuilder generatedToken = new StringBuilder();
        try {
            SecureRandom number = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < size; i++) {
                generatedToken.append(number.nextInt(9));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return generatedToken.toString();
    }



    /**
     * Shows the end-OTP dialog. The Online/COD choice is visible only when the booking's payment
     * type is Online; otherwise that type is sent unchanged. The otp parameter is not read inside
     * this method.
     */
    public void showDialog_OTP(String booking_id, String otp,String payment_type) {
        final Dialog dialog = new Dialog(Booking_Details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        final EditText edit_otp = (EditText) dialog.findViewById(R.id.edit_otp);
        TextView tvresendotp = (TextView)dialog.findViewById(R.id.tvresendotp);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        RadioGroup rd_layout = (RadioGroup) dialog.findViewById(R.id.rd_layout);
        RadioButton rb_online = (RadioButton) dialog.findViewById(R.id.rb_online);
        RadioButton rb_cod = (RadioButton) dialog.findViewById(R.id.rb_cod);

        // payment_data1 is a field, so if more than one dialog is open, the last radio tap in any
        // of them decides the mode sent.
        payment_data1 = payment_type;
        if (payment_type.equalsIgnoreCase("Online")) {
            rd_layout.setVisibility(View.VISIBLE);
        } else {
            rd_layout.setVisibility(View.GONE);
        }
        rb_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_data1 = "Online";
            }
        });

        rb_cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_data1 = "COD";
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry only shows a toast and leaves the dialog open.
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(Booking_Details.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {

                    // the server checks the OTP against the customer's and refuses a wrong one
                    String laatt = String.valueOf(gpsTracker.getLatitude());
                    String langg = String.valueOf(gpsTracker.getLongitude());

                    // Sends the typed code with the current GPS position and closes the dialog at
                    // once, before any reply arrives.
                    getCompleteRide(booking_id,laatt,langg, payment_data1, edit_otp.getText().toString());

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The same dialog as showDialog_OTP, except that confirming calls getCompleteRide11.
     */
    public void showDialog_OTP11(String booking_id, String otp,String payment_type) {
        final Dialog dialog = new Dialog(Booking_Details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        final EditText edit_otp = (EditText) dialog.findViewById(R.id.edit_otp);
        TextView tvresendotp = (TextView)dialog.findViewById(R.id.tvresendotp);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        RadioGroup rd_layout = (RadioGroup) dialog.findViewById(R.id.rd_layout);
        RadioButton rb_online = (RadioButton) dialog.findViewById(R.id.rb_online);
        RadioButton rb_cod = (RadioButton) dialog.findViewById(R.id.rb_cod);

        payment_data1 = payment_type;
        if (payment_type.equalsIgnoreCase("Online")) {
            rd_layout.setVisibility(View.VISIBLE);
        } else {
            rd_layout.setVisibility(View.GONE);
        }
        rb_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_data1 = "Online";
            }
        });

        rb_cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_data1 = "COD";
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(Booking_Details.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {

                    // the server checks the OTP against the customer's and refuses a wrong one
                    String laatt = String.valueOf(gpsTracker.getLatitude());
                    String langg = String.valueOf(gpsTracker.getLongitude());
                    getCompleteRide11(booking_id, laatt, langg, payment_data1, edit_otp.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * A start-OTP dialog with no payment choice. Unlike the end-OTP dialogs, it compares the typed
     * code on the device, ignoring case, with the otp passed in.
     */
    public void showDialog_OTP1(String booking_id, String otp) {
        final Dialog dialog = new Dialog(Booking_Details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        final EditText edit_otp = (EditText) dialog.findViewById(R.id.edit_otp);
        TextView tvresendotp = (TextView)dialog.findViewById(R.id.tvresendotp);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(Booking_Details.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {

                    // Only a match sends getStartRide and closes the dialog. A mismatch keeps it
                    // open with a toast.
                    if (otp.equalsIgnoreCase(edit_otp.getText().toString())) {

                        String laatt = String.valueOf(gpsTracker.getLatitude());
                        String langg = String.valueOf(gpsTracker.getLongitude());

                        getStartRide(booking_id,laatt,langg);

                        dialog.dismiss();
                    } else {
                        Toast.makeText(Booking_Details.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Reverse-geocodes one coordinate to the first address line, in the device locale. An
     * IOException is printed and leaves the previous addresses list in place, and any other
     * exception is swallowed. Either way the shared getaddtess is returned.
     */
    public String getAddressformLatlang(Double lat, Double longg) {
        try {
            Geocoder geocoder = new Geocoder(Booking_Details.this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(lat, longg, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                getaddtess = addresses.get(0).getAddressLine(0);
            }


        } catch (Exception e) {

        }
        return getaddtess;
    }


    /**
     * Sends an SMS request to the msg_url service with the number, the message and the other query
     * fields shown. Both the reply and any failure are ignored, so the driver gets no delivery
     * confirmation.
     */
    public void getOtp(String mobile, String message) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.msg_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<OTP_Model> call = api.getOTP("SMS_USERNAME", "SMS_PASSWORD", mobile, "SENDER_ID", message, "0", "2");
        call.enqueue(new Callback<OTP_Model>() {
            @Override
            public void onResponse(Call<OTP_Model> call, Response<OTP_Model> response) {


            }

            @Override
            public void onFailure(Call<OTP_Model> call, Throwable t) {

            }
        });
    }

    /**
     * Posts a start OTP for the booking to the comman_url base with the action "add_startOtp". The
     * result is ignored.
     */
    public void getStart_Otp(String booking_id, String start_otp) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Home_model> call = api.getStart_otp("add_startOtp", booking_id, start_otp);
        call.enqueue(new Callback<Home_model>() {
            @Override
            public void onResponse(Call<Home_model> call, Response<Home_model> response) {

            }

            @Override
            public void onFailure(Call<Home_model> call, Throwable t) {

            }
        });
    }

    /**
     * The end-OTP version of getStart_Otp, with the action "add_endOtp". The result is ignored.
     */
    public void getEnd_Otp(String booking_id, String end_otp) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Home_model> call = api.getEnd_otp("add_endOtp", booking_id, end_otp);
        call.enqueue(new Callback<Home_model>() {
            @Override
            public void onResponse(Call<Home_model> call, Response<Home_model> response) {

            }

            @Override
            public void onFailure(Call<Home_model> call, Throwable t) {

            }
        });
    }
    /**
     * Fetches the driver's stored coordinates. On success "1" it geocodes them with
     * getAddressformLatlang12, which starts getKm. A failure is ignored, and totaldist and mins
     * keep their earlier values.
     */
    public void getDriverLaction(String driver_id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Driver_detail_model> call = api.getDriverDetail(driver_id);
        call.enqueue(new Callback<Driver_detail_model>() {
            @Override
            public void onResponse(Call<Driver_detail_model> call, Response<Driver_detail_model> response) {
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    driverLat = Double.valueOf(response.body().getLat());
                    driverLng = Double.valueOf(response.body().getLng());
                    getAddressformLatlang12(driverLat, driverLng);
                    Log.e("datat",driverLat+"    "+ driverLng);
                }
            }

            @Override
            public void onFailure(Call<Driver_detail_model> call, Throwable t) {

            }
        });
    }

    /**
     * The same lookup as getAddressformLatlang, but it also starts getKm afterwards, even when no
     * address was found. In that case getKm uses the previous getaddtess.
     */
    public String getAddressformLatlang12(Double lat, Double longg) {
        try {
            Geocoder geocoder = new Geocoder(Booking_Details.this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(lat, longg, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {

                getaddtess = addresses.get(0).getAddressLine(0);

            }


            new getKm().execute();
        } catch (Exception e) {

        }
        return getaddtess;
    }


    /**
     * Measures the route from the booking's from-address to the driver's geocoded address and
     * stores its distance and duration for the completion request. It draws nothing on the map.
     */
    public class getKm extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {

        jsonparser jsonparser = new jsonparser();

        JSONObject json;

        @SuppressLint("InlinedApi")
        @Override
        protected void onPreExecute() {

        }

        @SuppressLint("DefaultLocale")
        @Override
        protected Void doInBackground(Void... args) {
            fromintent = tvFromAdd.getText().toString();
            // The destination is the address most recently geocoded, read when the background work
            // runs.
            tointent =  getaddtess;
            ArrayList params = new ArrayList<>();
            try {
                json = jsonparser
                        .makeHttpRequest(
                                getString(R.string.route_url)
                                        + URLEncoder.encode(fromintent, "UTF-8")
                                        + "&destination="
                                        + URLEncoder.encode(tointent, "UTF-8")
                                        + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY",
                                "GET", params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Parses the first route leg the same way getdistasunc does.
                JSONObject json1 = new JSONObject(json.toString());
                JSONArray routeArray = json1.getJSONArray("routes");
                JSONObject routes = routeArray.getJSONObject(0);
                JSONArray newTempARr = routes.getJSONArray("legs");
                JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
                JSONObject distOb = newDisTimeOb.getJSONObject("distance");
                parsedDistance = Double.valueOf(distOb.getString("value"));
                JSONObject timeOb = newDisTimeOb.getJSONObject("duration");
                String time = timeOb.getString("value");
                parsedDistance = parsedDistance / 1000;
                int seconds = (int) Double.parseDouble(time);
                // Splits the duration in seconds: 3725 gives hours 1, remainder 125, mins 2 and
                // secs 5.
                hours = seconds / 3600;
                int remainder = seconds - hours * 3600;
                mins = remainder / 60;
                secs = remainder - mins * 60;
                dist = Double.parseDouble(parsedDistance
                        .toString().replace(",", "")
                        .replace("km3", ""));
                // totaldist changes only on a successful parse; a JSON error leaves the previous
                // value in place for the completion request.
                totaldist = dist;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(DialogInterface arg0) {

        }
    }

    /**
     * Fetches the customer's coordinates with the action "get_userLatlng" on the comman_url base.
     * On success "1" they become the navigation destination for statuses 5 and 1. Until then, or
     * after a failure, userLat and userLng stay 0.0.
     */
    public void getUserLaction(String user_id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Driver_detail_model> call = api.getuserDetail("get_userLatlng", user_id);
        call.enqueue(new Callback<Driver_detail_model>() {
            @Override
            public void onResponse(Call<Driver_detail_model> call, Response<Driver_detail_model> response) {
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    userLat = Double.valueOf(response.body().getLat());
                    userLng = Double.valueOf(response.body().getLng());
                    Log.e("datat",driverLat+"    "+ driverLng);
                }
            }

            @Override
            public void onFailure(Call<Driver_detail_model> call, Throwable t) {

            }
        });
    }
}
