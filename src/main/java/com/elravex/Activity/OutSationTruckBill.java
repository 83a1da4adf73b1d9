/*
 * Runs a driver's screen for a single booking. It shows the addresses, price and customer, draws
 * the route on a map, and offers the action that the booking's numeric status allows: a bid (0),
 * start (5), pickup (1), completion or repickup (2), a read-only bill (3) or a cancelled view (4).
 * The booking comes either from a serialized list plus an index in the intent (show_data "20") or
 * from one string extra per field, and onCreate wires the same controls in both modes. Each server
 * action builds its own Retrofit client, shows a blocking progress dialog and, on a reply, usually
 * sends the driver to Home. Completion relies on a chain of asynchronous calls: the swipe calls
 * getDriverLaction, whose reply is reverse-geocoded and starts getKm, which stores the route
 * distance and minutes that getCompleteRide later sends; a successful completion then calls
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

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements OnMapReadyCallback so that the map fragment found at the end of onCreate calls
 * onMapReady once the map exists, and only then does the route task start drawing.
 */
public class OutSationTruckBill extends AppCompatActivity implements OnMapReadyCallback{

    TextView call;
    TextView tvToAdd, tvFromAdd, tv_time, tv_min, tv_date, txt_price, txt_name, txt_sub_total, bill, txt_km, tds_name,  txt_tds;

