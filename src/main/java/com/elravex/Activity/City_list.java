/*
 * Lists the cities sent by the server and, when one is tapped, stores it and submits the driver's
 * registration. The form values come from intent extras, plus the device's ANDROID_ID, the
 * Firebase token and the current GPS position. A successful answer is saved with saveProfile and
 * then Home is opened. Both requests use the shared dialog field and the same preference editor,
 * and a registration can start only after the city list has loaded.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elravex.Adapter.Adapter_City;
import com.elravex.Model.City_model;
import com.elravex.Model.Grid_Model;
import com.elravex.Model.Login_model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.GPSTracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class City_list extends AppCompatActivity {

    ListView list;
    /**
     * Each request replaces this field with its own dialog. getCity dismisses its dialog in the
     * same callback that enables taps on the list, so the two dialogs never show at once.
     */
    ProgressDialog dialog;
    /**
     * Created when the screen opens; its latitude and longitude are read only when registration is
     * sent.
     */
    GPSTracker gpsTracker;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        list = (ListView) findViewById(R.id.list);
        gpsTracker = new GPSTracker(this);


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        getCity();
    }

    public void getCity(){

        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // The "get_city" action string selects what the server returns on this endpoint.
        Call<Grid_Model> call = api.getCity("get_city");

        call.enqueue(new Callback<Grid_Model>() {
            @Override
            public void onResponse(Call<Grid_Model> call, final Response<Grid_Model> response) {


                if (response.code() == 200) {

                    list.setAdapter(new Adapter_City(City_list.this, response.body().getCity()));

                    // The listener uses the same list as the adapter, so a tapped position is the
                    // index of that city in the server's order.
                    final ArrayList<City_model> cities = response.body().getCity();
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            // The city id is committed before registration starts, so it stays
                            // stored even if registration fails.
                            ed.putString("city_id",cities.get(position).getId()).commit();
                            getRegister(cities.get(position).getId());

                        }
                    });

                    list.setVisibility(View.VISIBLE);

                } else {
                    // Any status other than 200 hides the list; the dialog is dismissed on both
                    // paths below.
                    list.setVisibility(View.GONE);
                }

                dialog.dismiss();
            }


            @Override
            public void onFailure(Call<Grid_Model> call, Throwable t) {
                list.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends every registration field in one call; cityid comes from the tapped row, and the rest
     * comes from the intent that opened this screen.
     */
    public void getRegister(String cityid){

        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String  deviceToken = FirebaseInstanceId.getInstance().getToken();
        // The arguments are positional and must follow the parameter order of Api.getRegister; the
        // empty strings and "0" are fixed values sent at their positions, and cityid is next to
        // last.
        Call<Login_model> call = api.getRegister
                (getIntent().getStringExtra("name"), getIntent().getStringExtra("mo_no"), getIntent().getStringExtra("pass"), getIntent().getStringExtra("fathername"), getIntent().getStringExtra("mothername"), getIntent().getStringExtra("dob"), getIntent().getStringExtra("present_add"), "", getIntent().getStringExtra("pincode"), "", "", "0", "", "", "", "", android_id, getIntent().getStringExtra("pro_pic"), getIntent().getStringExtra("aadhar_f"), getIntent().getStringExtra("aadhar_b"), getIntent().getStringExtra("driving_l"), getIntent().getStringExtra("rcbook"), String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), getIntent().getStringExtra("vehicle_type"), getIntent().getStringExtra("vehicle_model"), getIntent().getStringExtra("vehicle_make"), getIntent().getStringExtra("vehicle_id"), getIntent().getStringExtra("vehical_color"), getIntent().getStringExtra("vehicle_name"), getIntent().getStringExtra("vehicle_num"), getIntent().getStringExtra("vehicle_img"), getIntent().getStringExtra("address_img"), deviceToken, getIntent().getStringExtra("permit"), getIntent().getStringExtra("licence_back"), getIntent().getStringExtra("tax_copy"), getIntent().getStringExtra("pollution"), getIntent().getStringExtra("insurance"), getIntent().getStringExtra("police_sticker"), getIntent().getStringExtra("pan_Card"),getIntent().getStringExtra("bank_passbook"),cityid,getIntent().getStringExtra("fitness"));
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                if (response.code() == 200) {


                    // A success code of "1" means registered, "2" means the mobile number is
                    // already taken, and any other value shows the invalid-credentials message and
                    // keeps the user here.
                    if (response.body().getSuccess().equals("1")) {

                        // The profile is saved before Home starts, so Home reads the new values.
                        saveProfile(ed, response);

                        Toast.makeText(City_list.this, "Registration successfully", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(City_list.this, Home.class);
                        // This screen is finished, so pressing back from Home cannot register again.
                        startActivity(intent);
                        finish();
                    } else if (response.body().getSuccess().equals("2")) {
                        Toast.makeText(City_list.this, "Mobile Number Allready Exits !", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(City_list.this, "Invalid mobile number & Password!! ", Toast.LENGTH_SHORT).show();
                    }

                }

                // Runs for every HTTP status, so the non-cancelable dialog is always removed once
                // an answer arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {


                dialog.dismiss();
            }
        });

    }

    /** Caches the driver's profile from a register or login answer, as Home and the other screens read it. */
    static void saveProfile(SharedPreferences.Editor ed, Response<Login_model> response) {
        // Writes twenty keys and commits them together at the end; any screen that reads one of
        // these keys depends on the names used here.
        ed.putString("id", response.body().getId());
        ed.putString("mo_no", response.body().getMo_no());
        ed.putString("name", response.body().getName());
        ed.putString("profile_pic", response.body().getProfile_pic());
        ed.putString("aadharcard_front", response.body().getAadharcard_front());
        ed.putString("aadharcard_back", response.body().getAadharcard_back());
        ed.putString("driving_license", response.body().getDriving_license());
        ed.putString("rc_book", response.body().getRc_book());
        ed.putString("vehicle_modal", response.body().getVehicle_modal());
        ed.putString("vehicle_image", response.body().getVehicle_image());
        ed.putString("vehicle_number", response.body().getVehicle_number());
        ed.putString("vehicle_name", response.body().getVehicle_name());
        ed.putString("status", response.body().getStatus());
        ed.putString("is_on", response.body().getIs_on());
        // Appending "" makes the value a string; a null value is stored as the text "null", not as
        // a missing key.
        ed.putString("kyc_status", response.body().getKyc_status()+"");
        ed.putString("reupload_msg", response.body().getReupload_msg()+"");
        ed.putString("refer_code", response.body().getRefer_code());
        ed.putString("refer_driverid", response.body().getRefer_driverid());
        ed.putString("refer_drivername", response.body().getRefer_drivername());
        ed.putString("refer_status", response.body().getRefer_status());
        // commit writes synchronously, so the values are on disk before the caller moves to the
        // next screen.
        ed.commit();
    }
}
