/*
 * Collects a vehicle's type, name, color, number, model, make and a cropped photo, then forwards
 * them to City_list along with every extra this screen received. On start it fetches the vehicle
 * categories from the server. Picking a category fetches the vehicle names for that category's id,
 * and may show the local/outstation choice. Picking a photo opens a crop screen, and the cropped
 * file is uploaded by a background task that stores the server's file_path in img_str. Submit goes
 * ahead only when the network is up, all three spinners report a selection, number and model are
 * non-empty, and img_str is non-null.
 */
package com.elravex.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isapanah.awesomespinner.AwesomeSpinner;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.elravex.Model.Vehicle_category_Model;
import com.elravex.Model.vehicle;
import com.elravex.R;
import com.elravex.Util.AndroidMultiPartEntity;
import com.elravex.Util.Api;
import com.elravex.Util.GPSTracker;
import com.elravex.Util.RS_Application;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Reg_VehicleMake extends AppCompatActivity {

    /**
     * The category spinner handler shows or hides this label together with liner_vehical; both
     * become GONE for positions 0, 4 and 5.
     */
    TextView vehical_type;
    LinearLayout liner_vehical;

    /**
     * vehicle_type gets its adapter from getVehicleCategory; vehicle_name gets a new adapter from
     * getVehicleName after each category pick.
     */
    AwesomeSpinner vehicle_name,vehicle_type;
    Button btn_submit;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    EditText edVehicle_make, edVehicle_model, edVehicle_num;
    GPSTracker gpsTracker;
    /**
     * Read once in onCreate to choose between the bundled drawable and a Picasso load for the
     * preview.
     */
    String image;
    CircleImageView vehicle_pic;
    /**
     * The color spinner's adapter is built from this array in this order, so a selected position
     * indexes it directly.
     */
    String[] colors = {"Red","Brown","Blue","White","Yellow","Black","Green","Purple","Orange","Grey","Pink","Maroon","Silver"};
    String[] Vehical = {"Select Vehicle","Two Wheeler", "Auto Rickshaw", "Mini", "Sedan", "SUV", "Mini Truck", "Trucks", "Luxury Cars"};
    RadioButton out_sation, local;
    /**
     * Display names for the type spinner, appended in the same order as vehical_array, so one
     * spinner position points to the same entry in both lists.
     */
    ArrayList<String> Vehical_array = new ArrayList<>();

    /**
     * driver_id comes from the "id" preference, or "" if absent; img_str is the uploaded photo's
     * server path; vehical_color_data is set by the color spinner.
     */
    String driver_id, img_str, strpro_pic, straadhar_front, straadhar_back, strdriving_license, strrcbook, vehical_color_data;
    AwesomeSpinner vehicle_color;

    /**
     * Fixed temp.jpg in the external storage root; the crop result arrives under its own Uri in
     * fileUri.
     */
    private File outPutFile = null;
    /**
     * Uri of the latest cropped image; the upload task reads its path as a local file path.
     */
    private Uri fileUri;
    int isimageselected = 0;
    /**
     * Full multipart body length, used as the denominator for progress percentages.
     */
    long totalSize = 0;
    /**
     * Shared by both fetches and the upload; each of them replaces it with a new dialog before
     * showing it.
     */
    ProgressDialog dialog;
    /**
     * "" when no local/outstation choice applies, "0" for local, "1" for outstation; forwarded as
     * the vehicle_type extra.
     */
    String vehical_cat_type = "";
    /**
     * vehical_id is the id of the picked category and is passed to getVehicleName; vehical_name is
     * the picked entry from that call's name list.
     */
    String vehical_id, vehical_name;
    /**
     * Replaced by the server's category list when getVehicleCategory gets a 200 response.
     */
    ArrayList<vehicle> vehical_array = new ArrayList<>();

    /**
     * Binds views and handlers and reads the document extras, then starts the category fetch last;
     * the type spinner stays empty until that response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg__vehicle_make);
        gpsTracker = new GPSTracker(Reg_VehicleMake.this);
        sp = PreferenceManager.getDefaultSharedPreferences(Reg_VehicleMake.this);
        ed = sp.edit();
        out_sation = findViewById(R.id.out_sation);
        local = findViewById(R.id.local);
        vehical_type = findViewById(R.id.vehical_type);
        liner_vehical = findViewById(R.id.liner_vehical);
        vehicle_name = findViewById(R.id.vehicle_name);
        vehicle_type = findViewById(R.id.vehicle_type);
        btn_submit = findViewById(R.id.btn_submit);
        edVehicle_model = findViewById(R.id.edVehicle_model);
        edVehicle_num = findViewById(R.id.edVehicle_num);
        edVehicle_make = findViewById(R.id.edVehicle_make);
        vehicle_color = findViewById(R.id.vehicle_color);
        vehicle_pic = findViewById(R.id.vehicle_pic);

        // Copies five document extras into fields; the submit handler forwards these same values
        // by reading the intent again.
        strpro_pic = getIntent().getStringExtra("pro_pic");
        straadhar_front = getIntent().getStringExtra("aadhar_f");
        straadhar_back = getIntent().getStringExtra("aadhar_b");
        strdriving_license = getIntent().getStringExtra("driving_l");
        strrcbook = getIntent().getStringExtra("rcbook");

        // Falls back to "" when no id has been stored in default preferences.
        driver_id = sp.getString("id", "");

        // Both null and "" fall back to the bundled vehicle icon; any other value is loaded by
        // Picasso.
        if (image == null){
            vehicle_pic.setImageDrawable(getResources().getDrawable(R.drawable.vehicleicon));
        }else if (image.equals("")){
            vehicle_pic.setImageDrawable(getResources().getDrawable(R.drawable.vehicleicon));
        } else {
            Picasso.with(getApplicationContext()).load(image).into(vehicle_pic);
        }

        outPutFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        // Tapping the preview opens the crop screen; its result comes back through
        // onActivityResult.
        vehicle_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryIntent();
            }
        });

        // Only checks the write-storage grant and never shows a permission prompt.
        isStoragePermissionGranted();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, colors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vehicle_color.setAdapter(adapter);

        vehicle_color.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // The position maps straight into colors, e.g. position 2 gives "Blue".
                vehical_color_data= colors[position];
            }
        });

        // These radio handlers set the category code directly. A later vehicle-type pick
        // overwrites it with "", or with the checked radio's code.
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehical_cat_type = "0";
            }
        });

        out_sation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehical_cat_type = "1";
            }
        });

        // AllCaps upper-cases typed letters, so "ab12" appears and is forwarded as "AB12".
        edVehicle_num.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first. The field checks then run in order, and the first
                // one that fails shows its toast and stops the submit.
                if (RS_Application.isNetworkAvailable(Reg_VehicleMake.this)) {
                    if (vehicle_type.isSelected() == false) {
                        Toast.makeText(Reg_VehicleMake.this, "Select a Vehicle", Toast.LENGTH_SHORT).show();
                    } else if (vehicle_color.isSelected() == false) {
                        Toast.makeText(Reg_VehicleMake.this, "Select a Vehicle Color", Toast.LENGTH_SHORT).show();
                    }else if (vehicle_name.isSelected() == false) {
                        Toast.makeText(Reg_VehicleMake.this, "Select Vehicle Name", Toast.LENGTH_SHORT).show();
                    } else if (edVehicle_num.getText().toString().length() == 0) {
                        Toast.makeText(Reg_VehicleMake.this, "Enter Vehicle Number", Toast.LENGTH_SHORT).show();
                    } else if (edVehicle_model.getText().toString().length() == 0) {
                        Toast.makeText(Reg_VehicleMake.this, "Enter Vehicle Model", Toast.LENGTH_SHORT).show();
                    } else if (img_str == null) {
                        Toast.makeText(Reg_VehicleMake.this, "Select a Vehicle Image", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every earlier registration extra is copied from the incoming intent; an
                        // extra that is absent is passed on as null.
                        Intent intent = new Intent(Reg_VehicleMake.this, City_list.class);
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("mo_no", getIntent().getStringExtra("mo_no"));
                        intent.putExtra("pass", getIntent().getStringExtra("pass"));
                        intent.putExtra("fathername", getIntent().getStringExtra("fathername"));
                        intent.putExtra("mothername", getIntent().getStringExtra("mothername"));
                        intent.putExtra("pincode", getIntent().getStringExtra("pincode"));
                        intent.putExtra("present_add", getIntent().getStringExtra("present_add"));
                        intent.putExtra("permanent_add", getIntent().getStringExtra("permanent_add"));
                        intent.putExtra("permanentpin_code", getIntent().getStringExtra("permanentpin_code"));

                        // Concatenating with "" turns a missing dob into the text "null", while
                        // the other extras pass null through.
                        intent.putExtra("dob", ""+getIntent().getStringExtra("dob"));
                        intent.putExtra("pro_pic", getIntent().getStringExtra("pro_pic"));
                        intent.putExtra("aadhar_f", getIntent().getStringExtra("aadhar_f"));
                        intent.putExtra("aadhar_b", getIntent().getStringExtra("aadhar_b"));
                        intent.putExtra("driving_l", getIntent().getStringExtra("driving_l"));
                        intent.putExtra("rcbook", getIntent().getStringExtra("rcbook"));

                        intent.putExtra("address_img", getIntent().getStringExtra("address_img"));
                        intent.putExtra("licence_back", getIntent().getStringExtra("licence_back"));
                        intent.putExtra("permit", getIntent().getStringExtra("permit"));
                        intent.putExtra("tax_copy", getIntent().getStringExtra("tax_copy"));
                        intent.putExtra("pollution", getIntent().getStringExtra("pollution"));
                        intent.putExtra("insurance", getIntent().getStringExtra("insurance"));
                        intent.putExtra("police_sticker", getIntent().getStringExtra("police_sticker"));
                        intent.putExtra("pan_Card", getIntent().getStringExtra("pan_Card"));
                        intent.putExtra("bank_passbook", getIntent().getStringExtra("bank_passbook"));
                        intent.putExtra("fitness", getIntent().getStringExtra("fitness"));

                        // The values collected on this screen; vehicle_make is taken as typed and
                        // may be empty, because it is not validated.
                        intent.putExtra("vehicle_img", img_str);
                        intent.putExtra("vehicle_id", vehical_id);
                        intent.putExtra("vehicle_type", vehical_cat_type);
                        intent.putExtra("vehical_color", vehical_color_data);
                        intent.putExtra("vehicle_name", vehical_name);
                        intent.putExtra("vehicle_model", edVehicle_model.getText().toString());
                        intent.putExtra("vehicle_make", edVehicle_make.getText().toString());
                        intent.putExtra("vehicle_num", edVehicle_num.getText().toString());
                        startActivity(intent);

                    }
                } else {
                    RS_Application.noInternet(Reg_VehicleMake.this);
                }
            }
        });

        getVehicleCategory();
    }

    /**
     * Fetches the vehicle names for one category id with action "get_vehicleName", behind a
     * non-cancelable dialog. On a 200 response it replaces the name spinner's adapter and listener
     * with ones built from the new list.
     */
    public void getVehicleName(String vehicle_id){
        dialog = new ProgressDialog(Reg_VehicleMake.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        // A new Retrofit instance is built on each call, with its base URL taken from the
        // comman_url string resource.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        Api api = retrofit.create(Api.class);
        Call<Vehicle_category_Model> call = api.getVehicleName("get_vehicleName", vehicle_id);
        call.enqueue(new Callback<Vehicle_category_Model>() {
            @Override
            public void onResponse(Call<Vehicle_category_Model> call, Response<Vehicle_category_Model> response) {
                if (response.code() == 200) {

                    // Final so the item listener can capture it; the names are copied in server
                    // order, so a spinner position indexes this list.
                    final ArrayList<String> name_arr = new ArrayList<>();
                    for (int i = 0; i < response.body().getVehicle_name().size(); i++) {
                        name_arr.add(response.body().getVehicle_name().get(i).getName());
                    }

                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Reg_VehicleMake.this,
                            android.R.layout.simple_spinner_item, name_arr);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    vehicle_name.setAdapter(adapter1);

                    vehicle_name.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                        @Override
                        public void onItemSelected(int position, String itemAtPosition) {
                            // For example, position 0 stores the first name the server returned.
                            vehical_name = name_arr.get(position);
                        }
                    });

                }
                // Any status dismisses the non-cancelable dialog.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Vehicle_category_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the category list with action "get_vehicle" behind a non-cancelable dialog. On a 200
     * response it fills the type spinner and installs the handler that sets vehical_cat_type,
     * toggles the local/outstation views and loads the names.
     */
    public void getVehicleCategory(){
        dialog = new ProgressDialog(Reg_VehicleMake.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        Api api = retrofit.create(Api.class);
        Call<Vehicle_category_Model> call = api.getVehicleCategory("get_vehicle");
        call.enqueue(new Callback<Vehicle_category_Model>() {
            @Override
            public void onResponse(Call<Vehicle_category_Model> call, Response<Vehicle_category_Model> response) {
                if (response.code() == 200) {

                    // Keeps the model objects so a later pick can look up the id at the same
                    // position.
                    vehical_array = response.body().getVehicle();

                    for (int i = 0; i < vehical_array.size(); i++){
                        // Names are appended in list order, keeping Vehical_array aligned
                        // index-for-index with vehical_array.
                        Vehical_array.add(vehical_array.get(i).getName());
                    }

                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Reg_VehicleMake.this,
                            android.R.layout.simple_spinner_item, Vehical_array);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    vehicle_type.setAdapter(adapter1);

                    vehicle_type.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                        @Override
                        public void onItemSelected(int position, String itemAtPosition) {
                            // The position-to-category mapping here is hard-coded by index. ""
                            // hides the local/outstation choice; showing it keeps the radio the
                            // user checked ("1" outstation, else "0" local). It therefore depends
                            // on the server returning categories in a fixed order. Positions above 7 leave
                            // vehical_cat_type and the visibility unchanged from the previous
                            // pick.
                            if (position == 0) {
                                vehical_cat_type = "";
                                vehical_type.setVisibility(View.GONE);
                                liner_vehical.setVisibility(View.GONE);
                            } else if (position == 1) {
                                vehical_cat_type = out_sation.isChecked() ? "1" : "0";
                                vehical_type.setVisibility(View.VISIBLE);
                                liner_vehical.setVisibility(View.VISIBLE);
                            } else if (position == 2) {
                                vehical_cat_type = out_sation.isChecked() ? "1" : "0";
                                vehical_type.setVisibility(View.VISIBLE);
                                liner_vehical.setVisibility(View.VISIBLE);
                            } else if (position == 3) {
                                vehical_cat_type = out_sation.isChecked() ? "1" : "0";
                                vehical_type.setVisibility(View.VISIBLE);
                                liner_vehical.setVisibility(View.VISIBLE);
                            } else if (position == 4) {
                                vehical_cat_type = "";
                                vehical_type.setVisibility(View.GONE);
                                liner_vehical.setVisibility(View.GONE);
                            } else if (position == 5) {
                                vehical_cat_type = "";
                                vehical_type.setVisibility(View.GONE);
                                liner_vehical.setVisibility(View.GONE);
                            } else if (position == 6) {
                                vehical_cat_type = out_sation.isChecked() ? "1" : "0";
                                vehical_type.setVisibility(View.VISIBLE);
                                liner_vehical.setVisibility(View.VISIBLE);
                            } else if (position == 7) {
                                vehical_cat_type = out_sation.isChecked() ? "1" : "0";
                                vehical_type.setVisibility(View.VISIBLE);
                                liner_vehical.setVisibility(View.VISIBLE);
                            }

                            // The spinner was built from vehical_array in order, so for example
                            // position 3 gives the fourth category's id; names are then fetched
                            // for that id on every pick, position 0 included.
                            vehical_id = vehical_array.get(position).getId();

                            getVehicleName(vehical_id);
                        }
                    });

                }
                // As in getVehicleName, any status dismisses the dialog.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Vehicle_category_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns true below API 23; from API 23 up it reports whether WRITE_EXTERNAL_STORAGE is
     * currently granted.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {

            return true;
        }
    }


    /**
     * Starts the cropper with guidelines on; the result returns with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void galleryIntent() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(Reg_VehicleMake.this);


    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Other request codes, and a cancelled crop, are ignored, so the previous preview and
        // img_str stay as they were.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            isimageselected = 1;
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            fileUri = result.getUri();
            File filePrivate = new File(outPutFile.getPath());
            // The preview shows the cropped image at once, before the upload has finished.
            vehicle_pic.setImageURI(fileUri);
            new UploadFileToServerimage().execute();


        }
    }


    /**
     * onPreExecute runs on the UI thread and clears img_str and shows the dialog; doInBackground
     * posts the file; onPostExecute dismisses the dialog and warns when the result is null.
     */
    private class UploadFileToServerimage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // a new picture drops the path of the one before until its own upload succeeds
            img_str = null;
            dialog = new ProgressDialog(Reg_VehicleMake.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            // A new client is created for each upload, and the finally block shuts its connection
            // manager down.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getString(R.string.file_url));

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Turns bytes sent into a percentage, e.g. 512 of 2048 bytes gives
                                // 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // The cropped file is sent as the multipart part named "image", read from
                // fileUri's path.
                File sourceFile = new File(fileUri.getPath());
                entity.addPart("image", new FileBody(sourceFile));
                // Measured after the part is added and before the request runs, so the progress
                // callbacks divide by the full body length.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 response body is parsed as JSON.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);

                    JSONObject jsonObject = new JSONObject(responseString);
                    // img_str is written on the background thread. The submit handler treats a
                    // non-null img_str as "image uploaded", so a failed or non-200 upload leaves
                    // it null, as onPreExecute set it.
                    img_str = jsonObject.getString("file_path");
                } else {
                    // This message goes only into responseString; the method returns img_str.
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                // A body that is not JSON, or has no "file_path" key, ends up here without setting
                // img_str.
                e.printStackTrace();
            } finally {
                // Runs on success and on every caught exception, releasing the client's
                // connections.
                httpclient.getConnectionManager().shutdown();
            }

            // Returns img_str rather than responseString, so a non-null result means file_path was
            // read.
            return img_str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismisses the dialog that onPreExecute stored in the shared field.
            dialog.dismiss();
            // Null covers non-200 statuses, network exceptions and unreadable JSON alike, and the
            // user must pick the photo again.
            if (result == null) {
                Toast.makeText(Reg_VehicleMake.this, "Image upload failed, please select it again", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
