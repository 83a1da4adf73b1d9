package com.elravex.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.elravex.Adapter.Bookinglist_Adapter;
import com.elravex.Model.AboutUs_model;
import com.elravex.Model.Booking1_model;
import com.elravex.Model.BookingDetail_model;
import com.elravex.Model.Driver_detail_model;
import com.elravex.Model.Home_model;
import com.elravex.Model.Login_model;
import com.elravex.Notification.Const;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.GPSTracker;
import com.elravex.Util.RS_Application;
import com.elravex.Util.jsonparser;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.thekhaeng.pushdownanim.PushDownAnim.MODE_SCALE;

/**
 * Registers itself as the map-ready callback, as the connection callbacks and failure listener of
 * each GoogleApiClient it builds, and as the fused location listener, so map setup, client
 * connection and location fixes all come back into this activity.
 */
public class Home extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Set in onMapReady. onLocationChanged draws the position marker and moves the camera through
     * it, and onRequestPermissionsResult turns on the my-location layer with it.
     */
    private GoogleMap mMap;
    /**
     * Replaced every 3 seconds by latlnghandler, which disconnects the previous client first, and
     * also built by buildGoogleApiClient. onDestroy disconnects whichever instance is current at
     * that moment.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Latest fix handed to onLocationChanged.
     */
    Location mLastLocation;
    /**
     * The single green marker for the current position. onLocationChanged removes it before adding
     * the next one, which is the only place a marker is added, so the map holds at most one.
     */
    Marker mCurrLocationMarker;
    /**
     * Built twice per cycle. latlnghandler sets a 10 s / 1 s request, but startLocationUpdates
     * overwrites it with the UPDATE_INTERVAL / FASTEST_INTERVAL request before it reaches
     * requestLocationUpdates.
     */
    LocationRequest mLocationRequest;
    TextView txt_user_name, txt_booking_id, txt_name_pick, txt_name_drop, tvonline, tvoffline, txt_alloted, txt_coming_pickup, txt_in_progress, user_call, total_time, total_trip, txt_wallet;
    ImageView ivOn, img_chat;
    LinearLayout rel_current;
    /**
     * Customer coordinates filled in by getUserLaction's reply. They stay 0.0 until the first
     * successful reply and are read by the pickup-tracking handler in the local-truck branch.
     */
    private double userLat;
    private double userLng;
    /**
     * Default shared preferences, static so the whole class uses one instance. It carries the
     * driver id, the is_on flag, the last coordinates under addresslat and addreslng, and every
     * field of the current booking that the panel handlers read back.
     */
    static SharedPreferences sp;
    LinearLayout line_Profile, line_trip, line_Earning, liner_alloted_detalis, liner_pickup_detalis, liner_inprogress_detalis, liner_pick_track, liner_inprogress_track, liner_txt_alloted, liner_user_info, liner_txt_coming_pickup, liner_txt_inprogress, liner_alloted_cancle_booking, liner_call_details;
    /**
     * One editor is reused everywhere. putString calls queue on it and are written together at the
     * next commit, which is why a block of puts followed by a single commit still stores all of
     * them.
     */
    SharedPreferences.Editor ed;
    /**
     * statusonoff is "1" when online, and anything else, including the empty default, means
     * offline. dropAddressLine and addressLine hold the last reverse-geocoded addresses, and
     * addresslat and addresslng hold the last fix as text. payment_data1 is the payment method the
     * end-ride dialog submits. d_status and d_title are the stored KYC state and message.
     */
    String statusonoff, dropAddressLine = "", addressLine = "", addresslat, addresslng, payment_data1 = "Online", d_status, d_title;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location permission
     * reply.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Interval pair used by startLocationUpdates: a fix is wanted every 20000 ms, but one may
     * arrive as often as every 2000 ms.
     */
    private long UPDATE_INTERVAL = 20000;  /* 20 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    TextView txt_msg, txt_rate, pick_track, alloted_detalis, pickup_detalis, inprogress_detalis, inprogress_track;
    /**
     * Destination coordinates as text, written by getLocationFromAddress and read straight into
     * the directions URL. Until a geocode succeeds they are null, which string concatenation turns
     * into "null".
     */
    String Latt, Lonn;
    Timer timer = new Timer();
    /**
     * Main-thread handler for both polling loops. onDestroy clears all of its pending callbacks,
     * which stops latlnghandler and latlnghandler1 from reposting.
     */
    Handler handler = new Handler();
    LinearLayout inprogress, coming_pickup, alloted, l2;
    LinearLayout liner_toase;
    /**
     * Holds the value of the second random1(4) call made by each OTP button handler.
     */
    String otp;
    /**
     * Last result list from either reverse-geocode helper. Because it is a field, a lookup that
     * throws leaves the previous list in place for the size check that follows.
     */
    List<Address> addresses;
    /**
     * Driver id read from preferences in onCreate and sent by getHome. Being static, it is shared
     * by every Home instance.
     */
    static String id;
    /**
     * Route origin and destination that getKm reads on its background thread: the stored
     * from_address and the last dropAddressLine.
     */
    String fromintent, tointent;
    /**
     * Parts of the route duration from getKm. mins is the minutes left after whole hours are
     * removed, and it is the value getCompleteRide sends.
     */
    int hours, mins, secs;
    GPSTracker gpsTracker;
    ProgressDialog dialog;
    /**
     * Route distance in kilometres from getKm. totaldist is what getCompleteRide sends, and it is
     * reset to 0.0 when the route reply cannot be parsed.
     */
    Double parsedDistance = 0.0, dist = 0.0, totaldist = 0.0;
    private LocationManager mLocationManager;
    ListView bidding_list;
    /**
     * Bid list shown in bidding_list. getBookings replaces it with a fresh list on every
     * successful reply rather than appending to it.
     */
    ArrayList<Booking1_model> arrayList = new ArrayList<>();
    Const aConst;

    /**
     * Wires up the screen and starts the background work. Preferences are opened before anything
     * reads them, the KYC gate dialogs cover the screen when needed, the map loads asynchronously
     * and the two polling loops begin. The booking panels stay unbound until the first
     * getlatlngupdate reply, about 3 seconds later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // GPSTracker supplies the coordinates used for reverse geocoding and for the start-ride
        // and end-ride requests.
        gpsTracker = new GPSTracker(Home.this);
        aConst = new Const();
        aConst.startPowerSaverIntent(Home.this);
        // Must come before getRechargeStatus and the id reads below, which all go through sp and
        // ed.
        sp = PreferenceManager.getDefaultSharedPreferences(Home.this);
        ed = sp.edit();
        // The reply sets txt_msg, which is only found further down. Retrofit delivers callbacks on
        // the main thread, so the reply cannot be handled until onCreate has returned and the view
        // has been assigned.
        getRechargeStatus();
        RS_Application.set(Home.this);
        // Waits 2 seconds, then starts the service, version and welcome checks.
        version_data();
        txt_wallet = findViewById(R.id.wallet);
        txt_msg = findViewById(R.id.txt_msg);
        txt_rate = findViewById(R.id.rate);
        ivOn = findViewById(R.id.ivOn);
        img_chat = findViewById(R.id.img_chat);
        tvonline = findViewById(R.id.tvonline);
        total_time = findViewById(R.id.total_time);
        total_trip = findViewById(R.id.total_trip);
        tvoffline = findViewById(R.id.tvoffline);
        txt_name_pick = findViewById(R.id.txt_name_pick);
        txt_name_drop = findViewById(R.id.txt_name_drop);
        inprogress_detalis = findViewById(R.id.inprogress_detalis);
        inprogress_track = findViewById(R.id.inprogress_track);
        alloted_detalis = findViewById(R.id.alloted_detalis);
        pickup_detalis = findViewById(R.id.pickup_detalis);
        txt_booking_id = findViewById(R.id.txt_booking_id);
        pick_track = findViewById(R.id.pick_track);
        txt_alloted = findViewById(R.id.txt_alloted);
        txt_coming_pickup = findViewById(R.id.txt_coming_pickup);
        txt_in_progress = findViewById(R.id.txt_in_progress);
        txt_user_name = findViewById(R.id.txt_user_name);
        user_call = findViewById(R.id.user_call);
        liner_user_info = findViewById(R.id.liner_user_info);
        line_Profile = findViewById(R.id.line_Profile);
        liner_toase = findViewById(R.id.liner_toase);
        line_trip = findViewById(R.id.line_trip);
        line_Earning = findViewById(R.id.line_Earning);
        rel_current = findViewById(R.id.rel_current);
        inprogress = findViewById(R.id.inprogress);
        coming_pickup = findViewById(R.id.coming_pickup);
        alloted = findViewById(R.id.alloted);
        liner_txt_alloted = findViewById(R.id.liner_txt_alloted);
        liner_alloted_detalis = findViewById(R.id.liner_alloted_detalis);
        liner_pickup_detalis = findViewById(R.id.liner_pickup_detalis);
        liner_txt_coming_pickup = findViewById(R.id.liner_txt_coming_pickup);
        liner_pick_track = findViewById(R.id.liner_pick_track);
        liner_inprogress_detalis = findViewById(R.id.liner_inprogress_detalis);
        liner_txt_inprogress = findViewById(R.id.liner_txt_inprogress);
        liner_inprogress_track = findViewById(R.id.liner_inprogress_track);
        liner_alloted_cancle_booking = findViewById(R.id.liner_alloted_cancle_booking);
        liner_call_details = findViewById(R.id.liner_call_details);
        l2 = findViewById(R.id.l2);
        bidding_list = findViewById(R.id.bidding_list);

        // Missing keys read as empty strings, so a fresh install is treated as offline and passes
        // the KYC gate below untouched.
        id = sp.getString("id", "");
        d_status = sp.getString("kyc_status", "");
        d_title = sp.getString("reupload_msg", "");
        statusonoff = sp.getString("is_on", "");
        // A TextView scrolls a marquee only while it is selected.
        txt_msg.setSelected(true);
        // First fill of the trip, earnings and rating figures. onResume calls getHome again, so on
        // first launch it runs twice.
        getHome();
        // These nine wrappers add only the press-scale effect (0.89) with empty click handlers.
        // getlatlngupdate later sets real click listeners on the same nine views once a booking
        // state arrives.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_txt_alloted)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_alloted_detalis)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_txt_coming_pickup)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_pickup_detalis)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_pick_track)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_txt_inprogress)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_inprogress_detalis)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_inprogress_track)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_alloted_cancle_booking)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Sets the toggle's initial look from the stored flag: "1" shows the online animation and
        // anything else the off animation, with the two labels' colours swapped between the cases.
        if (statusonoff.equalsIgnoreCase("1")) {
            ivOn.setImageResource(R.drawable.gif);
            tvoffline.setTextColor(getResources().getColor(R.color.white));
            tvonline.setTextColor(getResources().getColor(R.color.black));
        } else {
            ivOn.setImageResource(R.drawable.gif_off);
            tvonline.setTextColor(getResources().getColor(R.color.white));
            tvoffline.setTextColor(getResources().getColor(R.color.black));
        }
        // The action depends on statusonoff at click time, not on the value read in onCreate,
        // because both branches update the field.
        ivOn.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View view) {
                // Going offline asks first, and the flag changes only if the dialog's confirm
                // button is pressed. getHome refreshes the figures meanwhile.
                if (statusonoff.equalsIgnoreCase("1")) {
                    getHome();
                    showDialog_ON_OFF();
                } else {
                    // Going online needs no confirmation. The flag is saved, the UI is switched,
                    // and getOnOffupdate sends the new value to the server.
                    statusonoff = "1";
                    ed.putString("is_on", statusonoff).commit();
                    ivOn.setImageResource(R.drawable.gif);
                    tvoffline.setTextColor(getResources().getColor(R.color.white));
                    tvonline.setTextColor(getResources().getColor(R.color.black));
                    getOnOffupdate();
                    getHome();
                }

            }
        });
        // KYC gate. A stored status of "2" or "0" covers the screen with a full-size,
        // non-cancellable dialog whose only button logs out and closes the app; any other status
        // leaves the screen usable.
        if (d_status.equalsIgnoreCase("2")) {
            final Dialog dialog = new Dialog(Home.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_approve);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView yes = dialog.findViewById(R.id.yes);
            TextView title = dialog.findViewById(R.id.title);
            // A missing message can be stored as the text "null", in which case a fixed waiting
            // message is shown instead.
            if (d_title.equalsIgnoreCase("null")) {
                title.setText("Waiting for KYC approval");
            } else {
                title.setText(d_title);
            }
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the preferences removes the stored driver id, so the next launch
                    // starts without one.
                    ed.clear().commit();
                    finishAffinity();
                }
            });
            dialog.show();
        } else if (d_status.equalsIgnoreCase("0")) {
            final Dialog dialog = new Dialog(Home.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_approve);
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView yes = dialog.findViewById(R.id.yes);
            TextView title = dialog.findViewById(R.id.title);
            if (d_title.equalsIgnoreCase("null")) {
                title.setText("Waiting for KYC approval");
            } else {
                title.setText(d_title);
            }
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finishAffinity only schedules the activities to finish, so the clear and
                    // commit on the next line still run in this call.
                    finishAffinity();
                    ed.clear().commit();

                }
            });
            dialog.show();
        }
        // On API 23 and above, location must be granted at run time. The answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        // The map loads asynchronously. onMapReady continues setup, including the first location
        // client when permission is present.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Starts the 3-second loop for location and booking state, and the 4-second loop for the
        // bid list.
        latlnghandler();
        latlnghandler1();

        line_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Profile.class);
                startActivity(intent);
            }
        });
        // Opens the trips list with pos "0" as its extra.
        line_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Bookinging_List.class);
                intent.putExtra("pos", "0");
                startActivity(intent);
            }
        });
        line_Earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Wallet.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Repeats every 3000 ms until onDestroy clears the handler. Each pass drops the old location
     * client, builds and connects a new one whose onConnected requests fresh updates, then calls
     * getlatlngupdate straight away with whatever coordinates are already stored. For example, the
     * pass at 6 s sends what was stored by then, at best the fix from the client connected at 3 s,
     * because the client it has just connected has not reported yet.
     */
    public void latlnghandler() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Disconnecting first keeps one live client at a time instead of a new one piling
                // up every tick.
                if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                mGoogleApiClient = new GoogleApiClient.Builder(Home.this)
                        .addConnectionCallbacks(Home.this)
                        .addOnConnectionFailedListener(Home.this)
                        .addApi(LocationServices.API)
                        .build();
                mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // This request is replaced in startLocationUpdates before any updates are
                // requested.
                mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000).setFastestInterval(1000);
                mGoogleApiClient.connect();
                getlatlngupdate();
                // Reposting from inside run creates the loop.
                // handler.removeCallbacksAndMessages(null) in onDestroy breaks the chain.
                latlnghandler();
            }
        }, 3000);
    }

    /**
     * Reloads the pending-bid list every 4000 ms until onDestroy clears the handler.
     */
    public void latlnghandler1() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                getBookings();
                Log.e("datatta", "yes");
                latlnghandler1();
            }
        }, 4000);
    }

    /**
     * Runs getService once, 2000 ms later, on a fresh Handler rather than the field, so onDestroy
     * does not cancel it.
     */
    public void version_data() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getService();
            }
        }, 2000);
    }

    /**
     * Sends the current online flag for this driver. The reply and any failure are not acted on,
     * so the toggle keeps its new local state whatever the server answers.
     */
    public void getOnOffupdate() {
        Retrofit retrofitapi = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofitapi.create(Api.class);
        // The driver id fills the first two parameters of the call, and statusonoff is the third.
        final Call<Login_model> responseCall = api.getonoffup(sp.getString("id", ""), sp.getString("id", ""), statusonoff);
        responseCall.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });

    }

    /**
     * Runs when a freshly connected client is ready. The location updates it requests feed
     * onLocationChanged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Handles each fix. It saves the fix to preferences for getlatlngupdate, redraws the position
     * marker, titles the marker from a reverse geocode of the location manager's last known fix,
     * centres the camera, then stops updates on the current client. Because updates stop after the
     * first fix, new fixes come from latlnghandler reconnecting a client every 3 seconds rather
     * than from the request's own interval.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Stored as text under addresslat and addreslng. getlatlngupdate and every directions URL
        // read these same two keys, so both spellings have to match across the class.
        addresslat = Double.toString(location.getLatitude());
        addresslng = Double.toString(location.getLongitude());
        ed.putString("addresslat", addresslat);
        ed.putString("addreslng", addresslng);
        ed.commit();
        mLastLocation = location;
        // Removing the old marker first keeps a single marker for the current position.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        //Place current location marker
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to providers that are currently enabled.
        String provider = locationManager.getBestProvider(new Criteria(), true);

        // getLastKnownLocation requires a location permission. Without either one, the method
        // returns here after the coordinates have been saved but before any marker is drawn.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The title is geocoded from the manager's last known fix for the best provider, not from
        // the fused location passed in. The marker itself is placed at the fused location.
        Location locations = locationManager.getLastKnownLocation(provider);
        List<String> providerList = locationManager.getAllProviders();
        if (null != locations && null != providerList && providerList.size() > 0) {
            double longitude = locations.getLongitude();
            double latitude = locations.getLatitude();
            Geocoder geocoder = new Geocoder(getApplicationContext(),
                    Locale.getDefault());
            try {
                // Asks for at most one address. The title joins the LatLng text with sub-locality,
                // state and country, and any missing part appears as "null".
                List<Address> listAddresses = geocoder.getFromLocation(latitude,
                        longitude, 1);
                if (null != listAddresses && listAddresses.size() > 0) {
                    String state = listAddresses.get(0).getAdminArea();
                    String country = listAddresses.get(0).getCountryName();
                    String sublocality = listAddresses.get(0).getSubLocality();
                    markerOptions.title("" + latLng + "," + sublocality + "," + state
                            + "," + country);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Green default marker. If the geocode found nothing or failed, the marker simply has no
        // title.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        mCurrLocationMarker = mMap.addMarker(markerOptions);
        // Zoom 15 with north up and no tilt, animated to the new position.
        CameraPosition googlePlex = CameraPosition.builder()
                .target(latLng)
                .zoom(15)
                .bearing(0)
                .tilt(0)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
        // Stops updates on whichever client is current. The next latlnghandler pass connects a new
        // client and requests again.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

        }
    }

    /**
     * Requests high-accuracy updates at the 20 s / 2 s interval pair. Without a location
     * permission it returns silently, so no fixes arrive and getlatlngupdate keeps sending the
     * last stored coordinates. It is called from onConnected, so the client is connected when
     * requestLocationUpdates runs.
     */
    protected void startLocationUpdates() {
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(UPDATE_INTERVAL).setFastestInterval(FASTEST_INTERVAL);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Sets map type and gestures. Where location permission is present, it then builds the first
     * location client and turns on the my-location layer. setMyLocationEnabled throws a
     * SecurityException without permission, which is why on API 23 and above it sits behind the
     * check; below API 23 permissions are granted at install.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Builds a client with this activity as every callback and connects it; the connection
     * continues in onConnected.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Requests fine location when it is not yet granted and returns false, or returns true when it
     * already is. Both branches of the rationale check make the same request, so no explanation is
     * shown first, and the user's answer comes back in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * On a grant, it builds a location client if none exists yet and enables the my-location
     * layer. On a refusal, or an empty result array from an interrupted request, it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Avoids building a second client when onMapReady or latlnghandler has
                        // already made one.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }
                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Posts the driver id and the last stored coordinates; the reply's success code selects the
     * panel. "1" hides the panel, "2" shows its in-progress section, "3" hides it, "4" shows the
     * coming-to-pickup section with chat, and "5" shows the allotted section with cancel; any
     * other code changes nothing. Each reply stores the booking's fields and rebinds the buttons,
     * whose handlers read preferences at click time, so a click after a later reply sees that
     * reply's data.
     */
    public void getlatlngupdate() {
        Retrofit retrofitapi = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofitapi.create(Api.class);
        final Call<Booking1_model> responseCall = api.getlatlngup(sp.getString("id", ""), sp.getString("addresslat", ""), sp.getString("addreslng", ""));
        responseCall.enqueue(new Callback<Booking1_model>() {
            @Override
            public void onResponse(Call<Booking1_model> call, final Response<Booking1_model> response) {
                Log.e("response123", "" + response.toString());
                // A non-2xx reply leaves the screen and preferences as they were, and the next
                // tick retries 3 seconds later.
                if (!response.isSuccessful()) return;
                // getSuccess is compared as text, so the codes are the strings "1" to "5".
                if (response.body().getSuccess().equalsIgnoreCase("1")) {

                    // Clears booking_id11 and start and hides the panel, but still stores the
                    // returned addresses, customer, vehicle, OTP and date fields.
                    ed.putString("booking_id11", "").commit();
                    ed.putString("start", "").commit();
                    rel_current.setVisibility(View.GONE);
                    ed.putString("last_amt", response.body().getLast_amt());
                    ed.putString("show_data", "10");
                    ed.putString("to_address", response.body().getTo_address() + "").commit();
                    ed.putString("from_address", response.body().getFrom_address() + "").commit();
                    ed.putString("user_name", response.body().getUser_name());
                    ed.putString("user_mno", response.body().getUser_mno());
                    ed.putString("vehicle_name", response.body().getVehicle_name());
                    ed.putString("booking_date", response.body().getBooking_date());
                    ed.putString("booking_time", response.body().getBooking_time());
                    ed.putString("vehicle_id", response.body().getVehicle_id());
                    ed.putString("start_otp", response.body().getStart_otp() + "");
                    ed.putString("end_otp", response.body().getEnd_otp() + "");
                    ed.putString("booking_type", response.body().getBooking_type() + "");
                    ed.putString("advanced_datetime", response.body().getAdvanced_datetime() + "");
                    ed.commit();
                } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    // In-progress state. Shows the ride panel with customer name, booking id and
                    // call button, hides chat, then stores every field of the booking for the
                    // handlers bound below.
                    rel_current.setVisibility(View.VISIBLE);
                    txt_name_drop.setText(response.body().getTo_address());
                    txt_name_pick.setText(response.body().getFrom_address());
                    alloted.setVisibility(View.GONE);
                    liner_user_info.setVisibility(View.VISIBLE);
                    inprogress.setVisibility(View.VISIBLE);
                    coming_pickup.setVisibility(View.GONE);
                    img_chat.setVisibility(View.GONE);
                    txt_user_name.setText(response.body().getUser_name() + "");
                    txt_booking_id.setText("Booking Id:- Zamar " + response.body().getBooking_id());
                    // A tel: URI with ACTION_VIEW hands the number to a dialer instead of placing
                    // the call. The number comes from this reply, captured through the final
                    // response parameter.
                    user_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent dialIntent = new Intent(Intent.ACTION_VIEW);
                            dialIntent.setData(Uri.parse("tel:" + response.body().getUser_mno()));
                            startActivity(dialIntent);
                        }
                    });
                    // Each value gets + "", so a field missing from the reply is stored as the
                    // text "null". For example, a null rate is saved as "null" and later read back
                    // as that text.
                    ed.putString("to_address", response.body().getTo_address() + "").commit();
                    ed.putString("from_address", response.body().getFrom_address() + "").commit();
                    ed.putString("booking_id", response.body().getBooking_id() + "");
                    ed.putString("status", response.body().getStatus() + "");
                    ed.putString("user_id", response.body().getUser_id() + "");
                    ed.putString("user_name", response.body().getUser_name() + "");
                    ed.putString("user_mno", response.body().getUser_mno() + "");
                    ed.putString("vehicle_id", response.body().getVehicle_id() + "");
                    ed.putString("vehicle_name", response.body().getVehicle_name() + "");
                    ed.putString("vehicle_base_fare", response.body().getVehicle_base_fare() + "");
                    ed.putString("vehicle_km_charge", response.body().getVehicle_km_charge() + "");
                    ed.putString("vehicle_min_charge", response.body().getVehicle_min_charge() + "");
                    ed.putString("km", response.body().getKm() + "");
                    ed.putString("minutes", response.body().getMinutes() + "");
                    ed.putString("amount", response.body().getAmount() + "");
                    ed.putString("gst_per", response.body().getGst_per() + "");
                    ed.putString("gst_amt", response.body().getGst_amt() + "");
                    ed.putString("final_amt", response.body().getFinal_amt() + "");
                    ed.putString("payment_type", response.body().getPayment_type() + "");
                    ed.putString("payment_status", response.body().getPayment_status() + "");
                    ed.putString("booking_date", response.body().getBooking_date() + "");
                    ed.putString("booking_time", response.body().getBooking_time() + "");
                    ed.putString("trip_type", response.body().getTrip_type() + "");
                    ed.putString("rate", response.body().getRate() + "");
                    ed.putString("repick_up", response.body().getRepick_up() + "");
                    ed.putString("vehicle_type", response.body().getVehicle_type() + "");
                    ed.putString("last_amt", response.body().getLast_amt() + "");
                    ed.putString("start_otp", response.body().getStart_otp() + "");
                    ed.putString("end_otp", response.body().getEnd_otp() + "");
                    ed.putString("booking_type", response.body().getBooking_type() + "");
                    ed.putString("advanced_datetime", response.body().getAdvanced_datetime() + "");
                    ed.putString("show_data", "10");
                    ed.commit();
                    // Chooses the details screen from vehicle_id and vehicle_type, read back from
                    // the values just committed. A vehicle_id other than "1" and "2" opens
                    // Booking_Details; otherwise vehicle_type "0" opens LocalTruckBill, and any
                    // other type opens OutSationTruckBill. For example, vehicle_id "1" with
                    // vehicle_type "0" takes the LocalTruckBill branch.
                    if (!sp.getString("vehicle_id", "").equalsIgnoreCase("1") && !sp.getString("vehicle_id", "").equalsIgnoreCase("2")) {
                        // Passes every stored booking field to the details screen. The handler
                        // reads preferences when clicked, not when bound.
                        liner_inprogress_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, Booking_Details.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("vehicle_type", sp.getString("vehicle_type", ""));
                                intent.putExtra("end_otp", sp.getString("end_otp", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                // A second putExtra with the same key replaces the first, so the
                                // screen receives status "2" whatever status was stored.
                                intent.putExtra("status", "2");
                                startActivity(intent);
                            }
                        });
                        liner_inprogress_track.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getLocationFromAddress(sp.getString("to_address", ""));
                                // Geocodes to_address into Latt and Lonn, then opens directions
                                // from the last stored fix to that point. If the geocode finds
                                // nothing, Latt and Lonn keep their earlier values, so the
                                // destination may be an older one or the text "null".
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sp.getString("addresslat", "") + "," + sp.getString("addreslng", "") + "&daddr=" + Latt + "," + Lonn));
                                startActivity(intent);
                            }
                        });

                        // Picks the action button's label and handler. trip_type "0" gives End
                        // Ride. Any other trip type follows repick_up: "0" gives Repickup, "1"
                        // gives Repickup Start, and anything else gives End Ride. The same table
                        // is repeated in each details branch.
                        if (sp.getString("vehicle_id", "").equalsIgnoreCase("1")) {
                            if (sp.getString("trip_type", "").equalsIgnoreCase("0")) {
                                txt_in_progress.setText("End Ride");
                                liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        random1(4);
                                        otp = random1(4);
                                        showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                    }
                                });
                            } else {
                                if (sp.getString("repick_up", "").equalsIgnoreCase("0")) {
                                    txt_in_progress.setText("Repickup");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reverse-geocodes the current GPS point into
                                            // dropAddressLine, which also starts a getKm lookup,
                                            // then asks the server to begin the repickup.
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            getRepickup(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else if (sp.getString("repick_up", "").equalsIgnoreCase("1")) {
                                    txt_in_progress.setText("Repickup Start");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Sends the repickup-start request. The label changes
                                            // when a later reply brings a new repick_up value.
                                            getRepickupStart(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else {
                                    txt_in_progress.setText("End Ride");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            random1(4);
                                            otp = random1(4);
                                            // getAddressformLatlang12 starts getKm in the
                                            // background and the dialog opens at once. totaldist
                                            // and mins therefore reflect this drop point only if
                                            // getKm finishes before the OTP is submitted.
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                        }
                                    });
                                }
                            }
                        } else if (sp.getString("vehicle_id", "").equalsIgnoreCase("2")) {
                            if (sp.getString("trip_type", "").equalsIgnoreCase("0")) {
                                txt_in_progress.setText("End Ride");
                                liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        random1(4);
                                        otp = random1(4);
                                        getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                        showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                    }
                                });
                            } else {
                                if (sp.getString("repick_up", "").equalsIgnoreCase("0")) {
                                    txt_in_progress.setText("Repickup");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            getRepickup(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else if (sp.getString("repick_up", "").equalsIgnoreCase("1")) {
                                    txt_in_progress.setText("Repickup Start");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getRepickupStart(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else {
                                    txt_in_progress.setText("End Ride");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            random1(4);
                                            otp = random1(4);
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                        }
                                    });
                                }
                            }
                        } else {
                            txt_in_progress.setText("End Ride");
                            liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    random1(4);
                                    otp = random1(4);
                                    getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                    showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                }
                            });
                        }
                    } else if (sp.getString("vehicle_type", "").equalsIgnoreCase("0")) {
                        // Reached for vehicle_id "1" or "2" with vehicle_type "0". The bindings
                        // match the branch above, but the details button opens LocalTruckBill.
                        liner_inprogress_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, LocalTruckBill.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("vehicle_type", sp.getString("vehicle_type", ""));
                                intent.putExtra("end_otp", sp.getString("end_otp", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                intent.putExtra("status", "2");
                                startActivity(intent);
                            }
                        });
                        // Wrapping the view with PushDownAnim again also installs this click
                        // handler on it.
                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_inprogress_track)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getLocationFromAddress(sp.getString("to_address", ""));
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sp.getString("addresslat", "") + "," + sp.getString("addreslng", "") + "&daddr=" + Latt + "," + Lonn));
                                startActivity(intent);
                            }
                        });
                        if (sp.getString("vehicle_id", "").equalsIgnoreCase("1")) {
                            if (sp.getString("trip_type", "").equalsIgnoreCase("0")) {
                                txt_in_progress.setText("End Ride");
                                liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // For vehicle_id "1" with trip_type "0", this End Ride
                                        // path does not call getAddressformLatlang12. getKm does
                                        // not run, so getCompleteRide sends whatever totaldist and
                                        // mins hold from an earlier lookup, 0.0 and 0 before any.
                                        random1(4);
                                        otp = random1(4);
                                        showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                    }
                                });
                            } else {
                                if (sp.getString("repick_up", "").equalsIgnoreCase("0")) {
                                    txt_in_progress.setText("Repickup");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            getRepickup(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else if (sp.getString("repick_up", "").equalsIgnoreCase("1")) {
                                    txt_in_progress.setText("Repickup Start");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getRepickupStart(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else {
                                    txt_in_progress.setText("End Ride");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            random1(4);
                                            otp = random1(4);
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                        }
                                    });
                                }
                            }
                        } else if (sp.getString("vehicle_id", "").equalsIgnoreCase("2")) {
                            if (sp.getString("trip_type", "").equalsIgnoreCase("0")) {
                                txt_in_progress.setText("End Ride");
                                liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        random1(4);
                                        otp = random1(4);
                                        getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                        showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                    }
                                });
                            } else {
                                if (sp.getString("repick_up", "").equalsIgnoreCase("0")) {
                                    txt_in_progress.setText("Repickup");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            getRepickup(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else if (sp.getString("repick_up", "").equalsIgnoreCase("1")) {
                                    txt_in_progress.setText("Repickup Start");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getRepickupStart(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else {
                                    txt_in_progress.setText("End Ride");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            random1(4);
                                            otp = random1(4);
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                        }
                                    });
                                }
                            }
                        } else {
                            txt_in_progress.setText("End Ride");
                            liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    random1(4);
                                    otp = random1(4);
                                    getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                    showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                }
                            });
                        }
                    } else {
                        // Reached for vehicle_id "1" or "2" with any vehicle_type other than "0";
                        // the details button opens OutSationTruckBill.
                        liner_inprogress_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, OutSationTruckBill.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("vehicle_type", sp.getString("vehicle_type", ""));
                                intent.putExtra("end_otp", sp.getString("end_otp", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                intent.putExtra("status", "2");
                                startActivity(intent);
                            }
                        });
                        liner_inprogress_track.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getLocationFromAddress(sp.getString("to_address", ""));
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sp.getString("addresslat", "") + "," + sp.getString("addreslng", "") + "&daddr=" + Latt + "," + Lonn));
                                startActivity(intent);
                            }
                        });
                        if (sp.getString("vehicle_id", "").equalsIgnoreCase("1")) {
                            if (sp.getString("trip_type", "").equalsIgnoreCase("0")) {
                                txt_in_progress.setText("End Ride");
                                liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // As in the LocalTruckBill branch, this path ends the ride
                                        // without a new getKm run.
                                        random1(4);
                                        otp = random1(4);
                                        showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                    }
                                });
                            } else {
                                if (sp.getString("repick_up", "").equalsIgnoreCase("0")) {
                                    txt_in_progress.setText("Repickup");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            getRepickup(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else if (sp.getString("repick_up", "").equalsIgnoreCase("1")) {
                                    txt_in_progress.setText("Repickup Start");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getRepickupStart(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else {
                                    txt_in_progress.setText("End Ride");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            random1(4);
                                            otp = random1(4);
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                        }
                                    });
                                }
                            }
                        } else if (sp.getString("vehicle_id", "").equalsIgnoreCase("2")) {
                            if (sp.getString("trip_type", "").equalsIgnoreCase("0")) {
                                txt_in_progress.setText("End Ride");
                                liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        random1(4);
                                        otp = random1(4);
                                        getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                        showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                    }
                                });
                            } else {
                                if (sp.getString("repick_up", "").equalsIgnoreCase("0")) {
                                    txt_in_progress.setText("Repickup");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            getRepickup(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else if (sp.getString("repick_up", "").equalsIgnoreCase("1")) {
                                    txt_in_progress.setText("Repickup Start");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getRepickupStart(sp.getString("booking_id", ""));
                                        }
                                    });
                                } else {
                                    txt_in_progress.setText("End Ride");
                                    liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            random1(4);
                                            otp = random1(4);
                                            getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                        }
                                    });
                                }
                            }
                        } else {
                            txt_in_progress.setText("End Ride");
                            liner_txt_inprogress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    random1(4);
                                    otp = random1(4);
                                    getAddressformLatlang12(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                    showDialog_OTP(sp.getString("booking_id", ""), sp.getString("end_otp", ""), sp.getString("payment_type", ""));
                                }
                            });
                        }
                    }
                } else if (response.body().getSuccess().equalsIgnoreCase("3")) {
                    // This state hides the panel and writes the returned addresses into its text
                    // views, but stores nothing in preferences.
                    rel_current.setVisibility(View.GONE);
                    txt_name_drop.setText(response.body().getTo_address());
                    txt_name_pick.setText(response.body().getFrom_address());
                    alloted.setVisibility(View.GONE);
                } else if (response.body().getSuccess().equalsIgnoreCase("4")) {
                    // Coming-to-pickup state. Shows the pickup section, the call details row and
                    // the chat button, hides the allotted and in-progress sections, and stores the
                    // booking fields.
                    rel_current.setVisibility(View.VISIBLE);
                    inprogress.setVisibility(View.GONE);
                    coming_pickup.setVisibility(View.VISIBLE);
                    liner_call_details.setVisibility(View.VISIBLE);
                    img_chat.setVisibility(View.VISIBLE);
                    alloted.setVisibility(View.GONE);
                    liner_user_info.setVisibility(View.VISIBLE);
                    txt_name_drop.setText(response.body().getTo_address());
                    ed.putString("to_address", response.body().getTo_address() + "").commit();
                    ed.putString("from_address", response.body().getFrom_address() + "").commit();
                    txt_user_name.setText(response.body().getUser_name() + "");
                    txt_booking_id.setText("Booking Id:- Zamar " + response.body().getBooking_id());
                    user_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent dialIntent = new Intent(Intent.ACTION_VIEW);
                            dialIntent.setData(Uri.parse("tel:" + response.body().getUser_mno()));
                            startActivity(dialIntent);
                        }
                    });
                    txt_name_pick.setText(response.body().getFrom_address());
                    // Unlike the in-progress branch, these puts do not append "". putString with a
                    // null value removes the key, so a field missing from the reply reads back as
                    // "" rather than "null".
                    ed.putString("from_address", response.body().getFrom_address());
                    ed.putString("to_address", response.body().getTo_address());
                    ed.putString("booking_id", response.body().getBooking_id());
                    ed.putString("status", response.body().getStatus());
                    ed.putString("user_id", response.body().getUser_id());
                    ed.putString("user_name", response.body().getUser_name());
                    ed.putString("user_mno", response.body().getUser_mno());
                    ed.putString("vehicle_id", response.body().getVehicle_id());
                    ed.putString("vehicle_name", response.body().getVehicle_name());
                    ed.putString("vehicle_base_fare", response.body().getVehicle_base_fare());
                    ed.putString("vehicle_km_charge", response.body().getVehicle_km_charge());
                    ed.putString("vehicle_min_charge", response.body().getVehicle_min_charge());
                    ed.putString("km", response.body().getKm());
                    ed.putString("minutes", response.body().getMinutes());
                    ed.putString("amount", response.body().getAmount());
                    ed.putString("gst_per", response.body().getGst_per());
                    ed.putString("gst_amt", response.body().getGst_amt());
                    ed.putString("final_amt", response.body().getFinal_amt());
                    ed.putString("payment_type", response.body().getPayment_type());
                    ed.putString("payment_status", response.body().getPayment_status());
                    ed.putString("booking_date", response.body().getBooking_date());
                    ed.putString("booking_time", response.body().getBooking_time());
                    ed.putString("trip_type", response.body().getTrip_type());
                    ed.putString("rate", response.body().getRate());
                    ed.putString("repick_up", response.body().getRepick_up());
                    ed.putString("vehicle_type", response.body().getVehicle_type());
                    ed.putString("last_amt", response.body().getLast_amt());
                    ed.putString("start_otp", response.body().getStart_otp() + "");
                    ed.putString("end_otp", response.body().getEnd_otp() + "");
                    ed.putString("booking_type", response.body().getBooking_type() + "");
                    ed.putString("advanced_datetime", response.body().getAdvanced_datetime() + "");
                    ed.putString("show_data", "10");
                    ed.commit();

                    // Opens the chat for this booking, with user_id and booking_id taken from
                    // preferences at click time.
                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.img_chat)).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Home.this, Chatting.class);
                            intent.putExtra("user_id", "" + sp.getString("user_id", ""));
                            intent.putExtra("booking_id", "" + sp.getString("booking_id", ""));
                            startActivity(intent);
                        }
                    });

                    // Same three-way choice of details screen as in the in-progress state. These
                    // intents pass start_otp instead of end_otp.
                    if (!sp.getString("vehicle_id", "").equalsIgnoreCase("1") && !sp.getString("vehicle_id", "").equalsIgnoreCase("2")) {
                        liner_pickup_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, Booking_Details.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("start_otp", sp.getString("start_otp", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                // Replaces the stored status, so the screen receives "5".
                                intent.putExtra("status", "5");
                                startActivity(intent);
                            }
                        });

                        // getUserLaction only starts a request, so userLat and userLng are not
                        // updated yet at this point. The directions target is the geocoded
                        // from_address.
                        liner_pick_track.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUserLaction(sp.getString("user_id", ""));
                                getLocationFromAddress(sp.getString("from_address", ""));
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sp.getString("addresslat", "") + "," + sp.getString("addreslng", "") + "&daddr=" + Latt + "," + Lonn));
                                startActivity(intent);
                            }
                        });

                        // Start-ride button. showDialog_OTP1 checks the typed code against the
                        // stored start_otp before calling getStartRide.
                        liner_txt_coming_pickup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                random1(4);
                                otp = random1(4);
                                showDialog_OTP1(sp.getString("booking_id", ""), sp.getString("start_otp", ""));
                            }
                        });
                    } else if (sp.getString("vehicle_type", "").equalsIgnoreCase("0")) {
                        liner_pickup_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, LocalTruckBill.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("start_otp", sp.getString("start_otp", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                intent.putExtra("status", "5");
                                startActivity(intent);
                            }
                        });

                        liner_pick_track.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUserLaction(sp.getString("user_id", ""));
                                // Both reverse geocodes only update addressLine, and their return
                                // values are not used. userLat and userLng here come from the
                                // previous getUserLaction reply, or are 0.0 before any.
                                getAddressformLatlang(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                getAddressformLatlang(userLat, userLng);
                                getLocationFromAddress(sp.getString("from_address", ""));
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sp.getString("addresslat", "") + "," + sp.getString("addreslng", "") + "&daddr=" + Latt + "," + Lonn));
                                startActivity(intent);
                            }
                        });

                        liner_txt_coming_pickup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                random1(4);
                                otp = random1(4);
                                showDialog_OTP1(sp.getString("booking_id", ""), sp.getString("start_otp", ""));
                            }
                        });
                    } else {
                        // Reached for vehicle_id "1" or "2" with a vehicle_type other than "0",
                        // and opens OutSationTruckBill.
                        liner_pickup_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, OutSationTruckBill.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("start_otp", sp.getString("start_otp", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                intent.putExtra("status", "5");
                                startActivity(intent);
                            }
                        });

                        liner_pick_track.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUserLaction(sp.getString("user_id", ""));
                                getLocationFromAddress(sp.getString("from_address", ""));
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + sp.getString("addresslat", "") + "," + sp.getString("addreslng", "") + "&daddr=" + Latt + "," + Lonn));
                                startActivity(intent);
                            }
                        });

                        liner_txt_coming_pickup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                random1(4);
                                otp = random1(4);
                                showDialog_OTP1(sp.getString("booking_id", ""), sp.getString("start_otp", ""));
                            }
                        });
                    }
                } else if (response.body().getSuccess().equalsIgnoreCase("5")) {
                    // Allotted state. Shows the allotted section, hides call details, chat and the
                    // in-progress section, and stores the booking fields, mostly without appending
                    // "".
                    rel_current.setVisibility(View.VISIBLE);
                    txt_name_drop.setText(response.body().getTo_address());
                    txt_name_pick.setText(response.body().getFrom_address());
                    alloted.setVisibility(View.VISIBLE);
                    liner_call_details.setVisibility(View.GONE);
                    img_chat.setVisibility(View.GONE);
                    liner_user_info.setVisibility(View.VISIBLE);
                    inprogress.setVisibility(View.GONE);
                    txt_user_name.setText(response.body().getUser_name() + "");
                    txt_booking_id.setText("Booking Id:- Zamar " + response.body().getBooking_id());
                    user_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent dialIntent = new Intent(Intent.ACTION_VIEW);
                            dialIntent.setData(Uri.parse("tel:" + response.body().getUser_mno()));
                            startActivity(dialIntent);
                        }
                    });
                    ed.putString("from_address", response.body().getFrom_address());
                    ed.putString("to_address", response.body().getTo_address());
                    ed.putString("booking_id", response.body().getBooking_id());
                    ed.putString("status", response.body().getStatus());
                    ed.putString("user_id", response.body().getUser_id());
                    ed.putString("user_name", response.body().getUser_name());
                    ed.putString("user_mno", response.body().getUser_mno());
                    ed.putString("vehicle_id", response.body().getVehicle_id());
                    ed.putString("vehicle_name", response.body().getVehicle_name());
                    ed.putString("vehicle_base_fare", response.body().getVehicle_base_fare());
                    ed.putString("vehicle_km_charge", response.body().getVehicle_km_charge());
                    ed.putString("vehicle_min_charge", response.body().getVehicle_min_charge());
                    ed.putString("km", response.body().getKm());
                    ed.putString("minutes", response.body().getMinutes());
                    ed.putString("amount", response.body().getAmount());
                    ed.putString("gst_per", response.body().getGst_per());
                    ed.putString("gst_amt", response.body().getGst_amt());
                    ed.putString("final_amt", response.body().getFinal_amt());
                    ed.putString("payment_type", response.body().getPayment_type());
                    ed.putString("payment_status", response.body().getPayment_status());
                    ed.putString("booking_date", response.body().getBooking_date());
                    ed.putString("booking_time", response.body().getBooking_time());
                    ed.putString("trip_type", response.body().getTrip_type());
                    ed.putString("rate", response.body().getRate());
                    ed.putString("repick_up", response.body().getRepick_up());
                    ed.putString("vehicle_type", response.body().getVehicle_type());
                    ed.putString("last_amt", response.body().getLast_amt());
                    ed.putString("start_otp", response.body().getStart_otp() + "");
                    ed.putString("end_otp", response.body().getEnd_otp() + "");
                    ed.putString("booking_type", response.body().getBooking_type() + "");
                    ed.putString("advanced_datetime", response.body().getAdvanced_datetime() + "");
                    ed.putString("show_data", "10");
                    ed.commit();
                    // Same three-way screen choice as the other states. Here the details carry
                    // status "1", and the action buttons are pickup and cancel.
                    if (!sp.getString("vehicle_id", "").equalsIgnoreCase("1") && !sp.getString("vehicle_id", "").equalsIgnoreCase("2")) {
                        liner_alloted_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, Booking_Details.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                // Replaces the stored status, so the screen receives "1".
                                intent.putExtra("status", "1");
                                startActivity(intent);
                            }
                        });

                        // Reports the pickup to the server. The panel moves to another section
                        // only when a later getlatlngupdate reply returns a different code.
                        liner_txt_alloted.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getpickup(sp.getString("booking_id", ""));
                            }
                        });

                        // Opens the reason dialog. The cancel request is sent only after a
                        // non-empty reason is entered.
                        liner_alloted_cancle_booking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog_Cancel(sp.getString("booking_id", ""), sp.getString("user_id", ""), sp.getString("vehicle_id", ""));
                            }
                        });
                    } else if (sp.getString("vehicle_type", "").equalsIgnoreCase("0")) {

                        liner_alloted_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, LocalTruckBill.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                intent.putExtra("status", "1");
                                startActivity(intent);
                            }
                        });

                        liner_txt_alloted.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getpickup(sp.getString("booking_id", ""));
                            }
                        });

                        liner_alloted_cancle_booking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog_Cancel(sp.getString("booking_id", ""), sp.getString("user_id", ""), sp.getString("vehicle_id", ""));
                            }
                        });
                    } else {
                        liner_alloted_detalis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Home.this, OutSationTruckBill.class);
                                intent.putExtra("to_address", sp.getString("to_address", ""));
                                intent.putExtra("from_address", sp.getString("from_address", ""));
                                intent.putExtra("booking_id", sp.getString("booking_id", ""));
                                intent.putExtra("status", sp.getString("status", ""));
                                intent.putExtra("user_id", sp.getString("user_id", ""));
                                intent.putExtra("user_name", sp.getString("user_name", ""));
                                intent.putExtra("user_mno", sp.getString("user_mno", ""));
                                intent.putExtra("vehicle_id", sp.getString("vehicle_id", ""));
                                intent.putExtra("vehicle_name", sp.getString("vehicle_name", ""));
                                intent.putExtra("vehicle_base_fare", sp.getString("vehicle_base_fare", ""));
                                intent.putExtra("vehicle_km_charge", sp.getString("vehicle_km_charge", ""));
                                intent.putExtra("vehicle_min_charge", sp.getString("vehicle_min_charge", ""));
                                intent.putExtra("km", sp.getString("km", ""));
                                intent.putExtra("minutes", sp.getString("minutes", ""));
                                intent.putExtra("amount", sp.getString("amount", ""));
                                intent.putExtra("gst_per", sp.getString("gst_per", ""));
                                intent.putExtra("gst_amt", sp.getString("gst_amt", ""));
                                intent.putExtra("final_amt", sp.getString("final_amt", ""));
                                intent.putExtra("payment_type", sp.getString("payment_type", ""));
                                intent.putExtra("payment_status", sp.getString("payment_status", ""));
                                intent.putExtra("booking_date", sp.getString("booking_date", ""));
                                intent.putExtra("booking_time", sp.getString("booking_time", ""));
                                intent.putExtra("trip_type", sp.getString("trip_type", ""));
                                intent.putExtra("rate", sp.getString("rate", ""));
                                intent.putExtra("repick_up", sp.getString("repick_up", ""));
                                intent.putExtra("show_data", sp.getString("show_data", ""));
                                intent.putExtra("booking_type", sp.getString("booking_type", ""));
                                intent.putExtra("advanced_datetime", sp.getString("advanced_datetime", ""));
                                intent.putExtra("status", "1");
                                startActivity(intent);
                            }
                        });

                        liner_txt_alloted.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getpickup(sp.getString("booking_id", ""));
                            }
                        });

                        liner_alloted_cancle_booking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog_Cancel(sp.getString("booking_id", ""), sp.getString("user_id", ""), sp.getString("vehicle_id", ""));
                            }
                        });
                    }
                }
            }

            // A failed request changes nothing, and the next latlnghandler pass retries.
            @Override
            public void onFailure(Call<Booking1_model> call, Throwable t) {
            }
        });
    }

    /**
     * Looks up road distance and travel time between the stored pickup address and
     * dropAddressLine. doInBackground fetches the route JSON off the main thread, and
     * onPostExecute, on the main thread, reads routes[0].legs[0], storing kilometres in totaldist
     * and the duration split into hours, mins and secs. An AsyncTask can execute only once, so
     * each run needs a new instance.
     */
    public class getKm extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {
        jsonparser jsonparser = new jsonparser();
        JSONObject json;

        @SuppressLint("InlinedApi")
        protected void onPreExecute() {

        }

        @SuppressLint("DefaultLocale")
        protected Void doInBackground(Void... params) {
            // Read when the task runs, so the origin is the pickup address stored by the latest
            // getlatlngupdate reply.
            fromintent = sp.getString("from_address", "");
            tointent = dropAddressLine;
            try {
                // Both addresses are URL-encoded so that spaces and commas survive in the query
                // string.
                json = jsonparser.makeHttpRequest(getString(R.string.route_url) + URLEncoder.encode(fromintent, "UTF-8") + "&destination=" + URLEncoder.encode(tointent, "UTF-8") + "&sensor=false&key=YOUR_API_KEY", "GET", new ArrayList<>());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void file_url) {
            try {
                // Takes the first route's first leg. An empty routes array raises JSONException
                // and lands in the catch below.
                JSONArray arr = new JSONObject(json.toString()).getJSONArray("routes");
                JSONObject arr_routes = arr.getJSONObject(0);
                JSONArray legs = arr_routes.getJSONArray("legs");
                JSONObject legs_json = legs.getJSONObject(0);
                JSONObject distance_json = legs_json.getJSONObject("distance");
                // distance.value is in metres; for example, 12345 becomes 12.345 km after the
                // division below.
                parsedDistance = Double.valueOf(distance_json.getString("value"));
                JSONObject duration_json = legs_json.getJSONObject("duration");
                String duration = duration_json.getString("value");
                parsedDistance = parsedDistance / 1000;

                // duration.value is in seconds. Tracing 3725: hours = 1, remainder = 3725 - 3600 =
                // 125, mins = 2, remainder = 5, secs = 5. mins is therefore 2, not the 62 total
                // minutes.
                int intseconds = (int) Double.parseDouble(duration);
                hours = intseconds / 3600;
                int remainder = intseconds - hours * 3600;
                mins = remainder / 60;
                remainder = remainder - mins * 60;
                secs = remainder;
                // Round-trips the kilometres through text. For a plain value such as 12.345 the
                // replacements change nothing, and dist equals parsedDistance.
                dist = Double.parseDouble(parsedDistance.toString().replace(",", "").replace("km3", ""));
                totaldist = dist;
            } catch (JSONException e) {
                e.printStackTrace();
                totaldist = 0.0;
                mins = 0;
                Toast.makeText(Home.this, "Distance not found", Toast.LENGTH_SHORT).show();
            }
        }

        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * Asks before leaving. Confirming finishes every activity in this task, and declining just
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Refreshes the figures each time the screen returns to the foreground, for example after the
     * wallet or trips screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHome();
    }

    /**
     * Stops both polling loops and disconnects the current location client. The one-shot
     * version_data delay uses its own Handler and is not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable and message from this handler, which ends
        // both loops.
        handler.removeCallbacksAndMessages(null);
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        timer.cancel();
    }

    /**
     * Loads trip count, today's earnings, average rating and total balance for the static driver
     * id and writes them into the header. The rating is also saved under "rating".
     */
    public void getHome() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // id is the static copy read in onCreate, so a driver id changed later in preferences is
        // not seen here until onCreate runs again.
        final Call<Home_model> call = api.getHome(id);
        call.enqueue(new Callback<Home_model>() {
            @Override
            public void onResponse(Call<Home_model> call, Response<Home_model> response) {
                // Any exception, such as a null body or a non-numeric balance, is swallowed after
                // the earlier lines have run. Fields set before the failing line keep their new
                // text.
                try {
                    total_trip.setText(response.body().getTotal_booking() + " Trips ");
                    txt_wallet.setText("₹ " + response.body().getToday_earning());
                    txt_rate.setText(response.body().getAvg_rate());
                    ed.putString("rating", response.body().getAvg_rate()).commit();
                    // DecimalFormat("##.##") keeps at most two decimals and drops trailing zeros:
                    // "1234.5678" shows as ₹ 1234.57 and "100.0" as ₹ 100.
                    total_time.setText("₹ " + new DecimalFormat("##.##").format(Double.valueOf(response.body().getTotal_balance())));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<Home_model> call, Throwable t) {
            }
        });
    }

    /**
     * Second step of the start-up chain. Asks for get_driverVersion from the R.string.comman_url
     * base, a different resource from Comman_URL. A version_code equal to "2" counts as current
     * and may lead to the welcome message; any other value opens the blocking update dialog.
     */
    public void getVersion() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<AboutUs_model> call = api.getAboutUs("get_driverVersion");
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    if (response.body().getVersion_code().equalsIgnoreCase(String.valueOf(2))) {
                        // The welcome is fetched only when statuus_one is exactly "0". An unset
                        // key reads as "" and does not match, and showDialog_Welcome sets the key
                        // to "1" once dismissed.
                        if (sp.getString("statuus_one", "").equalsIgnoreCase("0")) {
                            getWelcome();
                        }
                    } else {
                        showDialog_Update();
                    }
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
            }
        });
    }

    /**
     * First network step after the 2-second delay. Success "0" lets the chain continue to
     * getVersion; any other code shows the blocking service dialog with the server's description
     * and stops the chain there.
     */
    public void getService() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<AboutUs_model> call = api.getAboutUs("get_driverService");
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("0")) {
                    getVersion();
                } else {
                    showDialog_service(response.body().getDescription());
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
            }
        });
    }

    /**
     * Non-cancellable confirmation for going offline. Its confirm button sets the flag to "0",
     * saves it, switches the toggle's look and reports the change with getOnOffupdate.
     */
    public void showDialog_ON_OFF() {
        final Dialog dialog = new Dialog(Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_on_off);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the server call, so the local state changes even if the
                // request fails.
                statusonoff = "0";
                ed.putString("is_on", statusonoff).commit();
                ivOn.setImageResource(R.drawable.gif_off);
                tvonline.setTextColor(getResources().getColor(R.color.white));
                tvoffline.setTextColor(getResources().getColor(R.color.black));
                getOnOffupdate();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancellable update prompt. The button opens the store page for this app and leaves the
     * dialog in place, so it is still showing when the driver comes back.
     */
    public void showDialog_Update() {
        final Dialog dialog = new Dialog(Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_version);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store address is built from getPackageName, so it follows the installed
                // package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        dialog.show();
    }

    /**
     * Full-screen, non-cancellable notice carrying the server's message. Its only button finishes
     * every activity in the task.
     */
    public void showDialog_service(String text_msg) {
        final Dialog dialog = new Dialog(Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_service);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_msg = dialog.findViewById(R.id.detail);
        txt_msg.setText(text_msg);
        TextView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        dialog.show();
    }

    /**
     * Stores the recharge status as text and shows or hides the expiry banner. An empty or "null"
     * days value hides txt_msg, and a value such as "5" shows " Your plan will expire on 5 days".
     */
    public void getRechargeStatus() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // Uses the comman_url base and the check_driverStatus action with the stored driver id.
        final Call<Home_model> call = api.getRechargestatus("check_driverStatus", sp.getString("id", ""));
        call.enqueue(new Callback<Home_model>() {
            @Override
            public void onResponse(Call<Home_model> call, Response<Home_model> response) {
                if (!response.isSuccessful()) return;
                ed.putString("Recharge_status", response.body().getStatus() + "").commit();
                // Both the empty string and the text "null" count as no expiry information.
                if (response.body().getDays().equalsIgnoreCase("") || response.body().getDays().equalsIgnoreCase("null")) {
                    txt_msg.setVisibility(View.GONE);
                } else {
                    txt_msg.setVisibility(View.VISIBLE);
                    txt_msg.setText(" Your plan will expire on " + response.body().getDays() + " days");
                }
            }

            @Override
            public void onFailure(Call<Home_model> call, Throwable t) {
            }
        });
    }

    /**
     * Reverse-geocodes a point into addressLine and returns it. If the lookup throws or finds
     * nothing, addressLine keeps its previous value, "" at first. An IOException also leaves the
     * shared addresses list from an earlier lookup in place, so the first line of that older
     * result can be taken.
     */
    public String getAddressformLatlang(Double lat, Double lng) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                 addressLine = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {

        }
        return addressLine;
    }

    /**
     * Fetches the customer's coordinates with get_userLatlng and, on success "1", parses them into
     * userLat and userLng. Callers do not wait for this reply.
     */
    public void getUserLaction(String user_id) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        final Call<Driver_detail_model> call = api.getuserDetail("get_userLatlng", user_id);
        call.enqueue(new Callback<Driver_detail_model>() {
            @Override
            public void onResponse(Call<Driver_detail_model> call, Response<Driver_detail_model> response) {
                if (!response.isSuccessful()) return;
                // Coordinates arrive as text and are parsed with Double.valueOf.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    userLat = Double.valueOf(response.body().getLat());
                    userLng = Double.valueOf(response.body().getLng());
                }
            }

            @Override
            public void onFailure(Call<Driver_detail_model> call, Throwable t) {
            }
        });

    }

    /**
     * Builds a string of length digits from SHA1PRNG. nextInt(9) returns 0 to 8, so every digit
     * lies in that range, and length 4 gives strings such as "3807". If the algorithm is
     * unavailable, the exception is caught before the loop and "" is returned; a length of 0 also
     * returns "".
     */
    public static String random1(int length) {
        StringBuilder builder = new StringBuilder();
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < length; i++) {
                builder.append(sr.nextInt(9));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Shows a blocking progress dialog and reports the pickup for this booking id. The reply only
     * closes the dialog, and the panel changes on a later getlatlngupdate reply.
     */
    public void getpickup(String id) {
        dialog = new ProgressDialog(Home.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<AboutUs_model> call = api.getpicked_orderRide(id);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the start-ride request with the booking id and current GPS coordinates. As with
     * getpickup, the reply only closes the progress dialog.
     */
    public void getStartRide(String id, String lat, String lng) {
        dialog = new ProgressDialog(Home.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<AboutUs_model> call = api.getStartRidepickup(id, lat, lng);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the end-ride request with the booking id, drop coordinates, totaldist and mins from
     * getKm, the chosen payment type and the typed end OTP. Reply codes: "1" goes on to
     * getinertdriveramount with the returned last_amt, "2" reports the customer's wallet as short,
     * "4" a wrong OTP, and any other code the driver's wallet as short.
     */
    public void getCompleteRide(final String id, String lat, String lng, String payment_type, String end_otp) {
        dialog = new ProgressDialog(Home.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // totaldist and mins become text here; for example, 12.345 and 2 are sent as "12.345" and
        // "2".
        final Call<AboutUs_model> call = api.getcomplete_journy(id, lat, lng, String.valueOf(totaldist), String.valueOf(mins), payment_type, end_otp);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                // The dialog closes before the status check, so it is dismissed for error replies
                // too.
                dialog.dismiss();
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    getinertdriveramount(id, response.body().getLast_amt() + "");
                } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    Toast.makeText(Home.this, "Insufficient User Wallet Balance ...", Toast.LENGTH_SHORT).show();
                } else if (response.body().getSuccess().equalsIgnoreCase("4")) {
                    Toast.makeText(Home.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Home.this, "Insufficient Wallet Balance \n                 Please Check...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Second end-ride step. Posts the booking id and, on success "1", opens BillingScreen with
     * last_amt from the previous reply plus the stored trip details; the progress dialog closes
     * either way.
     */
    public void getinertdriveramount(final String id, final String last_amt) {
        dialog = new ProgressDialog(Home.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<Login_model> call = api.getinsertdriveramount(id);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                // The && evaluates isSuccessful first, so body() is read only for a 2xx reply.
                if (response.isSuccessful() && response.body().getSuccess().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(Home.this, BillingScreen.class);
                    // last_amt comes from the getCompleteRide reply, and the remaining extras come
                    // from preferences stored by getlatlngupdate.
                    intent.putExtra("last_amt", "" + last_amt);
                    intent.putExtra("from_address", "" + sp.getString("from_address", ""));
                    intent.putExtra("to_address", "" + sp.getString("to_address", ""));
                    intent.putExtra("vehicle_name", "" + sp.getString("vehicle_name", ""));
                    intent.putExtra("user_name", "" + sp.getString("user_name", ""));
                    intent.putExtra("booking_date", "" + sp.getString("booking_date", ""));
                    intent.putExtra("booking_time", "" + sp.getString("booking_time", ""));
                    intent.putExtra("user_mno", "" + sp.getString("user_mno", ""));
                    intent.putExtra("vehicle_id", "" + sp.getString("vehicle_id", ""));
                    intent.putExtra("show_data", "" + sp.getString("show_data", ""));
                    intent.putExtra("payment_type", "" + sp.getString("payment_type", ""));
                    intent.putExtra("booking_id", "" + id);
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
     * End-ride OTP dialog. The payment choice starts as the booking's payment type, and for an
     * online booking the radio group lets the driver switch to COD before submitting. The typed
     * code is sent with getCompleteRide, and errors come back as toasts from that call.
     */
    public void showDialog_OTP(String id, String otp, String payment_type) {
        final Dialog dialog = new Dialog(Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText edit_otp = dialog.findViewById(R.id.edit_otp);
        final RadioGroup rdbtn_group = dialog.findViewById(R.id.rd_layout);
        final RadioButton rb_online = dialog.findViewById(R.id.rb_online);
        final RadioButton rb_cash = dialog.findViewById(R.id.rb_cod);
        TextView yes = dialog.findViewById(R.id.yes);
        // Without a radio tap, the booking's own payment type is submitted unchanged.
        payment_data1 = payment_type;
        // The radio group appears only for an "Online" booking; any other type hides it and
        // submits that type.
        if (payment_type.equalsIgnoreCase("Online")) {
            rdbtn_group.setVisibility(View.VISIBLE);
        } else {
            rdbtn_group.setVisibility(View.GONE);
        }
        rb_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payment_data1 = "Online";
            }
        });
        rb_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payment_data1 = "COD";
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast and keeps the dialog open.
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // the server checks the OTP against the customer's and refuses a wrong one
                    String lat = String.valueOf(gpsTracker.getLatitude());
                    String lng = String.valueOf(gpsTracker.getLongitude());
                    // The dialog closes as soon as the request is sent, before the server answers.
                    getCompleteRide(id, lat, lng, payment_data1, edit_otp.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Start-ride OTP dialog. The typed code is compared case-insensitively with the stored
     * start_otp. Only a match sends getStartRide with the current GPS point and closes the dialog;
     * a mismatch shows a toast and keeps it open.
     */
    public void showDialog_OTP1(final String id, final String otp) {
        final Dialog dialog = new Dialog(Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText edit_otp = dialog.findViewById(R.id.edit_otp);
        TextView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_otp.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Enter Your OTP", Toast.LENGTH_SHORT).show();
                } else {
                    if (otp.equalsIgnoreCase(edit_otp.getText().toString())) {
                        String lat = String.valueOf(gpsTracker.getLatitude());
                        String lng = String.valueOf(gpsTracker.getLongitude());
                        getStartRide(id, lat, lng);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(Home.this, "OTP is incorrect", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Works like getAddressformLatlang but writes dropAddressLine, then starts getKm whether or
     * not the geocode succeeded. getKm reads dropAddressLine on its background thread, so a failed
     * lookup routes to the previous drop address, "" at first.
     */
    public String getAddressformLatlang12(Double lat, Double lng) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                 dropAddressLine = addresses.get(0).getAddressLine(0);
            }
            // execute must be called on the main thread, and a task object can run only once,
            // hence a new getKm each time.
            new getKm().execute();
        } catch (Exception e) {

        }
        return dropAddressLine;
    }

    /**
     * Reports the repickup for this booking and only closes the progress dialog on reply. The
     * button label changes when a later getlatlngupdate reply stores a different repick_up value.
     */
    public void getRepickup(String id) {
        dialog = new ProgressDialog(Home.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<AboutUs_model> call = api.getrepickup_journyRide(id);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent intent = new Intent(Home.this, Home.class);
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the repickup start. The label becomes End Ride once a later reply stores a repick_up
     * other than "0" and "1".
     */
    public void getRepickupStart(String id) {
        dialog = new ProgressDialog(Home.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<AboutUs_model> call = api.getrepickup_CompleteJournyRide(id);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                Intent intent = new Intent(Home.this, Home.class);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Fetches pending bids for the driver with AsyncHttpClient and rebuilds the list. The reply is
     * one object with a success key plus entries keyed "1", "2" and so on, each holding one
     * booking.
     */
    public void getBookings() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("driver_id", sp.getString("id", ""));
        String url = getResources().getString(R.string.Comman_URL) + "get_pending_bidding.php?";
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A new list is made on each reply, so bids no longer on the server disappear
                    // from the screen.
                    arrayList = new ArrayList<>();
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // Starts at 1 and stops before response.length() because success is one of
                        // the keys. For {"success":"1","1":{..},"2":{..}} the length is 3, so
                        // entries "1" and "2" are read.
                        for (int i = 1; i < response.length(); i++) {
                            Booking1_model booking_model = new Booking1_model();
                            JSONObject temp = response.getJSONObject("" + i);
                            booking_model.setId(temp.getString("id"));
                            booking_model.setBooking_id(temp.getString("booking_id"));
                            booking_model.setStatus(temp.getString("status"));
                            booking_model.setUser_id(temp.getString("user_id"));
                            booking_model.setUser_name(temp.getString("user_name"));
                            booking_model.setUser_mno(temp.getString("user_mno"));
                            booking_model.setFrom_address(temp.getString("from_address"));
                            booking_model.setTo_address(temp.getString("to_address"));
                            booking_model.setKm(temp.getString("km"));
                            booking_model.setMinutes(temp.getString("minutes"));
                            booking_model.setBooking_date(temp.getString("booking_date"));
                            booking_model.setBooking_time(temp.getString("booking_time"));
                            booking_model.setVehicle_id(temp.getString("vehicle_id"));
                            booking_model.setVehicle_name(temp.getString("vehicle_name"));
                            booking_model.setVehicle_type(temp.getString("vehicle_type"));
                            booking_model.setVehicle_base_fare(temp.getString("vehicle_base_fare"));
                            booking_model.setVehicle_km_charge(temp.getString("vehicle_km_charge"));
                            booking_model.setVehicle_min_charge(temp.getString("vehicle_min_charge"));
                            booking_model.setRate(temp.getString("rate"));
                            booking_model.setAmount(temp.getString("amount"));
                            booking_model.setGst_per(temp.getString("gst_per"));
                            booking_model.setGst_amt(temp.getString("gst_amt"));
                            booking_model.setFinal_amt(temp.getString("final_amt"));
                            booking_model.setPayment_type(temp.getString("payment_type"));
                            booking_model.setPayment_status(temp.getString("payment_status"));
                            booking_model.setBalance(temp.getString("balance"));
                            booking_model.setVehicle_km_charge_min(temp.getString("vehicle_km_charge_min"));
                            booking_model.setHrs(temp.getString("hrs"));
                            booking_model.setBidding_amount(temp.getString("bidding_amount"));
                            booking_model.setTrip_type(temp.getString("trip_type"));
                            booking_model.setOut_extra_maxkm_price(temp.getString("out_extra_maxkm_price"));
                            booking_model.setOut_extra_minkm_price(temp.getString("out_extra_minkm_price"));
                            booking_model.setOut_maxkm_price(temp.getString("out_maxkm_price"));
                            booking_model.setOut_minkm_price(temp.getString("out_minkm_price"));
                            booking_model.setBooking_type(temp.getString("booking_type"));
                            booking_model.setAdvanced_datetime(temp.getString("advanced_datetime"));
                            arrayList.add(booking_model);
                        }
                        // l2 is hidden on success "1", even when there are no entries, and shown
                        // for any other code.
                        l2.setVisibility(View.GONE);
                    } else {
                        l2.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is attached on every poll, every 4 seconds.
                    bidding_list.setAdapter(new Bookinglist_Adapter(Home.this, arrayList, "0"));

                } catch (JSONException e) {
                    // A missing field in any entry aborts the whole update, so the list keeps its
                    // previous adapter and l2 its previous visibility.
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Full-screen cancel dialog. A reason is required, and it is sent with a fixed prefix through
     * getCancelBooking.
     */
    public void showDialog_Cancel(final String id, final String user_id, final String vehicle_id) {
        final Dialog dialog = new Dialog(Home.this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.setContentView(R.layout.dialog_cancel);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText detail = dialog.findViewById(R.id.detail);
        TextView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // An empty reason keeps the dialog open with a toast.
                if (detail.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Please enter reason", Toast.LENGTH_SHORT).show();
                } else {
                    // The reason is prefixed with a fixed sentence before sending.
                    getCancelBooking(id, user_id, vehicle_id, "Your booking has been cancelled by driver: " + detail.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the booking, driver, customer and vehicle ids with the message. Success "1" restarts
     * this screen, and any other code reports a short wallet.
     */
    public void getCancelBooking(String id, String user_id, String vehicle_id, String msg) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        final Call<BookingDetail_model> call = api.getCancelBooking(id, sp.getString("id", ""), user_id, vehicle_id, msg);
        call.enqueue(new Callback<BookingDetail_model>() {
            @Override
            public void onResponse(Call<BookingDetail_model> call, Response<BookingDetail_model> response) {
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    // Starting a new Home and finishing this one reruns onCreate, so the polling
                    // loops restart there while this instance's loops stop in onDestroy.
                    Intent in = new Intent(Home.this, Home.class);
                    startActivity(in);
                    finish();
                    Toast.makeText(Home.this, "Cancel Booking.", Toast.LENGTH_SHORT).show();
                } else {
                    // Any code other than "1" is reported as a short wallet; a non-2xx reply or a
                    // failure shows nothing.
                    Toast.makeText(Home.this, "Insufficient Wallet Balance \n             Please recharge your wallet...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BookingDetail_model> call, Throwable t) {
            }
        });
    }

    /**
     * Forward-geocodes an address into Latt and Lonn from the first of up to five matches. It runs
     * just before the directions intent is built; on no match or an IOException it returns with
     * Latt and Lonn unchanged.
     */
    public void getLocationFromAddress(String locationAddress) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        LatLng p1;
        try {
            address = coder.getFromLocationName(locationAddress, 5);
            if (address == null || address.isEmpty()) {
                return;
            }
            Address location = address.get(0);
            p1 = new LatLng(location.getLatitude(), location.getLongitude());
            Latt = String.valueOf(location.getLatitude());
            Lonn = String.valueOf(location.getLongitude());
            Log.e("datata", "" + p1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One-time welcome dialog that renders HTML text. Dismissing it stores statuus_one = "1",
     * which stops getVersion from fetching the welcome again.
     */
    public void showDialog_Welcome(String text_msg) {
        final Dialog dialog = new Dialog(Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_welcome);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
        TextView yes = dialog.findViewById(R.id.yes);
        TextView detail = dialog.findViewById(R.id.detail);
        // Html.fromHtml renders the markup in the server's text inside the dialog.
        detail.setText(Html.fromHtml(text_msg));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed.putString("statuus_one", "1").commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Last step of the start-up chain. Requests the welcome text with "2" and shows it only when
     * both success and status are "1".
     */
    public void getWelcome() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        final Call<Home_model> call = api.getWelcoome("2");
        call.enqueue(new Callback<Home_model>() {
            @Override
            public void onResponse(Call<Home_model> call, Response<Home_model> response) {
                if (!response.isSuccessful()) return;
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    if (response.body().getStatus().equalsIgnoreCase("1"))
                        showDialog_Welcome(response.body().getText_msg());
                }
            }

            @Override
            public void onFailure(Call<Home_model> call, Throwable t) {

            }
        });
    }
}
