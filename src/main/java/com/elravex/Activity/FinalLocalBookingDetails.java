/*
 * Shows the bill and route map for one booking, taking every value from string extras of the
 * launching intent. onCreate binds the views, then fills the fare rows by the status extra: 3
 * gives the full driver and customer bill, 4 a cancel label, and any other value leaves the bill
 * unfilled. The last step of onCreate asks the map fragment for its map. onMapReady then starts
 * getdistasunc, which fetches a route between the two address texts in the background. Its
 * onPostExecute decodes the polyline with decodePoly, places start and end markers and fits the
 * camera through fixZoom, using the static options field both methods share.
 */
package com.elravex.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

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
import com.elravex.R;
import com.elravex.Util.GPSTracker;
import com.elravex.Util.RS_Application;
import com.elravex.Util.jsonparser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own map callback, so the map is only available, and the route request only
 * starts, after getMapAsync at the end of onCreate has delivered it to onMapReady.
 */
public class FinalLocalBookingDetails extends AppCompatActivity implements OnMapReadyCallback {


    TextView submit,base,txt_km,txt_tds,tds_name,txt_user_pay,txt_discount_amount,txt_promo_code,txt_insurance,txt_gst,txt_booking_charge,
            txt_extra_time,txt_extra_time_amount,txt_extra_time_user,txt_extra_time_amount_user,txt_net_amount,txt_gst_amount,
            txt_helper_user,txt_helper_amount_user,txt_helper_amount,txt_driver_pay,txt_company_charge;
    CircleImageView img_profile;

    TextView tvFromAdd,tvToAdd,tv_min,tv_date,tv_time,txt_payment,txt_ride_time,txt_Customer_pay,txt_vehical_cat_type,txt_vehical_cat_type1,
            txt_name,txt_price,bill,txt_booking_id,txt_sub_total,txt_total_km,call,complete,picked,vehicle_number,vehicle_type,vehicle_color,txt_helper;
    /**
     * Parsed from the status extra; 3 and 4 select the two bill layouts in onCreate, and every
     * other value only hides the swipe button.
     */
    int status;
    String otp;
    /**
     * The customer's amount from the last_amt extra, rounded to whole rupees; net_amount is
     * derived from it after the driver's total is known.
     */
    int Last_Amount;
    String fromintent;
    String frome_loction;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    String tointent;
    LinearLayout liner,l2,l22,l23,l24,liner_bill_price,l4,l5,l6,liner_gst,l3,time_hrs,liner_insurance,liner_discount_amount,
            liner_promo_code,liner_helper_user,liner_helper,liner_user_pay,liner_vehical_type1,liner_vehical_type,liner_company_charge,
            liner_extra_time,linear_ride_time,linear_tds,liner_extra_time_user,liner_booking_charge;
    RatingBar rating;
    CardView card,vehical_detalis,card_navigation_track;
    View view1,view2,view3,view4,view5;
    TextView company_bill_detalis,driver_bill_detalis;
    String vehicel_id;
    GPSTracker gpsTracker;
    EditText edit_amount;
    TextView time;
    Swipe_Button_View swipeButtonView;
    /**
     * bill_price ends up holding final_amt in either fare branch, and the GST block relies on
     * that, since its first case computes GST without reading final_amt again.
     */
    Double gst,km,bill_price,Extra_time,gst_amount;
    ImageView navigation_track;
    /**
     * round_total is the driver's bill with the decimals dropped; net_amount is Last_Amount minus
     * round_total.
     */
    int round_total,net_amount;

