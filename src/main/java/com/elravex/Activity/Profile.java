/*
 * Shows the driver's profile screen: name, rating and vehicle details read from default shared
 * preferences, an online/offline toggle, and an eleven-entry menu grid whose tap positions lead to
 * other screens or actions. The on/off state is held in the statusonoff field and mirrored to the
 * "is_on" preference. Each change swaps the toggle image and label colors, then getOnOffupdate
 * sends the new state to the server. Going offline needs a confirmation dialog, while going online
 * happens at once. Logout clears every preference only after the server reports success, and Share
 * sends a logo image through a FileProvider URI.
 */
package com.elravex.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.elravex.Adapter.Adapter_Profileview;
import com.elravex.Model.Grid_Model;
import com.elravex.Model.Login_model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.RS_Application;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Profile extends AppCompatActivity {
    /**
     * Replaced in onCreate by prepareDataSet; the order of its entries is the order of grid
     * positions handled by the item click listener.
     */
    ArrayList<Grid_Model> mDataSet = new ArrayList<>();
    ImageView ivOn;
    /**
     * Shared by getOnOffupdate and getLogout; each call creates a new dialog here, and the
     * callbacks dismiss whichever one the field holds when they run.
     */
    ProgressDialog dialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView tvonline, tvoffline, name, txt_rating, edVehicle_model, edVehicle_number;
    /**
     * "1" (any case) means online; any other value, including the empty default, is treated as
     * offline.
     */
    String statusonoff;
    LinearLayout line_Earning;
    CircleImageView profile_image;
    Dialog edtdialog;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        RS_Application.set(this);
        final GridView gridView = (GridView) findViewById(R.id.gridView);
        sp = PreferenceManager.getDefaultSharedPreferences(Profile.this);
        ed = sp.edit();
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        ivOn = (ImageView) findViewById(R.id.ivOn);
        txt_rating = (TextView) findViewById(R.id.txt_rating);
        tvonline = (TextView) findViewById(R.id.tvonline);
        tvoffline = (TextView) findViewById(R.id.tvoffline);
        name = (TextView) findViewById(R.id.name);
        edVehicle_model = (TextView) findViewById(R.id.edVehicle_model);
        edVehicle_number = (TextView) findViewById(R.id.edVehicle_number);
        line_Earning = (LinearLayout) findViewById(R.id.line_Earning);
        // Missing preference keys fall back to "", so those fields show blank text instead of
        // failing.
        edVehicle_number.setText(sp.getString("vehicle_number", ""));
        edVehicle_model.setText(sp.getString("vehicle_name", ""));

        name.setText(sp.getString("name", ""));
        txt_rating.setText(sp.getString("rating", ""));
        // Read only once here; later toggles update this field and the preference together so they
        // stay in step.
        statusonoff = sp.getString("is_on", "");

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtdialog = new Dialog(Profile.this);
                edtdialog.setContentView(R.layout.dialog_image_zoom);
                edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(edtdialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity= Gravity.CENTER;
                edtdialog.getWindow().setAttributes(lp);
                edtdialog.show();
                PhotoView img_zoom = (PhotoView)edtdialog.findViewById(R.id.img_zoom);
                // An empty profile_pic shows the bundled placeholder, so Picasso is never given an
                // empty path here.
                if (sp.getString("profile_pic","").isEmpty())
                    Picasso.with(Profile.this).load(R.drawable.profiles).into(img_zoom);
                else
                    Picasso.with(Profile.this).load(sp.getString("profile_pic","")).into(img_zoom);
            }
        });

        // Online shows the gif image with black "online" text and white "offline" text; offline
        // reverses both colors and uses gif_off.
        if (statusonoff.equalsIgnoreCase("1")) {
            ivOn.setImageResource(R.drawable.gif);
            tvoffline.setTextColor(getResources().getColor(R.color.white));
            tvonline.setTextColor(getResources().getColor(R.color.black));
        } else {
            ivOn.setImageResource(R.drawable.gif_off);
            tvonline.setTextColor(getResources().getColor(R.color.white));
            tvoffline.setTextColor(getResources().getColor(R.color.black));
        }
        ivOn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Turning off goes through showDialog_ON_OFF. Turning on sets the field, commits
                // the preference synchronously, updates the UI, then calls the server, in that
                // order.
                if (statusonoff.equalsIgnoreCase("1")) {
                    showDialog_ON_OFF();
                } else {
                    statusonoff = "1";
                    ed.putString("is_on", "1").commit();
                    ivOn.setImageResource(R.drawable.gif);
                    tvoffline.setTextColor(getResources().getColor(R.color.white));
                    tvonline.setTextColor(getResources().getColor(R.color.black));
                    getOnOffupdate();
                }
            }
        });
        line_Earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(Profile.this, Wallet.class);
                startActivity(mIntent);
            }
        });

        // prepareDataSet returns 11 entries, so the valid grid positions are 0 to 10.
        mDataSet = prepareDataSet();
        // Same view as gridView above: the adapter is set through this reference and the click
        // listener through the other.
        GridView grdVwDemo = (GridView) findViewById(R.id.gridView);    //Holds reference to Grid View
        Adapter_Profileview adapter = new Adapter_Profileview(this, mDataSet);
        grdVwDemo.setAdapter(adapter);                           //Set adapter to GridView
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch must match the entry at that index in prepareDataSet. For example,
                // position 4 is "Share" and runs shareImage, and position 10 is "Logout" and runs
                // getLogout. Reordering the list without changing this chain sends taps to the
                // wrong screen.
                if (position == 0) {
                    startActivity(new Intent(Profile.this, ProofKyc1.class));
                } else if (position == 1) {
                    Intent mIntent = new Intent(Profile.this, Bookinging_List.class);
                    // Passes the same "pos" value "0" as the trip button at the bottom bar.
                    mIntent.putExtra("pos", "0");
                    startActivity(mIntent);
                } else if (position == 2) {
                    startActivity(new Intent(Profile.this, Recharge.class));
                } else if (position == 3) {
                    Intent mIntent = new Intent(Profile.this, Account.class);
                    startActivity(mIntent);
                } else if (position == 4) {
                    shareImage();
                } else if (position == 5) {
                    startActivity(new Intent(Profile.this, Benifits.class));
                } else if (position == 6) {
                    startActivity(new Intent(Profile.this, About_us.class));
                } else if (position == 7) {
                    startActivity(new Intent(Profile.this, ContactUs.class));
                } else if (position == 8) {
                    startActivity(new Intent(Profile.this, Terms.class));
                } else if (position == 9) {
                    startActivity(new Intent(Profile.this, ReferDriver.class));
                } else if (position == 10) {
                    getLogout();
                }
            }
        });


        findViewById(R.id.line_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Profile.this, Home.class));
            }
        });
        findViewById(R.id.line_trip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(Profile.this, Bookinging_List.class);
                mIntent.putExtra("pos", "0");
                startActivity(mIntent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on each return to this screen, so a profile_pic saved elsewhere shows up here.
            // Any exception from the load is caught and ignored, leaving the image as it was.
            Picasso.with(Profile.this).load(sp.getString("profile_pic",""))
                    .into(profile_image);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the current statusonoff to the server. Callers must set the field and preference
     * before calling. Neither callback changes the local state, so it stays as set whatever the
     * response.
     */
    public void getOnOffupdate() {
        dialog = new ProgressDialog(Profile.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // A new Retrofit client is built on every call, using the base URL from string resources.
        Api api = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        // The stored "id" is passed as both of the first two arguments, followed by the state
        // string "0" or "1".
        api.getonoffup(sp.getString("id", ""), sp.getString("id","") , statusonoff).enqueue(new retrofit2.Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                    }
                }

                // Runs after the status checks for any response code, so the progress dialog
                // closes whether or not the update succeeded.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

                // On a network failure the dialog is dismissed and nothing else happens.
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the grid entries in a fixed order that the click listener in onCreate depends on.
     * Each entry pairs a label with a drawable resource id.
     */
    private ArrayList<Grid_Model> prepareDataSet() {
        ArrayList<Grid_Model> mDataSet = new ArrayList<>();

        Grid_Model gridModel = new Grid_Model();
        gridModel.setName("Documents");
        gridModel.setUrl(R.drawable.document_ic);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Booking");
        gridModel.setUrl(R.drawable.car_ic_golden);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Recharge");
        gridModel.setUrl(R.drawable.recharge_icon);
        mDataSet.add(gridModel);
        gridModel = new Grid_Model();
        gridModel.setName("Account");
        gridModel.setUrl(R.drawable.account_icon);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Share");
        gridModel.setUrl(R.drawable.ic_share_black_24dp);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Driver Benefits");
        gridModel.setUrl(R.drawable.benefits);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("About");
        gridModel.setUrl(R.drawable.about_ic);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Contact Us");
        gridModel.setUrl(R.drawable.contactus);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Terms & Conditions");
        gridModel.setUrl(R.drawable.ic_description_black_24dp);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Refer & Earn");
        gridModel.setUrl(R.drawable.referral_icon);
        mDataSet.add(gridModel);

        gridModel = new Grid_Model();
        gridModel.setName("Logout");
        gridModel.setUrl(R.drawable.logout);
        mDataSet.add(gridModel);


        return mDataSet;
    }

    /*
    Logout
     */
    public void getLogout() {
        dialog = new ProgressDialog(Profile.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // The base URL comes from the comman_url string resource.
        Api api = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        // Sends the action name "driver_logout" with the stored driver id.
        api.getLogout("driver_logout", sp.getString("id", "")).enqueue(new retrofit2.Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        // Clears every key, including id, is_on and profile data, and commits
                        // synchronously before Login starts.
                        ed.clear().commit();
                        Intent mIntent = new Intent(Profile.this, Login.class);
                        // This activity is finished, so Back from Login does not return to this
                        // screen with cleared preferences.
                        startActivity(mIntent);
                        finish();
                    }
                }
                // Runs on every response, including after finish() on success, so the dialog does
                // not outlive the request.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

                dialog.dismiss();
            }
        });
    }

    public void showDialog_ON_OFF() {
        // This local dialog shadows the field of the same name, so the confirmation never replaces
        // the progress dialog reference.
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cancels it and the driver stays online. The yes view goes offline.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_on_off);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation style is set on the window attributes before show(), which is when it is
        // applied.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the going-online branch in onCreate: field, committed preference,
                // offline image and colors, then the server update.
                statusonoff = "0";
                ed.putString("is_on", "0").commit();
                ivOn.setImageResource(R.drawable.gif_off);
                tvonline.setTextColor(getResources().getColor(R.color.white));
                tvoffline.setTextColor(getResources().getColor(R.color.black));
                getOnOffupdate();
                dialog.dismiss();
            }
        });
        // Nothing changes until "yes" is tapped; dismissing the dialog any other way leaves the
        // state at "1".
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Starts Home before super finishes this activity, so Back always lands on Home even when
        // Profile was opened from another screen.
        startActivity(new Intent(Profile.this, Home.class));
        super.onBackPressed();

    }


    public void shareImage() {
        // Decodes the logo drawable each time Share is tapped.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        OutputStream output;

        // Uses a fixed file name in the external cache, so each share overwrites the previous
        // image.
        String pathofBmp = getExternalCacheDir() + "/hello.png";

        File file = new File(pathofBmp);
        try {

            // If writing fails, the exception is logged and nothing is shared.
            output = new FileOutputStream(file);

            // Compress into JPEG format at full quality
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The stream is flushed and closed before the URI is built, so the receiving app reads
            // a complete file.
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String path = file.getPath();
        // The authority is the package name plus ".provider"; FileProvider only returns a URI if a
        // provider with that authority is declared and its paths cover the external cache.
        Uri bmpUri = FileProvider.getUriForFile(getBaseContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type matches the JPEG format used by compress above.
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=com.elravex");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // Sent straight to startActivity without a chooser.
        startActivity(shareIntent);


    }

}