    TextView txt_booking_id,txt_payment,txt_ride_time,complete,txt_company_charge,txt_journy_time,txt_total_km;
    TextView  txt_driver_allowances_day,txt_driver_allowances_amount,txt_helper,txt_helper_amount;
    TextView txt_net_amount,txt_driver_pay,txt_Customer_pay,txt_user_pay,txt_insurance;
    TextView txt_booking_charge,txt_discount_amount,txt_promo_code,txt_helper_user,txt_helper_amount_user;
    TextView txt_driver_allowances_amount_user,txt_driver_allowances_day_user,txt_booking_type,txt_gst,txt_gst_amount,txt_vehical_cat_type,txt_vehical_cat_type1;
    LinearLayout liner_driver_allowances,liner_helper,liner_driver_allowances_user,liner_helper_user;
    /**
     * Holds the bookings passed in the intent's "array" extra when show_data is "20". Only the
     * element at pos is read, and every read goes through Booking_array.get(pos), so the list must
     * keep that index valid for the whole life of the screen.
     */
    ArrayList<Booking1_model> Booking_array = new ArrayList<>();
    /**
     * Index into Booking_array, parsed from the "pos" string extra. A non-numeric extra makes
     * Integer.parseInt throw during onCreate.
     */
    int pos;
    TextView picked;
    TextView submit;
    String otp;
    View view1,view2,view3,view4,view5;
    LinearLayout l2,l22,l23,l24,l3,l4,l5,l6;
    LinearLayout linear_tds, liner_bill_price, linear_ride_time,liner_vehical_type,liner_vehical_type1,liner_extra_km,liner_extra_time;
    LinearLayout liner_promo_code,liner_insurance,liner_discount_amount,liner_booking_charge;
    LinearLayout liner_user_pay,liner_company_charge,time_hrs,liner,liner_gst;
    String frome_loction;
    CardView card,card_navigation_track,vehical_detalis;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Every branch of the bidding setup sets this to 0.0. Round_Minimum_Amount is therefore 0, and
     * the lower bound of the bid check only turns away negative entries.
     */
    Double Minimum_Amount;
    /**
     * Start and end coordinates of the first route leg, read by getdistasunc from the directions
     * reply and used for the green and red markers. They stay 0.0 until a route has been read.
     */
    double finallat, finallang, finalto, finallangto;
    TextView time;
    EditText edit_amount;
    int Round_Minimum_Amount;
    /**
     * Written only by getKm: a duration of 3725 seconds becomes hours 1, mins 2, secs 5. The mins
     * value is what both completion calls send as ride minutes, so it is 0 until a getKm run has
     * finished.
     */
    int hours, mins, secs;
    ProgressDialog dialog;
    GPSTracker gpsTracker;
    /**
     * Shared by both reverse-geocoding methods. A failed lookup leaves the previous list in place,
     * so the last successful result can be reused.
     */
    List<Address> addresses;
    Swipe_Button_View swipeButtonView;
    /**
     * Distance in kilometres from the last finished getKm run, sent by both completion calls. It
     * stays 0.0 if the driver confirms the OTP before any getKm reply has been parsed.
     */
    Double totaldist = 0.0;
    /**
     * Set to true by fixZoom. The route drawing calls fixZoom with the same padding whether it is
     * true or false.
     */
    Boolean iszoom = false;
    /**
     * Both route tasks write these after turning the directions distance from metres into
     * kilometres; 12345 metres becomes 12.345.
     */
    Double parsedDistance = 0.0, dist = 0.0;
    Polyline polyline;
    /**
     * Last address line produced by either geocoding method. It is never cleared, so a failed
     * lookup returns the previous address, and getKm uses whatever it holds as the route
     * destination.
     */
    String getaddtess = "";
    /**
     * round_total is the driver payout in whole rupees, cut down from the two-decimal value.
     * Last_Amount is the customer's final amount rounded to the nearest rupee. Both are set only
     * for status 3.
     */
    int round_total,Last_Amount;
    CircleImageView img_profile;
    RatingBar rating;
    ImageView navigation_track;
    /**
     * GST rate, base price and GST amount, recomputed each time a section needs them. Extra_km is
     * the extra-distance charge in rupees for the bill view.
     */
    Double bill_price,gst_amount,gst,Extra_km;
    /**
     * Payment mode sent with the completion call. Each OTP dialog resets it to the booking's
     * payment type, and the dialog's Online and COD buttons overwrite it before the driver
     * confirms.
     */
    String payment_data1 = "Online";
    TextView vehicle_number,vehicle_color,vehicle_type;
    /**
     * vehicel_id comes from the booking and selects the bidding rules. fromintent and tointent
     * receive the origin and destination text of whichever route request ran last.
     */
    String vehicel_id,tointent,fromintent;
    /**
     * Amount the customer pays minus the driver's payout, computed in the status 3 bill: 4000 -
     * 3364 = 636.
     */
    int net_amount;
    TextView driver_bill_detalis,company_bill_detalis,txt_extra_km,txt_extra_km_amount,txt_extra_time_amount,txt_extra_time;
    TextView txt_extra_km_user,txt_extra_km_amount_user,txt_extra_time_user,txt_extra_time_amount_user;
    Double km,Extra_time;
    private GoogleMap mMap;
    /**
     * Static, so the last built polyline is shared by every instance of this screen. getdistasunc
     * rebuilds it, nulls it on a parse failure, and fixZoom reads its points to frame the camera.
     */
    public static PolylineOptions options;
    /**
     * The driver coordinates come from getDriverLaction and the customer coordinates from
     * getUserLaction. Both stay 0.0 until their replies arrive, so a navigation tap made earlier
     * sends 0.0,0.0 as the destination.
     */
    private double driverLat, driverLng,userLat,userLng;
    Double walletbalance;
    LinearLayout liner_extra_km_user,liner_extra_time_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_sation_truck_bill);
        RS_Application.set(this);
        // The tracker has to exist before the next lines, because the initial address lookup reads
        // its latitude and longitude.
        gpsTracker = new GPSTracker(this);
        liner_vehical_type1 = findViewById( R.id.liner_vehical_type1 );
        liner_vehical_type = findViewById( R.id.liner_vehical_type );
        linear_ride_time = findViewById( R.id.linear_ride_time );
        linear_tds = findViewById( R.id.linear_tds );
        vehical_detalis= findViewById( R.id.vehical_detalis );
        time_hrs = findViewById( R.id.time_hrs );
        time = findViewById( R.id.txt_hrs );
        liner_bill_price = findViewById( R.id.liner_bill_price );
        liner_company_charge = findViewById( R.id.liner_company_charge );
        liner_promo_code = findViewById( R.id.liner_promo_code );
        liner_discount_amount = findViewById( R.id.liner_discount_amount );
        liner_gst = findViewById( R.id.liner_gst );
        liner_driver_allowances_user = findViewById( R.id.liner_driver_allowances_user );
        liner_extra_km = findViewById( R.id.liner_extra_km );
        liner_extra_time = findViewById( R.id.liner_extra_time );
        liner_helper=findViewById( R.id.liner_helper );
        liner_driver_allowances=findViewById( R.id.liner_driver_allowances );

        liner_user_pay = findViewById( R.id.liner_user_pay );

        liner_insurance = findViewById( R.id.liner_insurance );
        liner_helper_user = findViewById( R.id.liner_helper_user );
        liner_booking_charge = findViewById( R.id.liner_booking_charge );

        liner_extra_time_user = findViewById( R.id.liner_extra_time_user );
        liner_extra_km_user = findViewById( R.id.liner_extra_km_user );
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
        submit = (TextView) findViewById(R.id.submit);
        txt_payment = (TextView) findViewById(R.id.txt_payment);
        txt_vehical_cat_type1 = (TextView) findViewById(R.id.txt_vehical_cat_type1);
        txt_vehical_cat_type = (TextView) findViewById(R.id.txt_vehical_cat_type);
        vehicle_number = (TextView) findViewById(R.id.vehicle_number);
        vehicle_type = (TextView) findViewById(R.id.vehicle_type);
        vehicle_color = (TextView) findViewById(R.id.vehicle_color);

        swipeButtonView = (Swipe_Button_View) findViewById(R.id.swipeButtonView);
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
        txt_driver_allowances_day = (TextView) findViewById(R.id.txt_driver_allowances_day);
        txt_driver_allowances_amount = (TextView) findViewById(R.id.txt_driver_allowances_amount);
        txt_helper = (TextView) findViewById(R.id.txt_helper);
        txt_helper_amount = (TextView) findViewById(R.id.txt_helper_amount);
        txt_extra_km = (TextView) findViewById(R.id.txt_extra_km);
        txt_extra_km_amount = (TextView) findViewById(R.id.txt_extra_km_amount);
        txt_extra_time = (TextView) findViewById(R.id.txt_extra_time);
        txt_extra_time_amount = (TextView) findViewById(R.id.txt_extra_time_amount);
        txt_Customer_pay = (TextView) findViewById(R.id.txt_Customer_pay);
        driver_bill_detalis = (TextView) findViewById(R.id.driver_bill_detalis);
        company_bill_detalis = (TextView) findViewById(R.id.company_bill_detalis);
        txt_driver_pay = (TextView) findViewById(R.id.txt_driver_pay);
        txt_net_amount = (TextView) findViewById(R.id.txt_net_amount);
        txt_user_pay = (TextView) findViewById(R.id.txt_user_pay);
        txt_promo_code = (TextView) findViewById(R.id.txt_promo_code);
        txt_discount_amount = (TextView) findViewById(R.id.txt_discount_amount);
        txt_gst = (TextView) findViewById(R.id.txt_gst);
        txt_gst_amount = (TextView) findViewById(R.id.txt_gst_amount);
        txt_insurance = (TextView) findViewById(R.id.txt_insurance);
        txt_helper_user = (TextView) findViewById(R.id.txt_helper_user);
        txt_helper_amount_user = (TextView) findViewById(R.id.txt_helper_amount_user);
        txt_driver_allowances_day_user = (TextView) findViewById(R.id.txt_driver_allowances_day_user);
        txt_driver_allowances_amount_user = (TextView) findViewById(R.id.txt_driver_allowances_amount_user);
        txt_booking_charge = (TextView) findViewById(R.id.txt_booking_charge);
        txt_extra_time_user = (TextView) findViewById(R.id.txt_extra_time_user);
        txt_extra_time_amount_user = (TextView) findViewById(R.id.txt_extra_time_amount_user);
        txt_extra_km_user = (TextView) findViewById(R.id.txt_extra_km_user);
        txt_extra_km_amount_user = (TextView) findViewById(R.id.txt_extra_km_amount_user);

        txt_journy_time = (TextView) findViewById(R.id.txt_journy_time);
        txt_booking_type = (TextView) findViewById(R.id.txt_booking_type);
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
        // Default preferences. The key "id" gives the driver id sent with bids and driver-location
        // requests, and the BillingScreen extras are read from the same store.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        Log.e("datatat", gpsTracker.getLatitude() + "   " + gpsTracker.getLatitude());
        // Geocoded once, when the screen is created. Only the status 5 navigation in list mode
        // uses this stored value; the other navigation buttons geocode again at tap time.
        frome_loction = getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude());

        // Chooses list mode ("20", compared ignoring case) or single-extra mode. The show_data
        // extra must be present, because calling equalsIgnoreCase on a missing extra throws.
        if (getIntent().getStringExtra("show_data").equalsIgnoreCase("20")) {
            // The cast assumes the serialized extra is an ArrayList of Booking1_model. The booking
            // is then taken at index pos.
            Booking_array = (ArrayList<Booking1_model>) getIntent().getSerializableExtra("array");
            pos = Integer.parseInt(getIntent().getStringExtra("pos"));
            // The status decides which block below configures the screen. Values other than 0 to 5
            // only hide the swipe button.
            status = Integer.parseInt(getIntent().getStringExtra("status"));
            vehicel_id = Booking_array.get(pos).getVehicle_id();
            // Starts an asynchronous lookup of the customer's coordinates. The navigation buttons
            // read userLat and userLng only when tapped, so they use whatever has arrived by then.
            getUserLaction(Booking_array.get(pos).getUser_id());

            // The booking's rate string must parse as a float, or onCreate throws here.
            rating.setRating(Float.parseFloat(Booking_array.get(pos).getRate()));
            // Kept for the status 3 bill, where it decides between a distance figure and the
            // "Minimum 4 Km" label.
            km = Double.valueOf(Booking_array.get(pos).getKm());
            try {
                // Pre-fills the bid box with an earlier bid when there is one. A null or "0"
                // amount leaves the box empty, and any exception is ignored so the screen still
                // opens.
                if (Booking_array.get(pos).getBidding_amount() != null && !Booking_array.get(pos).getBidding_amount().equalsIgnoreCase("0")) {
                    edit_amount.setText("" + Booking_array.get(pos).getBidding_amount());
                } else {
                    edit_amount.setText("");
                }
            } catch (Exception e) {
                ;
            }
            if (status == 0) {

                // Status 0 is the bidding view: the card and the Submit button show, and swiping
                // is hidden.
                card.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.GONE);
                gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                bill_price = Double.valueOf(Booking_array.get(pos).getAmount());
                // The GST amount is the price times the rate over 100: 1000 at 18 percent gives
                // 180.0.
                gst_amount = bill_price * (gst / 100);
                Double gst_total = bill_price + gst_amount;

                DecimalFormat df = new DecimalFormat("##.##");
                df.format(gst_total);
                // gst_total1 formats the booking's amount itself. The "##.##" pattern keeps at
                // most two decimals and drops trailing zeros, so 1250.50 becomes "1250.5". This
                // string is the upper bound of the bid check below.
                String gst_total1 = df.format(Double.valueOf(Booking_array.get(pos).getAmount()));

                txt_price.setText("₹ " + gst_total1);
                walletbalance = Double.valueOf(Booking_array.get(pos).getBalance());
                Log.e("datata", walletbalance + "");
                Double Eadd_km = Double.valueOf(Booking_array.get(pos).getKm());
                // Vehicle type "0" is split at 4 km, but all three branches set the minimum amount
                // to 0.0.
                if (Booking_array.get(pos).getVehicle_type().equalsIgnoreCase("0")) {
                    if (Eadd_km <= 4.0) {
                        Double vehicle_base_fare = Double.valueOf(Booking_array.get(pos).getVehicle_km_charge_min());

                        Minimum_Amount = 0.0;
                        Round_Minimum_Amount = (int) Math.round(Minimum_Amount);
                    } else {
                        Double vehicel_per_km = Double.valueOf(Booking_array.get(pos).getVehicle_km_charge());
                        Minimum_Amount = 0.0;
                        Round_Minimum_Amount = (int) Math.round(Minimum_Amount);
                    }
                } else {
                    Double vehicle_base_fare = Double.valueOf(Booking_array.get(pos).getOut_minkm_price());
                    Minimum_Amount = 0.0;
                    Round_Minimum_Amount = (int) Math.round(Minimum_Amount);
                }

                submit.setText("Submit");
                // For vehicle ids 9 to 16 the bill price row is hidden and the hours figure is
                // shown. Their Submit handlers only require a non-empty bid, with no upper or
                // lower bound.
                if (vehicel_id.equalsIgnoreCase("9")) {
                    liner_bill_price.setVisibility(View.GONE);
                    time_hrs.setVisibility(View.VISIBLE);
                    time.setText(Booking_array.get(pos).getHrs());
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty bid gets a toast and no network call.
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Sends the bid text exactly as typed, together with the booking,
                                // customer and vehicle ids.
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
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
                        public void onClick(View view) {
                            if (edit_amount.getText().toString().length() == 0) {
                                Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                            } else {
                                getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                            }

                        }
                    });
                } else {

                    if (vehicel_id.equalsIgnoreCase("11")) {
                        liner_bill_price.setVisibility(View.GONE);
                        time_hrs.setVisibility(View.VISIBLE);
                        time.setText(Booking_array.get(pos).getHrs());
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                }
                            }
                        });
                    } else if (vehicel_id.equalsIgnoreCase("12")) {
                        liner_bill_price.setVisibility(View.GONE);
                        time_hrs.setVisibility(View.VISIBLE);
                        time.setText(Booking_array.get(pos).getHrs());
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                }
                            }
                        });
                    } else if (vehicel_id.equalsIgnoreCase("13")) {
                        liner_bill_price.setVisibility(View.GONE);
                        time_hrs.setVisibility(View.VISIBLE);
                        time.setText(Booking_array.get(pos).getHrs());
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                }
                            }
                        });
                    } else if (vehicel_id.equalsIgnoreCase("14")) {
                        liner_bill_price.setVisibility(View.GONE);
                        time_hrs.setVisibility(View.VISIBLE);
                        time.setText(Booking_array.get(pos).getHrs());
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                }
                            }
                        });
                    } else if (vehicel_id.equalsIgnoreCase("15")) {
                        liner_bill_price.setVisibility(View.GONE);
                        time_hrs.setVisibility(View.VISIBLE);
                        time.setText(Booking_array.get(pos).getHrs());
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                }
                            }
                        });
                    } else if (vehicel_id.equalsIgnoreCase("16")) {
                        liner_bill_price.setVisibility(View.GONE);
                        time_hrs.setVisibility(View.VISIBLE);
                        time.setText(Booking_array.get(pos).getHrs());
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                }
                            }
                        });
                    } else {
                        // Any other vehicle id shows the bill price, and its bid must fall inside
                        // a range.
                        liner_bill_price.setVisibility(View.VISIBLE);
                        time_hrs.setVisibility(View.GONE);

                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edit_amount.getText().toString().length() == 0) {
                                    Toast.makeText(OutSationTruckBill.this, "Please enter amount.", Toast.LENGTH_SHORT).show();
                                } else if (Double.valueOf(edit_amount.getText().toString()) <= Double.valueOf(gst_total1) && Double.valueOf(edit_amount.getText().toString()) >= Round_Minimum_Amount) {
                                    getConfimBooking(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getUser_id(), Booking_array.get(pos).getVehicle_id(), edit_amount.getText().toString());
                                } else {
                                    Toast.makeText(OutSationTruckBill.this, "Your Bidding Amount is Insufficient", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            } else if (status == 5) {

                // Status 5 shows navigation and a swipe that starts the ride after the start OTP
                // is checked.
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.VISIBLE);
                txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                // A forward swipe turns the button green and opens the start OTP dialog. The
                // expected code is the intent's start_otp extra, not a field of the booking.
                swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                    @Override
                    public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                        swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                        random1(4);
                        otp = random1(4);
                        showDialog_OTP1(Booking_array.get(pos).getBooking_id(), getIntent().getStringExtra("start_otp"));
                    }

                    @Override
                    public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                    }
                });
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs the address stored at creation, which is also the start point of
                        // the navigation link.
                        Log.e("datata", frome_loction + "");

                        // Builds a maps link from the encoded current address to the customer's
                        // coordinates. The ACTION_VIEW intent lets the system choose the app that
                        // opens it.
                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(frome_loction) + "&daddr=" + userLat + "," + userLng));
                        startActivity(navigation);
                    }
                });
            } else if (status == 1) {

                // Status 1 hides swipe and navigation and shows the picked button, which reports
                // the pickup.
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.GONE);
                picked.setVisibility(View.VISIBLE);
                txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                picked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any reply from the pickup call sends the driver to Home.
                        getpickup(Booking_array.get(pos).getBooking_id());
                    }
                });
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Geocodes the current position again at tap time, so the start point
                        // follows the driver.
                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(navigation);
                    }
                });
            } else if (status == 2) {

                // Status 2 means the goods are on board: navigation points at the drop address,
                // and the swipe finishes or splits the trip.
                card_navigation_track.setVisibility(View.VISIBLE);
                liner.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.VISIBLE);
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike statuses 5 and 1, the destination here is the drop address text,
                        // not coordinates.
                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + Uri.encode(Booking_array.get(pos).getTo_address())));
                        startActivity(navigation);
                    }
                });
                // Vehicle ids 1 and 2 know trip types. Trip type "0" is a single trip that
                // completes directly. Other trip types depend on repick_up: "0" completes the
                // outward leg, "1" starts the repickup, and any other value completes the whole
                // trip.
                if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("1")) {
                    if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {

                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                random1(4);
                                otp = random1(4);
                                // Starts the driver location, geocode and getKm chain, which fills
                                // totaldist and mins for the completion call made from the dialog.
                                getDriverLaction(sp.getString("id", ""));
                                // Passes the booking's end OTP and payment type. The dialog reads
                                // the payment type to decide whether to show the Online and COD
                                // choice.
                                showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(),Booking_array.get(pos).getPayment_type());
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                            }
                        });
                    } else {
                        if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("0")) {
                            txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setText("Swipe to Complete");
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    getDriverLaction(sp.getString("id", ""));
                                    // Reports the end of the outward leg. Any reply sends the
                                    // driver to Home, and no OTP is asked for.
                                    getRepickup(Booking_array.get(pos).getBooking_id());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                                }
                            });

                        } else if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("1")) {
                            txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                            // Repickup state "1": this swipe starts the return leg through
                            // getRepickupStart.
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
                            txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    // Texts the booking's end OTP, followed by a fixed message, to
                                    // the customer's number, then opens the same end OTP dialog.
                                    // Only this last branch of vehicle ids 1 and 2 sends the text.
                                    getOtp(Booking_array.get(pos).getUser_mno(), Booking_array.get(pos).getEnd_otp() + " is your OTP for Cargolane APP");
                                    showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(),Booking_array.get(pos).getPayment_type());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                                }
                            });
                        }
                    }
                } else if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("2")) {
                    if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                random1(4);
                                otp = random1(4);
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(),Booking_array.get(pos).getPayment_type());
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                            }
                        });
                    } else {
                        if (Booking_array.get(pos).getRepick_up().equalsIgnoreCase("0")) {
                            txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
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
                            txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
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
                            txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(),Booking_array.get(pos).getPayment_type());
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                                }
                            });
                        }
                    }
                } else {
                    // Vehicles other than 1 and 2 have no trip type or repickup stage: the swipe
                    // always asks for the end OTP and completes.
                    swipeButtonView.setText("Swipe to Complete");
                    txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                    swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                        @Override
                        public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                            swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                            random1(4);
                            otp = random1(4);
                            getDriverLaction(sp.getString("id", ""));
                            showDialog_OTP(Booking_array.get(pos).getBooking_id(), Booking_array.get(pos).getEnd_otp(),Booking_array.get(pos).getPayment_type());
                        }

                        @Override
                        public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                        }
                    });
                }
            } else if (status == 3) {
                // Status 3 is the finished bill. It shows the driver's payout breakdown and the
                // customer's charges, and offers no actions.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                l2.setVisibility(View.GONE);
                l3.setVisibility(View.VISIBLE);
                l22.setVisibility(View.VISIBLE);
                l23.setVisibility(View.VISIBLE);
                l24.setVisibility(View.VISIBLE);
                linear_ride_time.setVisibility(View.VISIBLE);
                linear_tds.setVisibility(View.VISIBLE);
                liner_company_charge.setVisibility(View.VISIBLE);
                liner_user_pay.setVisibility(View.VISIBLE);

                liner_gst.setVisibility(View.VISIBLE);

                liner_booking_charge.setVisibility(View.VISIBLE);
                vehical_detalis.setVisibility(View.VISIBLE);
                driver_bill_detalis.setVisibility(View.VISIBLE);
                company_bill_detalis.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                complete.setVisibility(View.VISIBLE);
                rating.setVisibility(View.VISIBLE);
                liner_driver_allowances.setVisibility(View.VISIBLE);
                liner_helper.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.GONE);
                Double Amount = Double.valueOf(Booking_array.get(pos).getLast_amt());
                // Math.round rounds halves up, so a last amount of "1499.5" is shown as 1500 in
                // both pay fields.
                Last_Amount = (int) Math.round(Amount);
                txt_Customer_pay.setText("₹ " + Last_Amount);
                txt_user_pay.setText("₹ " + Last_Amount);

                // Hour-based vehicles 9 to 16 keep the vehicle type rows hidden; the other ids
                // show them.
                if (vehicel_id.equalsIgnoreCase("9") || vehicel_id.equalsIgnoreCase("10") || vehicel_id.equalsIgnoreCase("11") || vehicel_id.equalsIgnoreCase("12") || vehicel_id.equalsIgnoreCase("13") || vehicel_id.equalsIgnoreCase("14") || vehicel_id.equalsIgnoreCase("15") || vehicel_id.equalsIgnoreCase("16")) {

                } else {
                    liner_vehical_type.setVisibility(View.VISIBLE);
                    liner_vehical_type1.setVisibility(View.VISIBLE);

                    l4.setVisibility(View.VISIBLE);
                    l5.setVisibility(View.VISIBLE);
                    l6.setVisibility(View.VISIBLE);
                }
                vehicle_type.setText(Booking_array.get(pos).getVehicle_name());
                vehicle_number.setText(Booking_array.get(pos).getVehicle_number());
                vehicle_color.setText(Booking_array.get(pos).getVehicle_color());

                // The promo and discount rows need both the coupon code and the discount amount to
                // be non-empty.
                if (!Booking_array.get(pos).getCoupon_code().equalsIgnoreCase("") && !Booking_array.get(pos).getDiscount_amt().equalsIgnoreCase("")) {
                    liner_discount_amount.setVisibility(View.VISIBLE);
                    liner_promo_code.setVisibility(View.VISIBLE);
                    txt_discount_amount.setText("₹ " + Booking_array.get(pos).getDiscount_amt());
                    txt_promo_code.setText(Booking_array.get(pos).getCoupon_code());
                } else {
                    liner_discount_amount.setVisibility(View.GONE);
                    liner_promo_code.setVisibility(View.GONE);
                }
                // The extra distance and time rows appear only when the extra km charge and
                // journey time are present, journey km is not "0.0", and journey time is neither
                // "0" nor "0hr0mins". The same test recurs below wherever the extras are priced.
                if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                    liner_extra_km.setVisibility(View.VISIBLE);
                    liner_extra_time.setVisibility(View.VISIBLE);
                    txt_extra_km.setText("Extra Kms ( " + Booking_array.get(pos).getJourney_km() + " Kms " + " * " + Booking_array.get(pos).getExtra_km_chrge() + " ₹ )");
                    // Journey time is given in minutes while the rate is per hour; the amount
                    // lines below divide by 60.
                    txt_extra_time.setText("Additional Time Fare ( " + Booking_array.get(pos).getJourney_time() + " Mins " + " * " + Booking_array.get(pos).getExtra_min_chrge() + " ₹ Per Hr)");

                } else {
                    liner_extra_km.setVisibility(View.GONE);
                    liner_extra_time.setVisibility(View.GONE);
                }

                // Single trips show the distance with up to two decimals when it is at least 4 km,
                // or the "Minimum 4 Km" label. Round trips double both figures: 12.5 km shows
                // "25.0 KM", and 40 minutes shows "80 Mins".
                if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("1")) {
                    if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                        if (km >= 4.0) {
                            DecimalFormat df = new DecimalFormat("##.##");
                            txt_km.setText(df.format(km) + " Kms");
                        } else {
                            txt_km.setText("Minimum 4 Km");
                        }

                        txt_vehical_cat_type1.setText("Single trip");
                        txt_ride_time.setText(Booking_array.get(pos).getMinutes() + " Mins");
                    } else {
                        txt_km.setText((km * 2) + " KM");
                        txt_vehical_cat_type1.setText("Round trip");
                        // The minutes string must be a whole number, or parseInt throws while the
                        // bill is built.
                        int minute = Integer.parseInt(Booking_array.get(pos).getMinutes());
                        txt_ride_time.setText((minute * 2) + " Mins");

                    }
                } else if (Booking_array.get(pos).getVehicle_id().equalsIgnoreCase("2")) {
                    if (Booking_array.get(pos).getTrip_type().equalsIgnoreCase("0")) {
                        if (km >= 4.0) {
                            DecimalFormat df = new DecimalFormat("##.##");
                            txt_km.setText(df.format(km) + " Kms");
                        } else {
                            txt_km.setText("Minimum 4 Km");
                        }
                        txt_vehical_cat_type1.setText("Single trip");
                        txt_ride_time.setText(Booking_array.get(pos).getMinutes() + " Mins");
                    } else {
                        txt_km.setText((km * 2) + " KM");
                        txt_vehical_cat_type1.setText("Round trip");
                        int minute = Integer.parseInt(Booking_array.get(pos).getMinutes());
                        txt_ride_time.setText((minute * 2) + " Mins");
                    }
                } else {
                    // Other vehicles use the same 4 km rule but hide the trip type row.
                    if (km >= 4.0) {
                        DecimalFormat df = new DecimalFormat("##.##");
                        txt_km.setText(df.format(km) + " Kms");
                    } else {
                        txt_km.setText("Minimum 4 Km");
                    }
                    liner_vehical_type1.setVisibility(View.GONE);
                }

                // Vehicle type "1" is labelled Out Station; any other value is labelled Local.
                if (Booking_array.get(pos).getVehicle_type().equalsIgnoreCase("1")) {
                    txt_vehical_cat_type.setText("Out Station");
                } else {
                    txt_vehical_cat_type.setText("Local");
                }

                // A helper status that is neither empty nor "0" adds the helper's daily charge to
                // the driver's payout.
                if (!Booking_array.get(pos).getHelper_status().equalsIgnoreCase("") && !Booking_array.get(pos).getHelper_status().equalsIgnoreCase("0")) {

                    txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                    txt_driver_allowances_day.setText("Driver Allowances (Per Day ₹ " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    txt_helper.setText("Helper (Per Day ₹ " + Booking_array.get(pos).getHelper_charge() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    Double driver_allowances = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                    Double days = Double.valueOf(Booking_array.get(pos).getDays());
                    // The allowance total is the per-day amount times the days: 500 for 2 days
                    // shows "₹ 1000.0", since a Double prints with one decimal.
                    Double mul_driver_allowances = driver_allowances * days;

                    txt_driver_allowances_amount.setText("₹ " + mul_driver_allowances);

                    Double helper_charge = Double.valueOf(Booking_array.get(pos).getHelper_charge());
                    Double mul_helper_allowances= helper_charge * days;
                    txt_helper_amount.setText("₹ " + mul_helper_allowances);

                    if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                        Double jorny_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                        Double extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                        // Extra distance charge is kilometres times the per-km rate: 10 km at 15
                        // gives 150.0.
                        Extra_km =jorny_km * extra_km_chrge;

                        Double jorny_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                        Double extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                        // Extra time charge is minutes times the hourly rate over 60: 90 minutes
                        // at 200 per hour gives 300.0.
                        Extra_time = jorny_time*extra_min_chrge/60;
                    } else {
                        Extra_km =  0.0;
                        Extra_time =  0.0;
                    }
                    txt_extra_km_amount.setText("₹ " +Extra_km);

                    DecimalFormat df= new DecimalFormat("##.##");
                    String extr = df.format(Extra_time);
                    txt_extra_time_amount.setText("₹ " +extr);
                    // Sums the final amount, allowances, helper charge and both extras. For
                    // example, 2000 + 1000 + 600 + 0 + 0 gives 3600.
                    Double sub_total = Double.valueOf(Booking_array.get(pos).getFinal_amt()) + mul_driver_allowances + mul_helper_allowances + Extra_km + Extra_time;

                    Double tds = Double.valueOf(Booking_array.get(pos).getTds());
                    // TDS is the sub-total times the percentage over 100: 3600 at 1 percent is 36.
                    // The "##" format shows it rounded to a whole number, with halves going to the
                    // even neighbour.
                    Double tds_cuttommer = (sub_total * tds / 100);
                    DecimalFormat tot = new DecimalFormat("##");
                    String distal = tot.format(tds_cuttommer);
                    txt_tds.setText("₹ " + distal);
                    tds_name.setText("Less TDS (" + Booking_array.get(pos).getTds() + " %)");
                    txt_company_charge.setText("₹ " + Booking_array.get(pos).getBooking_chrge());
                    Double company_charge = Double.valueOf(Booking_array.get(pos).getBooking_chrge());

                    // The payout before rounding is the sub-total less TDS and the booking charge:
                    // 3600 - 36 - 200 = 3364.
                    Double sub_amount = (sub_total - tds_cuttommer - company_charge);
                    DecimalFormat del = new DecimalFormat("##.##");
                    String delsi = del.format(sub_amount);
                    txt_sub_total.setText("₹ " + delsi);
                    // Rounds to two decimals in a float, then the int cast drops the fraction, so
                    // 3364.67 becomes 3364.
                    float subamt = Math.round(sub_amount * 100.0) / 100.0f;
                    round_total = (int) subamt;
                    bill.setText("₹ " + round_total);
                    txt_driver_pay.setText("₹ " + round_total);
                    // The net figure is the customer's rounded total minus the driver's payout:
                    // 4000 - 3364 leaves 636.
                    net_amount = Last_Amount - round_total;
                    txt_net_amount.setText("₹ " + (Last_Amount - round_total));

                } else {
                    // Without a helper, the helper row is hidden and the sub-total leaves out the
                    // helper charge; the rest of the arithmetic matches the helper branch.
                    liner_helper.setVisibility(View.GONE);
                    txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                    txt_driver_allowances_day.setText("Driver Allowances (Per Day ₹ " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    Double driver_allowances = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                    Double days = Double.valueOf(Booking_array.get(pos).getDays());
                    Double mul_driver_allowances = driver_allowances * days;

                    txt_driver_allowances_amount.setText("₹ " + mul_driver_allowances);
                    if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                        Double jorny_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                        Double extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                        Extra_km =jorny_km * extra_km_chrge;

                        Double jorny_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                        Double extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                        Extra_time = jorny_time*extra_min_chrge/60;
                    } else {
                        Extra_km =  0.0;
                        Extra_time =  0.0;
                    }
                    txt_extra_km_amount.setText("₹ " +Extra_km);
                    DecimalFormat df= new DecimalFormat("##.##");
                    String extr = df.format(Extra_time);
                    txt_extra_time_amount.setText("₹ " +extr);
                    Double sub_total = Double.valueOf(Booking_array.get(pos).getFinal_amt()) + mul_driver_allowances + Extra_km + Extra_time;

                    Double tds = Double.valueOf(Booking_array.get(pos).getTds());
                    Double tds_cuttommer = (sub_total * tds / 100);

                    DecimalFormat tot = new DecimalFormat("##");
                    String distal = tot.format(tds_cuttommer);
                    txt_tds.setText("₹ " + distal);
                    tds_name.setText("Less TDS (" + Booking_array.get(pos).getTds() + " %)");
                    txt_company_charge.setText("₹ " + Booking_array.get(pos).getBooking_chrge());
                    Double company_charge = Double.valueOf(Booking_array.get(pos).getBooking_chrge());

                    Double sub_amount = (sub_total - tds_cuttommer - company_charge);
                    DecimalFormat del = new DecimalFormat("##.##");
                    String delsi = del.format(sub_amount);
                    txt_sub_total.setText("₹ " + delsi);
                    float subamt = Math.round(sub_amount * 100.0) / 100.0f;
                    round_total = (int) subamt;
                    bill.setText("₹ " + round_total);
                    txt_driver_pay.setText("₹ " + round_total);
                    net_amount = Last_Amount - round_total;
                    txt_net_amount.setText("₹ " + (Last_Amount - round_total));

                }

                // The customer-side extra rows use the same presence test as the driver side.
                if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                    liner_extra_km_user.setVisibility(View.VISIBLE);
                    liner_extra_time_user.setVisibility(View.VISIBLE);
                    txt_extra_km_user.setText("Extra Kms ( " + Booking_array.get(pos).getJourney_km() + " Kms " + " * " + Booking_array.get(pos).getExtra_km_chrge() + " ₹ )");
                    txt_extra_time_user.setText("Additional Time Fare ( " + Booking_array.get(pos).getJourney_time() + " Mins " + " * " + Booking_array.get(pos).getExtra_min_chrge() + " ₹ Per Hr)");

                } else {
                    liner_extra_km_user.setVisibility(View.GONE);
                    liner_extra_time_user.setVisibility(View.GONE);
                }

                // Picks the customer breakdown from the insurance and helper flags. "1/1" shows
                // both rows, "1/0" shows insurance, "0/1" shows the helper, and any other pair,
                // including empty values, shows neither. The driver allowance row is visible in
                // every case.
                if (Booking_array.get(pos).getInsurance_status().equalsIgnoreCase("1") && Booking_array.get(pos).getHelper_status().equalsIgnoreCase("1")) {

                    liner_insurance.setVisibility(View.VISIBLE);
                    liner_helper_user.setVisibility(View.VISIBLE);
                    liner_driver_allowances_user.setVisibility(View.VISIBLE);
                    gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                    txt_driver_allowances_day_user.setText("Driver Allowances (Per Day ₹ " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    txt_helper_user.setText("Helper (Per Day ₹ " + Booking_array.get(pos).getHelper_charge() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                    txt_booking_charge.setText("₹ " + Booking_array.get(pos).getBooking_chrge());
                    txt_gst.setText("GST( " + gst + " % )");
                    // The customer's GST is taken on the final amount: 2000 at 18 percent shows "₹
                    // 360".
                    gst_amount = bill_price * (gst / 100);
                    txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));
                    txt_insurance.setText("₹ " + Booking_array.get(pos).getInsurance_charge());

                    Double driver_allowances_user = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                    Double days = Double.valueOf(Booking_array.get(pos).getDays());

                    Double mul_driver_allowances_user = driver_allowances_user * days;
                    txt_driver_allowances_amount_user.setText("₹ " + mul_driver_allowances_user);

                    Double helper_charge_user = Double.valueOf(Booking_array.get(pos).getHelper_charge());
                    Double mul_helper_allowances_user= helper_charge_user * days;
                    txt_helper_amount_user.setText("₹ " + mul_helper_allowances_user);



                    // Prices the customer's extra distance and time with the same formulas as the
                    // driver side, so both views show the same extras.
                    if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                        Double jorny_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                        Double extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                        Extra_km =jorny_km * extra_km_chrge;

                        Double jorny_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                        Double extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                        Extra_time = jorny_time*extra_min_chrge/60;
                    } else {
                        Extra_km =  0.0;
                        Extra_time =  0.0;
                    }
                    txt_extra_km_amount_user.setText("₹ " +Extra_km);

                    DecimalFormat df1= new DecimalFormat("##.##");
                    String extr1 = df1.format(Extra_time);
                    txt_extra_time_amount_user.setText("₹ " +extr1);

                } else if (Booking_array.get(pos).getInsurance_status().equalsIgnoreCase("1") && Booking_array.get(pos).getHelper_status().equalsIgnoreCase("0")) {

                    // Insurance without a helper: no helper line is computed.
                    liner_insurance.setVisibility(View.VISIBLE);
                    liner_helper_user.setVisibility(View.GONE);
                    liner_driver_allowances_user.setVisibility(View.VISIBLE);
                    gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                    txt_driver_allowances_day_user.setText("Driver Allowances (Per Day ₹ " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");

                    bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                    txt_booking_charge.setText("₹ " + Booking_array.get(pos).getBooking_chrge());
                    txt_gst.setText("GST( " + gst + " % )");
                    gst_amount = bill_price * (gst / 100);
                    txt_gst_amount.setText("₹ "+ new DecimalFormat("##.##").format(gst_amount));
                    txt_insurance.setText("₹ " + Booking_array.get(pos).getInsurance_charge());

                    Double driver_allowances_user = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                    Double days = Double.valueOf(Booking_array.get(pos).getDays());

                    Double mul_driver_allowances_user = driver_allowances_user * days;
                    txt_driver_allowances_amount_user.setText("₹ " + mul_driver_allowances_user);



                    if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                        Double jorny_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                        Double extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                        Extra_km =jorny_km * extra_km_chrge;

                        Double jorny_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                        Double extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                        Extra_time = jorny_time*extra_min_chrge/60;
                    } else {
                        Extra_km =  0.0;
                        Extra_time =  0.0;
                    }
                    txt_extra_km_amount_user.setText("₹ " +Extra_km);

                    DecimalFormat df1= new DecimalFormat("##.##");
                    String extr1 = df1.format(Extra_time);
                    txt_extra_time_amount_user.setText("₹ " +extr1);


                }   else if (Booking_array.get(pos).getInsurance_status().equalsIgnoreCase("0") && Booking_array.get(pos).getHelper_status().equalsIgnoreCase("1")) {

                    // A helper without insurance: the insurance row stays hidden and its charge is
                    // not shown.
                    liner_insurance.setVisibility(View.GONE);
                    liner_helper_user.setVisibility(View.VISIBLE);
                    liner_driver_allowances_user.setVisibility(View.VISIBLE);
                    gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                    txt_driver_allowances_day_user.setText("Driver Allowances (Per Day ₹ " + Booking_array.get(pos).getDriver_allowance() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    txt_helper_user.setText("Helper (Per Day ₹ " + Booking_array.get(pos).getHelper_charge() + " * " + Booking_array.get(pos).getDays() + " Day)");
                    bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                    txt_booking_charge.setText("₹ " + Booking_array.get(pos).getBooking_chrge());
                    txt_gst.setText("GST( " + gst + " % )");
                    gst_amount = bill_price * (gst / 100);
                    txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));


                    Double driver_allowances_user = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                    Double days = Double.valueOf(Booking_array.get(pos).getDays());

                    Double mul_driver_allowances_user = driver_allowances_user * days;
                    txt_driver_allowances_amount_user.setText("₹ " + mul_driver_allowances_user);

                    Double helper_charge_user = Double.valueOf(Booking_array.get(pos).getHelper_charge());
                    Double mul_helper_allowances_user= helper_charge_user * days;
                    txt_helper_amount_user.setText("₹ " + mul_helper_allowances_user);



                    if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                        Double jorny_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                        Double extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                        Extra_km =jorny_km * extra_km_chrge;

                        Double jorny_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                        Double extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                        Extra_time = jorny_time*extra_min_chrge/60;
                    } else {
                        Extra_km =  0.0;
                        Extra_time =  0.0;
                    }
                    txt_extra_km_amount_user.setText("₹ " +Extra_km);

                    DecimalFormat df1= new DecimalFormat("##.##");
                    String extr1 = df1.format(Extra_time);
                    txt_extra_time_amount_user.setText("₹ " +extr1);


                }
                else {
                    // Fallback for any other flag pair. Insurance and helper rows are hidden,
                    // while GST, allowance, booking charge and extras are still filled in.
                    liner_insurance.setVisibility(View.GONE);
                    liner_helper_user.setVisibility(View.GONE);
                    liner_driver_allowances_user.setVisibility(View.VISIBLE);
                    gst = Double.valueOf(Booking_array.get(pos).getGst_per());
                    txt_gst.setText("GST( " + gst + " % )");
                    bill_price = Double.valueOf(Booking_array.get(pos).getFinal_amt());
                    gst_amount = bill_price * (gst / 100);
                    txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));

                    Double driver_allowances_user = Double.valueOf(Booking_array.get(pos).getDriver_allowance());
                    Double days = Double.valueOf(Booking_array.get(pos).getDays());

                    Double mul_driver_allowances_user = driver_allowances_user * days;
                    txt_driver_allowances_amount_user.setText("₹ " + mul_driver_allowances_user);

                    txt_booking_charge.setText("₹ " + Booking_array.get(pos).getBooking_chrge());

                    Double helper_charge_user = Double.valueOf(Booking_array.get(pos).getHelper_charge());


                    if (Booking_array.get(pos).getExtra_km_chrge() != null && !Booking_array.get(pos).getExtra_km_chrge().equalsIgnoreCase("") && Booking_array.get(pos).getJourney_time() != null && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("") && !Booking_array.get(pos).getJourney_km().equalsIgnoreCase("0.0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0") && !Booking_array.get(pos).getJourney_time().equalsIgnoreCase("0hr0mins")) {
                        Double jorny_km = Double.valueOf(Booking_array.get(pos).getJourney_km());
                        Double extra_km_chrge = Double.valueOf(Booking_array.get(pos).getExtra_km_chrge());
                        Extra_km =jorny_km * extra_km_chrge;

                        Double jorny_time = Double.valueOf(Booking_array.get(pos).getJourney_time());
                        Double extra_min_chrge = Double.valueOf(Booking_array.get(pos).getExtra_min_chrge());
                        Extra_time = jorny_time*extra_min_chrge/60;
                    } else {
                        Extra_km =  0.0;
                        Extra_time =  0.0;
                    }
                    txt_extra_km_amount_user.setText("₹ " +Extra_km);
                    DecimalFormat df12= new DecimalFormat("##.##");
                    String extr12 = df12.format(Extra_time);
                    txt_extra_time_amount_user.setText("₹ " +extr12);

                }

            } else if (status == 4) {
                // Status 4 shows the fare with a "Cancel Booking !" label on the complete view,
                // and no actions.
                swipeButtonView.setVisibility(View.GONE);
                txt_price.setText("₹ " + Booking_array.get(pos).getFinal_amt());
                submit.setVisibility(View.GONE);
                complete.setVisibility(View.VISIBLE);
                complete.setText("Cancel Booking !");
            } else {
                // Any status without its own block only hides the swipe button.
                swipeButtonView.setVisibility(View.GONE);
            }

            findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ACTION_VIEW intent with a tel: URI opens the dialer with the customer's
                    // number already entered.
                    Intent callintent = new Intent(Intent.ACTION_VIEW);
                    callintent.setData(Uri.parse("tel:" + Booking_array.get(pos).getUser_mno()));
                    startActivity(callintent);
                }
            });

            // In list mode the base fare label shows the final amount; single-extra mode shows the
            // vehicle_base_fare extra instead.
            base.setText("₹ " + Booking_array.get(pos).getFinal_amt());
            txt_name.setText(Booking_array.get(pos).getUser_name());
            tvFromAdd.setText(Booking_array.get(pos).getFrom_address());
            tvToAdd.setText(Booking_array.get(pos).getTo_address());
            tv_min.setText(Booking_array.get(pos).getMinutes());

            txt_booking_id.setText(Booking_array.get(pos).getBooking_id());
            tv_date.setText(Booking_array.get(pos).getBooking_date() + " ,");
            tv_time.setText(Booking_array.get(pos).getBooking_time());
            txt_payment.setText(Booking_array.get(pos).getPayment_type());
            txt_journy_time.setText(Booking_array.get(pos).getAdvanced_datetime());
            txt_booking_type.setText(Booking_array.get(pos).getBooking_type());
            txt_total_km.setText("Total Distance ");
        } else {

            // Single-extra mode reads each field from its own string extra. Only statuses 5, 1 and
            // 2 get actions here; 0, 3 and 4 fall to the last branch, which only hides the swipe
            // button.
            status = Integer.parseInt(getIntent().getStringExtra("status"));
            getUserLaction(getIntent().getStringExtra("user_id"));
            // The rate extra must be present and parse as a float.
            rating.setRating(Float.parseFloat(getIntent().getStringExtra("rate")));

            if (status == 5) {
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.VISIBLE);
                swipeButtonView.setVisibility(View.VISIBLE);
                txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                    @Override
                    public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                        swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                        random1(4);
                        otp = random1(4);
                        // Opens the start OTP dialog for the booking id from the extras. The
                        // expected OTP is the start_otp extra.
                        showDialog_OTP1(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("start_otp"));
                    }

                    @Override
                    public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                    }
                });
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("datata", frome_loction + "");

                        // Unlike list mode, status 5 here geocodes the current position at tap
                        // time.
                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(navigation);
                    }
                });
            } else if (status == 1) {
                submit.setVisibility(View.GONE);
                card_navigation_track.setVisibility(View.GONE);
                swipeButtonView.setVisibility(View.GONE);
                picked.setVisibility(View.VISIBLE);
                txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                picked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the pickup for the booking id from the extras; any reply moves
                        // to Home.
                        getpickup(getIntent().getStringExtra("booking_id"));
                    }
                });

                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + userLat + "," + userLng));
                        startActivity(navigation);
                    }
                });


            } else if (status == 2) {

                card_navigation_track.setVisibility(View.VISIBLE);
                liner.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);

                swipeButtonView.setVisibility(View.VISIBLE);
                navigation_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude())) + "&daddr=" + Uri.encode(getIntent().getStringExtra("to_address"))));
                        startActivity(navigation);
                    }
                });
                // Vehicle ids 1 and 2 complete through showDialog_OTP11 and getCompleteRide11.
                // Other ids use showDialog_OTP, which calls the same endpoint through
                // getCompleteRide.
                if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("1")) {
                    if (getIntent().getStringExtra("trip_type").equalsIgnoreCase("0")) {

                        swipeButtonView.setText("Swipe to Complete");
                        txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                random1(4);
                                otp = random1(4);
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"), getIntent().getStringExtra("payment_type"));
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                            }
                        });
                    } else {
                        // Reads the repick_up extra, which must be present for round trips or
                        // equalsIgnoreCase throws.
                        if (getIntent().getStringExtra("repick_up").equalsIgnoreCase("0")) {
                            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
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
                            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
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
                            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    random1(4);
                                    otp = random1(4);

                                    getDriverLaction(sp.getString("id", ""));
                                    // Texts the end OTP from the extras to the user_mno extra
                                    // before opening the dialog.
                                    getOtp(getIntent().getStringExtra("user_mno"), getIntent().getStringExtra("end_otp") + " is your OTP for Cargolane APP");
                                    showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"), getIntent().getStringExtra("payment_type"));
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
                        txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                        swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                            @Override
                            public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                random1(4);
                                otp = random1(4);
                                getDriverLaction(sp.getString("id", ""));
                                showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"), getIntent().getStringExtra("payment_type"));
                            }

                            @Override
                            public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                            }
                        });
                    } else {
                        if (getIntent().getStringExtra("repick_up").equalsIgnoreCase("0")) {
                            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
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
                            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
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
                            txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                            swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                                @Override
                                public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                                    swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                                    random1(4);
                                    otp = random1(4);
                                    getDriverLaction(sp.getString("id", ""));
                                    showDialog_OTP11(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"), getIntent().getStringExtra("payment_type"));
                                }

                                @Override
                                public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                                }
                            });
                        }
                    }
                } else {
                    swipeButtonView.setText("Swipe to Complete");
                    txt_price.setText("₹ " + getIntent().getStringExtra("final_amt"));
                    swipeButtonView.setOnSwipeCompleteListener_forward_reverse(new OnSwipeCompleteListener() {
                        @Override
                        public void onSwipe_Forward(Swipe_Button_View swipe_button_view) {
                            swipeButtonView.setSwipeBackgroundColor(getResources().getColor(R.color.green));
                            random1(4);
                            otp = random1(4);
                            getDriverLaction(sp.getString("id", ""));
                            showDialog_OTP(getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("end_otp"), getIntent().getStringExtra("payment_type"));
                        }

                        @Override
                        public void onSwipe_Reverse(Swipe_Button_View swipe_button_view) {
                        }
                    });
                }
            } else {
                swipeButtonView.setVisibility(View.GONE);
            }

            findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callintent = new Intent(Intent.ACTION_VIEW);
                    callintent.setData(Uri.parse("tel:" + getIntent().getStringExtra("user_mno")));
                    startActivity(callintent);
                }
            });
            // Base fare label; the remaining labels copy extras directly, and missing extras show
            // as the text "null" plus the label suffix where one is added.
            base.setText("₹ " + getIntent().getStringExtra("vehicle_base_fare"));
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

        // The map loads asynchronously. Route drawing begins in onMapReady, so mMap is never
        // touched before it is set.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Booking status parsed in onCreate; it selects which controls are wired up.
     */
    int status;
    /**
     * Base fare label, found in onCreate and filled in at the end of either mode.
     */
    TextView base;

    @Override
    public void onMapReady(GoogleMap mMap) {
        // The map is stored before the task starts, because the task's onPostExecute draws on it.
        this.mMap = mMap;
        new getdistasunc().execute();
    }

    /**
     * Requests directions between the two address labels and draws the first route with start and
     * end markers, framed so the whole line shows. The background step only fetches; all parsing
     * and drawing happen in onPostExecute on the main thread.
     */
    public class getdistasunc extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {
        JSONObject json;
        jsonparser jsonparser = new jsonparser();

        @SuppressLint({"DefaultLocale", "InlinedApi"})
        protected void onPreExecute() {

        }


        @SuppressLint("DefaultLocale")
        protected Void doInBackground(Void... params) {
            // Uses the pickup and drop text the labels received in onCreate as origin and
            // destination.
            fromintent = tvFromAdd.getText().toString();
            tointent = tvToAdd.getText().toString();

            ArrayList params1 = new ArrayList();

            try {


                // The route_url resource is followed by the encoded origin, then the destination
                // and key parameters. UTF-8 is always available, so the encoding catch does not
                // run in practice.
                this.json = this.jsonparser.makeHttpRequest(getString(R.string.route_url) +
                                URLEncoder.encode(fromintent, "UTF-8") + "&destination=" + URLEncoder.encode(tointent, "UTF-8") +
                                "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY"
                        , "GET", params1);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                // Clears earlier markers and lines first, so running the task again does not stack
                // routes.
                mMap.clear();
                // Takes the first route and its first leg. A reply with no routes throws
                // JSONException, which nulls options below.
                JSONObject route = new JSONObject(this.json.toString()).getJSONArray("routes").getJSONObject(0);
                JSONArray array = route.getJSONArray("legs");
                JSONObject legobj = array.getJSONObject(0);
                JSONObject dobs = legobj.getJSONObject("distance");
                String parsedDistance1 = dobs.getString("value");
                parsedDistance = Double.valueOf(parsedDistance1);
                // Converts metres to kilometres: 8200 becomes 8.2.
                parsedDistance /= 1000.00;

                JSONObject dur = legobj.getJSONObject("duration");
                String time = dur.getString("value");
                double timer_secs = Double.parseDouble(time);
                // These hours and minutes are local to the method. A 5000-second trip gives 1 hour
                // and 23 minutes, but the mins field sent by the completion calls is not changed
                // here.
                int hours = (int) timer_secs / 3600;
                timer_secs = timer_secs - (hours * 3600);
                int mins = (int) timer_secs / 60;

                JSONObject startLocation = legobj.getJSONObject("start_location");
                finallat = startLocation.getDouble("lat");
                finallang = startLocation.getDouble("lng");
                JSONObject endvlocation = legobj.getJSONObject("end_location");
                finalto = endvlocation.getDouble("lat");
                finallangto = endvlocation.getDouble("lng");

                // The overview polyline is the whole route as one encoded string, which decodePoly
                // expands into points.
                JSONObject polygenpoint = route.getJSONObject("overview_polyline");
                String pointgen = polygenpoint.getString("points");


                List<LatLng> list = decodePoly(pointgen);
                // A fresh options object replaces the static one: a 10 px, golden, geodesic line
                // through every decoded point in order.
                options = new PolylineOptions();
                options.width(10f);
                options.color(getResources().getColor(R.color.golden));
                options.geodesic(true);

                for (int i = 0; i < list.size(); i++) {
                    LatLng point = list.get(i);
                    options.add(point);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Nulling options makes the finally block stop before drawing, so a failed parse
                // leaves the map cleared with no markers.
                options = null;
            } finally {
                // The finally block runs after either outcome. It draws nothing unless fine or
                // coarse location permission is granted.
                if (ActivityCompat.checkSelfPermission(OutSationTruckBill.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // no location permission: the route is not drawn
                    return;
                }
                // no route was found or read: nothing is drawn
                if (options == null || options.getPoints().isEmpty()) {
                    return;
                }
                // The green marker is the route start and the red marker is the route end, both
                // from the leg's coordinates.
                MarkerOptions start = new MarkerOptions().position(new LatLng(finallat, finallang)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                MarkerOptions to = new MarkerOptions().position(new LatLng(finalto, finallangto)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mMap.addMarker(start);
                mMap.addMarker(to);

                // The blue my-location dot stays off, while the my-location button setting is
                // turned on.
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                LatLng sydney = new LatLng(finallat, finallang);

                // dist takes the kilometre value, for example 12.345.
                dist = Double.parseDouble(parsedDistance.toString().replace(",", "").replace("km3", ""));
                // Both branches centre on the route start at zoom 15. fixZoom then moves the
                // camera to the whole route, so its framing is the one that stays.
                if (dist > 15) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(sydney).zoom(15).bearing(0).tilt(0).build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    mMap.setPadding(0, 0, 0, 0);
                } else {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(sydney).zoom(15).bearing(0).tilt(0).build();
                    mMap.setPadding(0, 0, 0, 0);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }


                // Both paths call fixZoom with 100 px of padding.
                if (iszoom == false) {
                    fixZoom(100);
                } else {
                    fixZoom(100);
                }

                // The line is added last, after the markers and the camera move, and kept in the
                // polyline field.
                polyline = mMap.addPolyline(options);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    /**
     * Moves the camera so every point of the static route fits inside the given pixel padding. Any
     * exception is ignored, so when there are no options, or the map has no size yet for a bounds
     * update, the camera stays where it was.
     */
    private void fixZoom(int padding) {
        iszoom = true;
        try {
            List<LatLng> LatLngList = options.getPoints();
            LatLngBounds.Builder bc = new LatLngBounds.Builder();

            for (LatLng latLng : LatLngList) {

                // Grows the bounds to include each point; the first point alone is enough for
                // build() to succeed.
                bc.include(latLng);
            }
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), padding));
        } catch (Exception e) {
        }
    }

    // Decodes an encoded polyline string into its list of points.
    private List<LatLng> decodePoly(String encoded) {
        // Each coordinate is a delta from the previous point, so lat and lng accumulate across the
        // loop.
        List<LatLng> poly = new ArrayList();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;
        // Reads one latitude delta and then one longitude delta per pass. The string must hold
        // complete pairs, or charAt throws past its end.
        while (index < len) {
            int shift = 0;
            int result = 0;
            int b;
            do {
                // Each character minus 63 carries 5 data bits in its low bits, plus a continuation
                // bit worth 32.
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            // The lowest bit is the sign. Even 2 becomes 1, while odd 1 (from '@') becomes (0 ^
            // -1), which is -1. XOR with -1 flips every bit, so negative deltas come back.
            lat += (result & 1) != 0 ? (result >> 1) ^ -1 : result >> 1;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            // Decodes the longitude delta the same way. "AA" yields one step of +1 on each axis.
            lng += (result & 1) != 0 ? (result >> 1) ^ -1 : result >> 1;
            // Scales the integer totals by 1e-5 degrees, so "AA" gives the point (0.00001,
            // 0.00001).
            poly.add(new LatLng(lat / 100000.0d, lng / 100000.0d));
        }
        return poly;
    }

    /**
     * Reverse-geocodes a position into its first address line. The Geocoder runs on the calling
     * thread, and the callers here are onCreate and click handlers. On any failure it returns the
     * last stored address, or the empty string if none was ever found.
     */
    public String getAddressformLatlang(Double lat, Double lng) {

        try {
            Geocoder geocoder;

            geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // Asks for at most one address. An IOException leaves the earlier list in place.
                addresses = geocoder.getFromLocation(lat, lng, 1);

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && addresses.size() > 0) {
                getaddtess = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            ;
        }
        return getaddtess;

    }

    /**
     * Submits the driver's bid, along with the driver id from preferences. The progress dialog
     * cannot be cancelled and stays up until a reply or a failure. Both success outcomes open
     * Home.
     */
    public void getConfimBooking(String booking_id, String user_id, String vehicle_id, String amount) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<BookingDetail_model> call = api.getConfimBooking(booking_id, user_id, vehicle_id, amount, sp.getString("id", ""));
        call.enqueue(new retrofit2.Callback<BookingDetail_model>() {
            @Override
            public void onResponse(retrofit2.Call<BookingDetail_model> call, Response<BookingDetail_model> response) {
                // A non-2xx reply only closes the dialog; the driver stays on the bid screen.
                if (!response.isSuccessful()) {
                    dialog.dismiss();
                    return;
                }
                // Success code "2" means the booking was cancelled. Every other code is treated as
                // an accepted bid.
                if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    Toast.makeText(OutSationTruckBill.this, "Sorry this booking has been cancelled.!", Toast.LENGTH_LONG).show();
                    Intent loc =new Intent(OutSationTruckBill.this,Home.class);
                    startActivity(loc);
                    dialog.dismiss();
                } else {
                    Toast.makeText(OutSationTruckBill.this, "Thank You for Bidding.", Toast.LENGTH_LONG).show();

                    Intent loc =new Intent(OutSationTruckBill.this,Home.class);
                    startActivity(loc);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BookingDetail_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the ride start with the driver's coordinates at confirm time. Any HTTP reply, error
     * codes included, opens Home; only a network failure keeps the driver here.
     */
    public void getStartRide(String bookingId, String lat, String lng) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<AboutUs_model> call = api.getStartRidepickup(bookingId, lat, lng);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(retrofit2.Call<AboutUs_model> call, Response<AboutUs_model> response) {

                Intent i = new Intent(OutSationTruckBill.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports that the goods were picked up. Any reply opens Home, and a failure only closes the
     * dialog.
     */
    public void getpickup(String bookingId) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<AboutUs_model> call = api.getpicked_orderRide(bookingId);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(retrofit2.Call<AboutUs_model> call, Response<AboutUs_model> response) {

                Intent i = new Intent(OutSationTruckBill.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Reports the end of the outward leg of a round trip; the next status 2 visit then offers the
     * repickup swipe.
     */
    public void getRepickup(String bookingId) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<AboutUs_model> call = api.getrepickup_journyRide(bookingId);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(retrofit2.Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent i = new Intent(OutSationTruckBill.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the return leg of a round trip. As in the other stage calls, any reply opens Home.
     */
    public void getRepickupStart(String bookingId) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<AboutUs_model> call = api.getrepickup_CompleteJournyRide(bookingId);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(retrofit2.Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent i = new Intent(OutSationTruckBill.this, Home.class);
                startActivity(i);
                dialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Sends completion with the booking id, position, totaldist, mins, payment mode and the OTP
     * the driver typed. Code "1" moves on to getinertdriveramount with the returned last amount,
     * "2" and "4" show wallet and OTP toasts, and any other code shows a driver wallet toast.
     */
    public void getCompleteRide(String booking_id, String lat, String lng, String payment, String end_otp) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        // totaldist and mins come from the last finished getKm run, which the swipe started
        // through getDriverLaction. A confirm sent before that run finishes carries the earlier
        // values, or 0.0 and 0.
        retrofit2.Call<AboutUs_model> call = api.getcomplete_journy(booking_id, lat, lng, String.valueOf(totaldist), String.valueOf(mins), payment, end_otp);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(retrofit2.Call<AboutUs_model> call, Response<AboutUs_model> response) {
                // The dialog closes before the reply is checked, so every outcome, including a
                // non-2xx reply, leaves the screen usable.
                dialog.dismiss();
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    getinertdriveramount(booking_id, "" + response.body().getLast_amt());


                } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    Toast.makeText(OutSationTruckBill.this, "Insufficient User Wallet Balance ...", Toast.LENGTH_SHORT).show();
                } else if (response.body().getSuccess().equalsIgnoreCase("4")) {
                    Toast.makeText(OutSationTruckBill.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(OutSationTruckBill.this, "Insufficient Wallet Balance \n                 Please Check...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Used by the showDialog_OTP11 path. It calls the same endpoint with the same arguments and
     * reacts to the codes exactly as getCompleteRide does.
     */
    public void getCompleteRide11(String booking_id, String lat, String lng, String payment, String end_otp) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<AboutUs_model> call = api.getcomplete_journy(booking_id, lat, lng, String.valueOf(totaldist), String.valueOf(mins), payment, end_otp);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(retrofit2.Call<AboutUs_model> call, Response<AboutUs_model> response) {
                dialog.dismiss();
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    getinertdriveramount(booking_id, "" + response.body().getLast_amt());


                } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    Toast.makeText(OutSationTruckBill.this, "Insufficient User Wallet Balance ...", Toast.LENGTH_SHORT).show();
                } else if (response.body().getSuccess().equalsIgnoreCase("4")) {
                    Toast.makeText(OutSationTruckBill.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(OutSationTruckBill.this, "Insufficient Wallet Balance \n                 Please Check...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Second step after a successful completion: it records the driver amount and, on code "1",
     * opens BillingScreen. Any other code only closes the dialog, so the driver stays on this
     * screen.
     */
    public void getinertdriveramount(String booking_id, String last_amount) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<Login_model> call = api.getinsertdriveramount(booking_id);
        call.enqueue(new retrofit2.Callback<Login_model>() {
            @Override
            public void onResponse(retrofit2.Call<Login_model> call, Response<Login_model> response) {
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    Intent billing_intent = new Intent(OutSationTruckBill.this, BillingScreen.class);
                    // The last amount and booking id come from the completion reply. The other
                    // extras are read from default preferences, which this screen reads but never
                    // writes, and absent keys become empty strings.
                    billing_intent.putExtra("last_amt", "" + last_amount);
                    billing_intent.putExtra("from_address", "" + sp.getString("from_address", ""));
                    billing_intent.putExtra("to_address", "" + sp.getString("to_address", ""));
                    billing_intent.putExtra("vehicle_name", "" + sp.getString("vehicle_name", ""));
                    billing_intent.putExtra("user_name", "" + sp.getString("user_name", ""));
                    billing_intent.putExtra("booking_date", "" + sp.getString("booking_date", ""));
                    billing_intent.putExtra("booking_time", "" + sp.getString("booking_time", ""));
                    billing_intent.putExtra("user_mno", "" + sp.getString("user_mno", ""));
                    billing_intent.putExtra("vehicle_id", "" + sp.getString("vehicle_id", ""));
                    billing_intent.putExtra("show_data", "" + sp.getString("show_data", ""));
                    billing_intent.putExtra("payment_type", "" + sp.getString("payment_type", ""));
                    billing_intent.putExtra("booking_id", booking_id + "");
                    startActivity(billing_intent);
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a string of len digits from a SHA1PRNG generator. nextInt(9) gives each digit in the
     * range 0 to 8, so a call with 4 might return "3071". If the algorithm is missing, it returns
     * an empty string.
     */
    public static String random1(int len) {
        SecureRandom rnd = null;
        StringBuilder sb = new StringBuilder();
        try {
            rnd = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < len; i++)
                sb.append(rnd.nextInt(9));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * End OTP dialog for list mode and for the last single-extra branch. The Online and COD choice
     * appears only when the booking is paid online, so a cash booking always sends its own payment
     * type.
     */
    public void showDialog_OTP(final String booking_id, final String end_otp, String payment_type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        final EditText edit_otp = (EditText) dialog.findViewById(R.id.edit_otp);
        TextView tvresendotp = (TextView) dialog.findViewById(R.id.tvresendotp);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        RadioGroup rd_layout = (RadioGroup) dialog.findViewById(R.id.rd_layout);
        RadioButton rb_online = (RadioButton) dialog.findViewById(R.id.rb_online);
        RadioButton rb_cod = (RadioButton) dialog.findViewById(R.id.rb_cod);
        // Starts from the booking's own payment type, so a confirm with no radio tap keeps it.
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
            public void onClick(View v) {
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(OutSationTruckBill.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Position is read at confirm time, the moment the ride is marked complete.
                    String lat = String.valueOf(gpsTracker.getLatitude());
                    String lng = String.valueOf(gpsTracker.getLongitude());
                    // the server checks the OTP against the customer's and refuses a wrong one
                    getCompleteRide(booking_id, lat, lng, payment_data1, edit_otp.getText().toString());
                    // The dialog closes as soon as the request is sent. A wrong OTP is reported
                    // later by the completion reply's toast.
                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }

    /**
     * Same dialog as showDialog_OTP, but confirming calls getCompleteRide11; the single-extra mode
     * uses it for vehicle ids 1 and 2.
     */
    public void showDialog_OTP11(final String booking_id, final String end_otp, String payment_type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        final EditText edit_otp = (EditText) dialog.findViewById(R.id.edit_otp);
        TextView tvresendotp = (TextView) dialog.findViewById(R.id.tvresendotp);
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
            public void onClick(View v) {
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(OutSationTruckBill.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {
                    String lat = String.valueOf(gpsTracker.getLatitude());
                    String lng = String.valueOf(gpsTracker.getLongitude());
                    // the server checks the OTP against the customer's and refuses a wrong one
                    getCompleteRide11(booking_id, lat, lng, payment_data1, edit_otp.getText().toString());
                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }
    /**
     * Start OTP dialog. The typed code is compared on the device with the expected one, ignoring
     * case. A match starts the ride, while a mismatch shows a toast and leaves the dialog open for
     * another try.
     */
    public void showDialog_OTP1(final String booking_id, final String strat_otp) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        final EditText edit_otp = (EditText) dialog.findViewById(R.id.edit_otp);
        TextView tvresendotp = (TextView) dialog.findViewById(R.id.tvresendotp);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);


        // Empty input, a match and a mismatch each have their own branch. Only a match closes the
        // dialog.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(OutSationTruckBill.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else if (strat_otp.equalsIgnoreCase(edit_otp.getText().toString())) {
                    String lat = String.valueOf(gpsTracker.getLatitude());
                    String lng = String.valueOf(gpsTracker.getLongitude());
                    getStartRide(booking_id, lat, lng);
                    dialog.dismiss();
                } else {
                    Toast.makeText(OutSationTruckBill.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();

    }

    /**
     * Sends an SMS through the gateway at msg_url with the account fields, the number and the
     * message text. Both callbacks are empty, so a failed send goes unnoticed.
     */
    public void getOtp(String mno, String otp) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.msg_url))
                .addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<OTP_Model> call = api.getOTP("YOUR_SMS_USERNAME", "YOUR_SMS_PASSWORD", mno, "YOUR_SENDER_ID", otp, "0", "2");
        call.enqueue(new retrofit2.Callback<OTP_Model>() {
            @Override
            public void onResponse(retrofit2.Call<OTP_Model> call, Response<OTP_Model> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<OTP_Model> call, Throwable t) {

            }
        });
    }


    /**
     * Stores a start OTP for a booking through the comman_url service, using the "add_startOtp"
     * action. The reply is ignored.
     */
    public void getStart_Otp(String booking_id, String start_otp) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<Home_model> call = api.getStart_otp("add_startOtp", booking_id, start_otp);
        call.enqueue(new retrofit2.Callback<Home_model>() {
            @Override
            public void onResponse(retrofit2.Call<Home_model> call, Response<Home_model> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<Home_model> call, Throwable t) {

            }
        });
    }


    /**
     * Stores an end OTP through the same service, using the "add_endOtp" action. The reply is
     * ignored.
     */
    public void getEnd_Otp(String booking_id, String end_otp) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<Home_model> call = api.getEnd_otp("add_endOtp", booking_id, end_otp);
        call.enqueue(new retrofit2.Callback<Home_model>() {
            @Override
            public void onResponse(retrofit2.Call<Home_model> call, Response<Home_model> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<Home_model> call, Throwable t) {

            }
        });
    }


    /**
     * Fetches the driver's last stored position. On code "1" it keeps the coordinates and geocodes
     * them, which also starts getKm; on any other code the chain stops and the distance fields are
     * left as they were.
     */
    public void getDriverLaction(String id) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<Driver_detail_model> call = api.getDriverDetail(id);
        call.enqueue(new retrofit2.Callback<Driver_detail_model>() {
            @Override
            public void onResponse(retrofit2.Call<Driver_detail_model> call, Response<Driver_detail_model> response) {
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    driverLat = Double.valueOf(response.body().getLat());
                    driverLng = Double.valueOf(response.body().getLng());
                    // Retrofit delivers this callback on the main thread, so the geocoding below,
                    // and the AsyncTask it starts, begin from the main thread.
                    getAddressformLatlang12(driverLat, driverLng);
                    Log.e("datat", driverLat + "    " + driverLng);

                }
            }

            @Override
            public void onFailure(retrofit2.Call<Driver_detail_model> call, Throwable t) {

            }
        });
    }

    /**
     * Same lookup as getAddressformLatlang, but it also starts getKm. getKm runs even when the
     * lookup failed, and then routes to the previously stored address.
     */
    public String getAddressformLatlang12(Double lat, Double lng) {

        try {
            Geocoder geocoder;

            geocoder = new Geocoder(this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1);

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && addresses.size() > 0) {
                getaddtess = addresses.get(0).getAddressLine(0);

            }

            // getKm reads getaddtess as its destination, so it has to start after the lookup has
            // stored the address.
            new getKm().execute();

        } catch (Exception e) {
            ;
        }
        return getaddtess;

    }


    /**
     * Measures the route from the pickup label to the driver's geocoded address. It stores
     * totaldist and the hours, mins and secs of the duration for the completion call, and draws
     * nothing.
     */
    public class getKm extends AsyncTask<Void, Integer, Void> implements
            DialogInterface.OnCancelListener {
        JSONObject json;
        jsonparser jsonparser = new jsonparser();

        @SuppressLint({"DefaultLocale", "InlinedApi"})
        protected void onPreExecute() {

        }


        @SuppressLint("DefaultLocale")
        protected Void doInBackground(Void... params) {
            fromintent = tvFromAdd.getText().toString();
            // The destination is the shared address field, whatever the last geocoding left there.
            tointent = getaddtess;

            ArrayList params1 = new ArrayList();

            try {


                this.json = this.jsonparser.makeHttpRequest(getString(R.string.route_url) +
                                URLEncoder.encode(fromintent, "UTF-8") + "&destination=" + URLEncoder.encode(tointent, "UTF-8") +
                                "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY"
                        , "GET", params1);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                // Takes the first leg of the first route. A reply with no routes throws
                // JSONException, and all fields keep their old values.
                JSONArray array = new JSONObject(this.json.toString()).getJSONArray("routes").getJSONObject(0).getJSONArray("legs");
                JSONObject legobj = array.getJSONObject(0);
                JSONObject dobs = legobj.getJSONObject("distance");
                String parsedDistance1 = dobs.getString("value");

                parsedDistance = Double.valueOf(parsedDistance1);
                JSONObject dur = legobj.getJSONObject("duration");
                String time = dur.getString("value");
                // Converts metres to kilometres: 15400 becomes 15.4.
                parsedDistance /= 1000.00;

                double timer_secs = Double.parseDouble(time);
                // Splits the duration into whole hours, minutes and seconds: 3725 seconds gives 1,
                // then 125 left gives 2 minutes, then 5 seconds.
                hours = (int) timer_secs / 3600;
                timer_secs = timer_secs - (hours * 3600);
                mins = (int) timer_secs / 60;
                timer_secs = timer_secs - (mins * 60);
                secs = (int) timer_secs;

                dist = Double.parseDouble(parsedDistance.toString().replace(",", "").replace("km3", ""));
                // This becomes the distance sent by the next completion call.
                totaldist = dist;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * Fetches the customer's stored coordinates through the comman_url service, using the
     * "get_userLatlng" action. Only code "1" sets userLat and userLng, and the navigation buttons
     * then use them as the destination.
     */
    public void getUserLaction(String id) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        retrofit2.Call<Driver_detail_model> call = api.getuserDetail("get_userLatlng", id);
        call.enqueue(new retrofit2.Callback<Driver_detail_model>() {
            @Override
            public void onResponse(retrofit2.Call<Driver_detail_model> call, Response<Driver_detail_model> response) {
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    userLat = Double.valueOf(response.body().getLat());
                    userLng = Double.valueOf(response.body().getLng());
                    Log.e("datat", driverLat + "    " + driverLng);

                }
            }

            @Override
            public void onFailure(retrofit2.Call<Driver_detail_model> call, Throwable t) {

            }
        });
    }
}