    /**
     * Set by fixZoom once the camera has been fitted to the route.
     */
    Boolean iszoom = false;
    /**
     * Route length in kilometres from the first leg of the route response, meters divided by 1000.
     */
    Double parsedDistance = 0.0;
    private GoogleMap mMap;
    Polyline polyline;
    Double dist = 0.0;
    /**
     * Static, so the last decoded route belongs to the class and not to one activity instance;
     * onPostExecute replaces it and fixZoom reads its points.
     */
    public static PolylineOptions options;
    /**
     * Start and end coordinates of the first route leg, used for the green and red markers.
     */
    double finallat, finallang, finalto, finallangto;
    List<Address> addresses;
    /**
     * Starts empty and keeps the last found address line, so getAddressformLatlang returns the
     * previous value when a lookup finds nothing.
     */
    String getaddtess = "";
    ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_local_booking_details);
        RS_Application.set(this);
        gpsTracker = new GPSTracker(this);
        liner_vehical_type1 = (LinearLayout) findViewById(R.id.liner_vehical_type1);
        liner_vehical_type = (LinearLayout) findViewById(R.id.liner_vehical_type);
        linear_ride_time = (LinearLayout) findViewById(R.id.linear_ride_time);
        linear_tds = (LinearLayout) findViewById(R.id.linear_tds);
        liner_helper = (LinearLayout) findViewById(R.id.liner_helper);
        swipeButtonView = (Swipe_Button_View) findViewById(R.id.swipeButtonView);
        vehical_detalis = (CardView) findViewById(R.id.vehical_detalis);
        time_hrs = (LinearLayout) findViewById(R.id.time_hrs);
        time = (TextView) findViewById(R.id.txt_hrs);
        liner_bill_price = (LinearLayout) findViewById(R.id.liner_bill_price);
        liner_company_charge = (LinearLayout) findViewById(R.id.liner_company_charge);
        liner_booking_charge = (LinearLayout) findViewById(R.id.liner_booking_charge);
        liner_helper_user = (LinearLayout) findViewById(R.id.liner_helper_user);
        liner_gst = (LinearLayout) findViewById(R.id.liner_gst);
        liner_insurance = (LinearLayout) findViewById(R.id.liner_insurance);
        liner_discount_amount = (LinearLayout) findViewById(R.id.liner_discount_amount);
        liner_promo_code = (LinearLayout) findViewById(R.id.liner_promo_code);
        liner_user_pay = (LinearLayout) findViewById(R.id.liner_user_pay);
        liner_extra_time_user = (LinearLayout) findViewById(R.id.liner_extra_time_user);
        liner_extra_time = (LinearLayout) findViewById(R.id.liner_extra_time);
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
        txt_payment = (TextView) findViewById(R.id.txt_payment);
        txt_vehical_cat_type1 = (TextView) findViewById(R.id.txt_vehical_cat_type1);
        txt_vehical_cat_type = (TextView) findViewById(R.id.txt_vehical_cat_type);
        vehicle_number = (TextView) findViewById(R.id.vehicle_number);
        vehicle_type = (TextView) findViewById(R.id.vehicle_type);
        vehicle_color = (TextView) findViewById(R.id.vehicle_color);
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
        txt_sub_total = (TextView) findViewById(R.id.txt_sub_total);
        bill = (TextView) findViewById(R.id.bill);
        txt_km = (TextView) findViewById(R.id.txt_km);
        txt_ride_time = (TextView) findViewById(R.id.txt_ride_time);
        tds_name = (TextView) findViewById(R.id.tds_name);
        txt_tds = (TextView) findViewById(R.id.txt_tds);
        txt_company_charge = (TextView) findViewById(R.id.txt_company_charge);
        txt_helper_amount = (TextView) findViewById(R.id.txt_helper_amount);
        txt_driver_pay = (TextView) findViewById(R.id.txt_driver_pay);
        txt_net_amount = (TextView) findViewById(R.id.txt_net_amount);
        driver_bill_detalis = (TextView) findViewById(R.id.driver_bill_detalis);
        company_bill_detalis = (TextView) findViewById(R.id.company_bill_detalis);
        submit = (TextView) findViewById(R.id.submit);
        txt_Customer_pay = (TextView) findViewById(R.id.txt_Customer_pay);
        txt_booking_charge = (TextView) findViewById(R.id.txt_booking_charge);
        txt_helper_user = (TextView) findViewById(R.id.txt_helper_user);
        txt_helper_amount_user = (TextView) findViewById(R.id.txt_helper_amount_user);
        txt_gst = (TextView) findViewById(R.id.txt_gst);
        txt_gst_amount = (TextView) findViewById(R.id.txt_gst_amount);
        txt_insurance = (TextView) findViewById(R.id.txt_insurance);
        txt_discount_amount = (TextView) findViewById(R.id.txt_discount_amount);
        txt_promo_code = (TextView) findViewById(R.id.txt_promo_code);
        txt_user_pay = (TextView) findViewById(R.id.txt_user_pay);
        txt_extra_time_user = (TextView) findViewById(R.id.txt_extra_time_user);
        txt_extra_time_amount_user = (TextView) findViewById(R.id.txt_extra_time_amount_user);
        txt_extra_time = (TextView) findViewById(R.id.txt_extra_time);
        txt_extra_time_amount = (TextView) findViewById(R.id.txt_extra_time_amount);
        call = (TextView) findViewById(R.id.call);
        base = (TextView) findViewById(R.id.txt_base_fare);
        edit_amount = (EditText) findViewById(R.id.edit_amount);
        liner = (LinearLayout) findViewById(R.id.liner);
        complete = (TextView) findViewById(R.id.complete);
        card = (CardView) findViewById(R.id.card);
        card_navigation_track = (CardView) findViewById(R.id.card_navigation_track);
        img_profile = (CircleImageView) findViewById(R.id.img_profile);
        navigation_track = (ImageView) findViewById(R.id.navigation_track);
        rating = (RatingBar) findViewById(R.id.rating);
        picked = (TextView) findViewById(R.id.picked);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        Log.e("datatat", gpsTracker.getLatitude() + "   " + gpsTracker.getLatitude());
        frome_loction = getAddressformLatlang(gpsTracker.getLatitude(),gpsTracker.getLongitude());

        // The status, rate and km extras must be present numeric strings: parseInt, parseFloat and
        // Double.valueOf throw on null or non-numeric text before any bill row is filled.
        status = Integer.parseInt(getIntent().getStringExtra("status"));
        vehicel_id = getIntent().getStringExtra("vehicle_id");
        rating.setRating(Float.parseFloat(getIntent().getStringExtra("rate")));

        km = Double.valueOf(getIntent().getStringExtra("km"));

        // Status 3 shows both the driver's bill (TDS, company charge, net amount) and the
        // customer's bill (GST, booking charge, user pay) and swaps the submit button for the
        // complete view.
        if (status == 3) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            l3.setVisibility(View.VISIBLE);
            l22.setVisibility(View.VISIBLE);
            l23.setVisibility(View.VISIBLE);
            l24.setVisibility(View.VISIBLE);
            linear_ride_time.setVisibility(View.VISIBLE);
            linear_tds.setVisibility(View.VISIBLE);
            liner_user_pay.setVisibility(View.VISIBLE);
            liner_gst.setVisibility(View.VISIBLE);
            driver_bill_detalis.setVisibility(View.VISIBLE);
            company_bill_detalis.setVisibility(View.VISIBLE);
            liner_company_charge.setVisibility(View.VISIBLE);
            liner_booking_charge.setVisibility(View.VISIBLE);
            vehical_detalis.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            complete.setVisibility(View.VISIBLE);
            rating.setVisibility(View.VISIBLE);
            swipeButtonView.setVisibility(View.GONE);
            // Math.round then the int cast gives whole rupees, so a last_amt of 1499.6 becomes
            // 1500.
            Last_Amount = (int) Math.round(Double.valueOf(getIntent().getStringExtra("last_amt")));
            txt_Customer_pay.setText("₹ " + Last_Amount);
            txt_user_pay.setText("₹ " + Last_Amount);

            // Vehicle ids 9 to 16 leave the helper, vehicle type and l4 to l6 rows as the layout
            // defines them; every other id shows them, though ids other than 1 and 2 hide the
            // helper and second type row again further down.
            if (vehicel_id.equalsIgnoreCase("9") || vehicel_id.equalsIgnoreCase("10") || vehicel_id.equalsIgnoreCase("11") || vehicel_id.equalsIgnoreCase("12") || vehicel_id.equalsIgnoreCase("13") || vehicel_id.equalsIgnoreCase("14") || vehicel_id.equalsIgnoreCase("15") || vehicel_id.equalsIgnoreCase("16")) {

            } else {
                liner_helper.setVisibility(View.VISIBLE);
                liner_vehical_type.setVisibility(View.VISIBLE);
                liner_vehical_type1.setVisibility(View.VISIBLE);
                l4.setVisibility(View.VISIBLE);
                l5.setVisibility(View.VISIBLE);
                l6.setVisibility(View.VISIBLE);
            }
            vehicle_type.setText(getIntent().getStringExtra("vehicle_name"));
            vehicle_number.setText(getIntent().getStringExtra("vehicle_number"));
            vehicle_color.setText(getIntent().getStringExtra("vehicle_color"));

            // Discount and promo rows appear only when both discount_amt and coupon_code are
            // non-empty; one without the other hides both.
            if (!getIntent().getStringExtra("discount_amt").equalsIgnoreCase("") && !getIntent().getStringExtra("coupon_code").equalsIgnoreCase("")) {
                liner_discount_amount.setVisibility(View.VISIBLE);
                liner_promo_code.setVisibility(View.VISIBLE);
                txt_discount_amount.setText("₹ " + getIntent().getStringExtra("discount_amt"));
                txt_promo_code.setText(getIntent().getStringExtra("coupon_code"));

            } else {
                liner_discount_amount.setVisibility(View.GONE);
                liner_promo_code.setVisibility(View.GONE);
            }

            // The extra time rows need a non-empty extra_km_chrge and journey_time, a journey_km
            // other than "0.0" and a journey_time other than "0" or "0hr0mins". Both labels show
            // the minutes and the hourly rate from extra_min_chrge.
            if (!getIntent().getStringExtra("extra_km_chrge").equalsIgnoreCase("") && getIntent().getStringExtra("extra_km_chrge") != null && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("") && getIntent().getStringExtra("journey_time") != null && !getIntent().getStringExtra("journey_km").equalsIgnoreCase("0.0") && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("0") && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("0hr0mins")) {
                liner_extra_time.setVisibility(View.VISIBLE);
                liner_extra_time_user.setVisibility(View.VISIBLE);
                txt_extra_time.setText("Additional Time Fare ( " + (getIntent().getStringExtra("journey_time")) + " Mins  * " + getIntent().getStringExtra("extra_min_chrge") + " ₹ Per Hr)");
                txt_extra_time_user.setText("Additional Time Fare ( " + (getIntent().getStringExtra("journey_time")) + " Mins  * " + getIntent().getStringExtra("extra_min_chrge") + " ₹ Per Hr)");
            } else {
                liner_extra_time.setVisibility(View.GONE);
                liner_extra_time_user.setVisibility(View.GONE);
            }

            // Vehicle ids 1 and 2 share the same single-trip and round-trip display. trip_type
            // "0" means single trip.
            if (vehicel_id.equalsIgnoreCase("1")) {
                if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {
                    // Under 4 km the real distance is replaced by a minimum label; for example 3.2
                    // shows "Minimum 4 Km", and 12.3456 shows "12.35 Kms" through the two-decimal
                    // format.
                    if (km >= 4) {
                        txt_km.setText(new DecimalFormat("##.##").format(km) + " Kms");
                    } else {
                        txt_km.setText("Minimum 4 Km");
                    }
                    txt_vehical_cat_type1.setText("Single trip");
                } else {
                    // A round trip doubles distance and minutes without the two-decimal format, so
                    // km 5.5 and minutes 40 show "11.0 KM" and "80 Mins". The minutes extra must
                    // then parse as an int.
                    txt_km.setText((km * 2.0) + " KM");
                    txt_vehical_cat_type1.setText("Round trip");
                    int mins = Integer.parseInt(getIntent().getStringExtra("minutes"));
                    txt_ride_time.setText((mins * 2) + " Mins");
                }
            } else if (vehicel_id.equalsIgnoreCase("2")) {
                if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {
                    if (km >= 4) {
                        txt_km.setText(new DecimalFormat("##.##").format(km) + " Kms");
                    } else {
                        txt_km.setText("Minimum 4 Km");
                    }
                    txt_vehical_cat_type1.setText("Single trip");
                } else {
                    txt_km.setText((km * 2.0) + " KM");
                    txt_vehical_cat_type1.setText("Round trip");
                    int mins = Integer.parseInt(getIntent().getStringExtra("minutes"));
                    txt_ride_time.setText((mins * 2) + " Mins");
                }
            } else {
                // Ids other than 1 and 2 have no trip type, so only the distance is shown and the
                // helper and second vehicle type rows are hidden.
                if (km >= 4) {
                    txt_km.setText(new DecimalFormat("##.##").format(km) + " Kms");
                } else {
                    txt_km.setText("Minimum 4 Km");
                }
                liner_helper.setVisibility(View.GONE);
                liner_vehical_type1.setVisibility(View.GONE);
            }

            // A vehicle_type extra of "1" shows the outstation label; any other value shows local.
            if (getIntent().getStringExtra("vehicle_type").equalsIgnoreCase("1")) {
                txt_vehical_cat_type.setText("Out Station");
            } else {
                txt_vehical_cat_type.setText("Local");
            }

            // The helper branch applies when helper_status is neither empty nor "0". Helper amount
            // is helper_charge times days, for example 200 * 2 = 400.0, and it is added to
            // final_amt before TDS is taken.
            if (!getIntent().getStringExtra("helper_status").equalsIgnoreCase("") && !getIntent().getStringExtra("helper_status").equalsIgnoreCase("0")) {
                txt_helper.setText("Helper (Per Day ₹ " + getIntent().getStringExtra("helper_charge") + " * " + getIntent().getStringExtra("days") + " Day)");
                Double helper_charge = Double.valueOf(getIntent().getStringExtra("helper_charge"));
                Double day = Double.valueOf(getIntent().getStringExtra("days"));
                Double helper_amount = helper_charge * day;
                txt_helper_amount.setText("₹ " + helper_amount);
                txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                // Fare including the helper charge
                Double total_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                total_price = total_price + helper_amount;
                Double tds_value = Double.valueOf(getIntent().getStringExtra("tds"));
                // TDS is a percentage of the fare including the helper: 1400 at 1 % gives 14. The
                // "##" format shows it without decimals, so 12.6 shows as 13.
                Double tds = (total_price * tds_value) / 100;
                txt_tds.setText("₹ " + new DecimalFormat("##").format(tds));
                tds_name.setText("Less TDS (" + getIntent().getStringExtra("tds") + " %)");
                txt_company_charge.setText("₹ " + getIntent().getStringExtra("booking_chrge"));
                Double bookin_charges = Double.valueOf(getIntent().getStringExtra("booking_chrge"));
                bill_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                // journey_time is taken as minutes and extra_min_chrge as a rate per hour, so 30
                // minutes at 120 gives 30 * 120 / 60 = 60. Values such as "0hr0mins" are excluded
                // because Double.valueOf cannot parse them.
                if (!getIntent().getStringExtra("journey_time").equalsIgnoreCase("") && getIntent().getStringExtra("journey_time") != null && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("0") && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("0hr0mins")) {
                    Double time_extra = Double.valueOf(getIntent().getStringExtra("journey_time"));
                    Double extra_time_charges = Double.valueOf(getIntent().getStringExtra("extra_min_chrge"));
                    Extra_time = (time_extra * extra_time_charges) / 60;
                } else {
                    Extra_time = 0.0;
                }
                txt_extra_time_amount_user.setText("₹ " + new DecimalFormat("##.##").format(Extra_time));
                txt_extra_time_amount.setText("₹ " + new DecimalFormat("##.##").format(Extra_time));
                // Driver's bill is fare plus helper plus extra time, less TDS and the company's
                // booking charge. For example 1000 + 400 + 60 - 14 - 50 = 1396.
                Double billtotal = total_price + Extra_time - tds - bookin_charges;
                String value = new DecimalFormat("##.##").format(billtotal);
                txt_sub_total.setText("₹ " + value);
                // Math.round(billtotal * 100) / 100.0f keeps two decimals, and the int cast then drops
                // them without rounding. For example, 2040.56 becomes 2040.
                round_total = (int) (Math.round(billtotal * 100) / 100.0f);
                bill.setText("₹ " + round_total);
                txt_driver_pay.setText("₹ " + round_total);
                // a round trip keeps the doubled time set above
                if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {
                    txt_ride_time.setText(getIntent().getStringExtra("minutes") + " Mins");
                }
                // Net amount is what the customer paid less the driver's bill, for example 1500 -
                // 1396 = 104; a negative result is shown as it is.
                net_amount = Last_Amount - round_total;
                txt_net_amount.setText("₹" + net_amount);
            } else {
                // The no-helper branch repeats the same bill without a helper amount. Here the
                // local bill_price shadows the field, so this.bill_price is set separately for the
                // GST block. For example final_amt 1000, TDS 1 %, no extra time and booking charge
                // 50 give 1000 - 10 - 50 = 940.
                liner_helper.setVisibility(View.GONE);
                txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                Double bill_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                Double tds_value = Double.valueOf(getIntent().getStringExtra("tds"));
                Double tds = (bill_price * tds_value) / 100;
                txt_tds.setText("₹ " + new DecimalFormat("##").format(tds));
                tds_name.setText("Less TDS (" + getIntent().getStringExtra("tds") + " %)");
                txt_company_charge.setText("₹ " + getIntent().getStringExtra("booking_chrge"));
                Double bookin_charges = Double.valueOf(getIntent().getStringExtra("booking_chrge"));
                this.bill_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                if (!getIntent().getStringExtra("journey_time").equalsIgnoreCase("") && getIntent().getStringExtra("journey_time") != null && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("0") && !getIntent().getStringExtra("journey_time").equalsIgnoreCase("0hr0mins")) {
                    Double time_extra = Double.valueOf(getIntent().getStringExtra("journey_time"));
                    Double extra_time_charges = Double.valueOf(getIntent().getStringExtra("extra_min_chrge"));
                    Extra_time = (time_extra * extra_time_charges) / 60;
                } else {
                    Extra_time = 0.0;
                }
                txt_extra_time_amount_user.setText("₹ " + new DecimalFormat("##.##").format(Extra_time));
                txt_extra_time_amount.setText("₹ " + new DecimalFormat("##.##").format(Extra_time));
                Double billtotal = bill_price + Extra_time - tds - bookin_charges;
                String value = new DecimalFormat("##.##").format(billtotal);
                txt_sub_total.setText("₹ " + value);
                round_total = (int) (Math.round(billtotal * 100) / 100.0f);
                bill.setText("₹ " + round_total);
                txt_driver_pay.setText("₹ " + round_total);
                // a round trip keeps the doubled time set above
                if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {
                    txt_ride_time.setText(getIntent().getStringExtra("minutes") + " Mins");
                }
                net_amount = Last_Amount - round_total;
                txt_net_amount.setText("₹" + net_amount);

            }

            // The customer-side rows depend on the pair of insurance_status and helper_status; the
            // last branch covers every pair other than the three named ones and hides both the
            // insurance and helper rows.
            if (getIntent().getStringExtra("insurance_status").equalsIgnoreCase("1") && getIntent().getStringExtra("helper_status").equalsIgnoreCase("1")) {
                liner_insurance.setVisibility(View.VISIBLE);
                liner_helper_user.setVisibility(View.VISIBLE);
                txt_helper_user.setText("Helper (Per Day ₹ " + getIntent().getStringExtra("helper_charge") + " * " + getIntent().getStringExtra("days") + " Day)");
                Double helper_charge = Double.valueOf(getIntent().getStringExtra("helper_charge"));
                Double day = Double.valueOf(getIntent().getStringExtra("days"));
                Double helper_amount = helper_charge * day;
                txt_helper_amount_user.setText("₹ " + helper_amount);
                gst = Double.valueOf(getIntent().getStringExtra("gst_per"));
                txt_gst.setText("GST( " + gst + " % )");
                // GST is a percentage of final_amt only, without helper, insurance or extra time;
                // 1000 at 5 % gives 50. bill_price is not read again in this branch because the
                // fare block above has already set it to final_amt.
                gst_amount = (bill_price * (gst / 100));
                txt_booking_charge.setText("₹ " + getIntent().getStringExtra("booking_chrge"));
                txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));
                txt_insurance.setText("₹ " + getIntent().getStringExtra("insurance_charge"));
            } else if (getIntent().getStringExtra("insurance_status").equalsIgnoreCase("1") && getIntent().getStringExtra("helper_status").equalsIgnoreCase("0")) {
                liner_helper_user.setVisibility(View.GONE);
                liner_insurance.setVisibility(View.VISIBLE);
                gst = Double.valueOf(getIntent().getStringExtra("gst_per"));
                txt_gst.setText("GST( " + gst + " % )");
                txt_booking_charge.setText("₹ " + getIntent().getStringExtra("booking_chrge"));
                bill_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                gst_amount = (bill_price * (gst / 100));
                txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));
                txt_insurance.setText("₹ " + getIntent().getStringExtra("insurance_charge"));
            } else if (getIntent().getStringExtra("insurance_status").equalsIgnoreCase("0") && getIntent().getStringExtra("helper_status").equalsIgnoreCase("1")) {
                liner_insurance.setVisibility(View.GONE);
                liner_helper_user.setVisibility(View.VISIBLE);

                txt_helper_user.setText("Helper (Per Day ₹ " + getIntent().getStringExtra("helper_charge") + " * " + getIntent().getStringExtra("days") + " Day)");
                Double helper_charge = Double.valueOf(getIntent().getStringExtra("helper_charge"));
                Double day = Double.valueOf(getIntent().getStringExtra("days"));
                Double helper_amount = helper_charge * day;
                txt_helper_amount_user.setText("₹ " + helper_amount);
                gst = Double.valueOf(getIntent().getStringExtra("gst_per"));
                txt_gst.setText("GST( " + gst + " % )");
                txt_booking_charge.setText("₹ " + getIntent().getStringExtra("booking_chrge"));
                bill_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                gst_amount = (bill_price * (gst / 100));
                txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));
            } else {
                liner_insurance.setVisibility(View.GONE);
                liner_helper_user.setVisibility(View.GONE);
                gst = Double.valueOf(getIntent().getStringExtra("gst_per"));
                txt_gst.setText("GST( " + gst + " % )");
                txt_booking_charge.setText("₹ " + getIntent().getStringExtra("booking_chrge"));
                bill_price = Double.valueOf(getIntent().getStringExtra("final_amt"));
                gst_amount = (bill_price * (gst / 100));
                txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));
            }

        } else if (status == 4) {
            swipeButtonView.setVisibility(View.GONE);
            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
            submit.setVisibility(View.GONE);
            complete.setVisibility(View.VISIBLE);
            complete.setText("Cancel Booking !");

        } else {
            swipeButtonView.setVisibility(View.GONE);
        }

        // Opens the number from the user_mno extra with a tel: URI through ACTION_VIEW, so the
        // user still places the call.
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("tel:" + getIntent().getStringExtra("user_mno")));
                startActivity(intent1);
            }
        });

        // These rows are filled for every status, so the route addresses are set before the map is
        // requested.
        base.setText("₹ " + getIntent().getStringExtra("final_amt"));
        txt_name.setText(getIntent().getStringExtra("user_name"));
        tvFromAdd.setText(getIntent().getStringExtra("from_address"));
        tvToAdd.setText(getIntent().getStringExtra("to_address"));
        tv_min.setText(getIntent().getStringExtra("minutes"));
        txt_booking_id.setText(getIntent().getStringExtra("booking_id"));
        tv_date.setText(getIntent().getStringExtra("booking_date") + " ,");
        tv_time.setText(getIntent().getStringExtra("booking_time"));
        txt_payment.setText(getIntent().getStringExtra("payment_type"));
        txt_total_km.setText("Total Distance");
        // getMapAsync must come after the address texts are set, because onMapReady starts the
        // route task, which reads tvFromAdd and tvToAdd.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * This fits the camera to every point of the last decoded route. The padding argument is the
     * space in pixels around the bounds, not a zoom level. It needs options to hold at least one
     * point, and it marks that the view has been fitted.
     */
    private void fixZoom(int padding) {
        iszoom = true;
        // LatLngBounds.Builder.build throws when no point was included, so an empty options here
        // fails before the camera moves.
        List<LatLng> points = options.getPoints();
        LatLngBounds.Builder bounds_builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            bounds_builder.include(point);
        }
        // newLatLngBounds places every route point on screen with the given padding in pixels on
        // each side.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds_builder.build(), padding));

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is assigned before the task starts, since onPostExecute clears the map and draws on
        // it.
        mMap = googleMap;
        new getdistasunc().execute();
    }

    // Decodes a Google encoded polyline string into its coordinates
    private List<LatLng> decodePoly(String encoded) {
        // Each coordinate is a run of characters; each character minus 63 gives a 6-bit value
        // whose low 5 bits are data and whose 32 bit marks that more characters follow. The first
        // run is the latitude change, the second the longitude change.
        List<LatLng> poly = new ArrayList();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int shift = 0;
            int result = 0;
            while (true) {
                int b = encoded.charAt(index++) - 63;
                // Later chunks fill higher bits: the first chunk gives bits 0 to 4, the next bits
                // 5 to 9, and so on.
                result |= (b & 31) << shift;
                shift += 5;
                if (b < 32) {
                    break;
                }
            }
            // The lowest bit holds the sign. For example result 4 gives +2, and result 3 gives ~1
            // = -2.
            int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            // Values are changes from the previous point, so lat and lng accumulate over the whole
            // string, starting from 0.
            lat += dlat;
            shift = 0;
            result = 0;
            while (true) {
                int b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
                if (b < 32) {
                    break;
                }
            }
            int dlng = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lng += dlng;

            // Coordinates are stored as whole numbers of 1E-5 degrees, so an accumulated 3850000
            // becomes 38.5.
            LatLng p = new LatLng(lat / 1E5,
                    lng / 1E5);

            poly.add(p);
        }
        return poly;
    }

    /**
     * Runs the route request off the main thread in doInBackground and draws the result in
     * onPostExecute; the two share the json field.
     */
    public class getdistasunc extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {

        JSONObject json;
        jsonparser jsonparser = new jsonparser();

        @SuppressLint("InlinedApi")
        protected void onPreExecute() {
        }

        @SuppressLint("DefaultLocale")
        protected Void doInBackground(Void... params) {
            // The route endpoints are the displayed from and to address texts, not coordinates,
            // URL-encoded as UTF-8.
            fromintent = tvFromAdd.getText().toString();
            tointent = tvToAdd.getText().toString();
            String url = null;
            ArrayList params1 = new ArrayList();
            try {
                // The origin is appended straight to the route_url string resource, followed by
                // destination, sensor and key parameters.
                url = getString(R.string.route_url) + URLEncoder.encode(fromintent, "UTF-8") + "&destination=" + URLEncoder.encode(tointent, "UTF-8") + "&sensor=false" + "&key=" + "YOUR_API_KEY";
                // The parsed response is kept in json for onPostExecute; when the encoding step
                // throws, json stays unset.
                json = jsonparser.makeHttpRequest(url, "GET", params1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                // The map is cleared first, so a second run replaces the old markers and polyline
                // instead of adding to them.
                mMap.clear();
                JSONObject jsonObj = new JSONObject(json.toString());
                JSONArray routesArray = jsonObj.getJSONArray("routes");
                // Only the first route and its first leg are read; a response without routes
                // throws JSONException here, which sets options to null.
                JSONObject routes = routesArray.getJSONObject(0);
                JSONObject overviewPolylines = routes.getJSONObject("overview_polyline");

                JSONArray routesArray1 = routes.getJSONArray("legs");
                JSONObject legs = routesArray1.getJSONObject(0);
                JSONObject distance = legs.getJSONObject("distance");
                parsedDistance = Double.valueOf(distance.getString("value"));
                JSONObject duration = legs.getJSONObject("duration");
                String durationValue = duration.getString("value");
                // Distance arrives in meters; for example 12345 becomes 12.345 km.
                parsedDistance = parsedDistance / 1000.0;
                int duration1 = (int) Double.parseDouble(durationValue);
                int Hours = duration1 / 3600;
                int Mins = (duration1 - Hours * 3600) / 60;
                JSONObject start_location = legs.getJSONObject("start_location");
                finallat = start_location.getDouble("lat");
                finallang = start_location.getDouble("lng");
                JSONObject end_location = legs.getJSONObject("end_location");
                finalto = end_location.getDouble("lat");
                finallangto = end_location.getDouble("lng");
                String encodedString = overviewPolylines.getString("points");
                List<LatLng> list = decodePoly(encodedString);
                // Polyline style: 10 pixels wide, in the golden color, drawn geodesic.
                options = new PolylineOptions().width(10).color(
                        getResources().getColor(R.color.golden)).geodesic(true);
                for (int z = 0; z < list.size(); z++) {
                    LatLng point = list.get(z);
                    options.add(point);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse error the shared route is discarded, so fixZoom and addPolyline are
                // not reached with stale points.
                options = null;
            } finally {

                // Without fine or coarse location permission nothing is drawn, not even the
                // markers.
                if (ActivityCompat.checkSelfPermission(FinalLocalBookingDetails.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                // no route was found or read: nothing is drawn
                if (options == null || options.getPoints().isEmpty()) {
                    return;
                }
                MarkerOptions options1 = new MarkerOptions().position(new LatLng(finallat, finallang)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

                MarkerOptions options2 = new MarkerOptions().position(new LatLng(finalto, finallangto)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mMap.addMarker(options1);
                mMap.addMarker(options2);
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                LatLng latLng = new LatLng(finallat, finallang);
                // dist is parsed back from the text of parsedDistance after removing commas and
                // the given suffix, and is then compared against 15 km.
                String newString = parsedDistance.toString().replace(",", "");
                String newString1 = newString.replace("km3", "");
                dist = Double.parseDouble(newString1);
                // Both sides animate to zoom 15 on the start point with no tilt or bearing; they
                // differ only in whether the padding is reset before or after the animation.
                if (dist > 15) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(15)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    mMap.setPadding(0, 0, 0, 0);
                } else {

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(15)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    mMap.setPadding(0, 0, 0, 0);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                // fixZoom runs with 100 pixels of padding either way, after the animation to the
                // start point has been requested.
                if (!iszoom) {

                    fixZoom(100);
                } else {

                    fixZoom(100);
                }
                // The polyline is drawn last, with the same options whose points set the camera
                // bounds.
                polyline = mMap.addPolyline(options);
            }

        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * Reverse-geocodes a point to the first address line of the first result. When the lookup
     * fails or returns nothing, it returns getaddtess unchanged, which is empty until a lookup
     * succeeds.
     */
    public String getAddressformLatlang(Double lat, Double lng) {

        try {

            Geocoder geocoder = new Geocoder(FinalLocalBookingDetails.this, Locale.getDefault());
            try {
                // Geocoder.getFromLocation is a blocking call, and it runs on whatever thread
                // calls this method; onCreate calls it on the main thread.
                addresses = geocoder.getFromLocation(lat, lng, 1);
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
}
