/*
 * Lets a driver see, copy and share their own referral code, and enter another driver's code if
 * they have not been referred yet. On create, getReferData asks the server for the driver's refer
 * data and stores the reply in default shared preferences. The stored refer_status then decides
 * whether the entry form or the referrer's name is shown. Submitting a code calls getReferamount,
 * which on success writes the same preference keys, hides the form and opens Home. Both network
 * methods share the one dialog field and the sp/ed preference pair, while copy and share read the
 * code from the Refferal_Code view.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.elravex.Model.Login_model;
import com.elravex.R;
import com.elravex.Util.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReferDriver extends AppCompatActivity {

    TextView Refferal_Code,Copy_Code,titel_refer_point,titel_referral_code,user_name1,txt_share;
    EditText Edt_Refer_Code;
    LinearLayout Btn_Refer_Code,btn_refer_code1,liner_refer_code;
    CardView edt_txt;
    /**
     * Each network call replaces this field, and each callback dismisses whichever dialog the
     * field holds when that callback runs.
     */
    ProgressDialog dialog;
    SharedPreferences sp;
    /**
     * Created once in onCreate and reused by both callbacks; commit writes synchronously before
     * the views read back from sp.
     */
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_driver);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        Refferal_Code = findViewById(R.id.referral_code);
        Edt_Refer_Code = findViewById(R.id.edt_refer_code);
        Btn_Refer_Code = findViewById(R.id.btn_refer_code);
        edt_txt = findViewById(R.id.edt_txt);
        btn_refer_code1 = findViewById(R.id.btn_refer_code1);
        user_name1 = findViewById(R.id.user_name1);
        titel_refer_point = findViewById(R.id.titel_refer_point);
        titel_referral_code = findViewById(R.id.titel_referral_code);
        Copy_Code = findViewById(R.id.copy_code);
        txt_share = findViewById(R.id.txt_share);
        liner_refer_code = findViewById(R.id.liner_refer_code);

        // The button shrinks to 0.89 scale while pressed, and its listener checks the input
        // locally before any request is made.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.btn_refer_code))
                .setScale(PushDownAnim.MODE_SCALE, 0.89f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input stops here with a toast and sends no request.
                        if (Edt_Refer_Code.getText().toString().isEmpty()) {
                            Toast.makeText(ReferDriver.this, "Enter Refer code", Toast.LENGTH_SHORT).show();
                        } else {
                            // A driver's own stored code is refused without a request. For
                            // example, stored "AB12" and typed "AB12" shows the toast, but typed
                            // "ab12" fails equals and is sent to the server.
                            if (Edt_Refer_Code.getText().toString().equals(sp.getString("refer_code", ""))) {
                                Toast.makeText(ReferDriver.this, "Invalid refer code!!", Toast.LENGTH_SHORT).show();

                            } else {

                                // The driver id comes from the "id" preference and is an empty
                                // string if that key is missing.
                                getReferamount("add_refercode", sp.getString("id", ""), Edt_Refer_Code.getText().toString());
                            }
                        }
                    }
                });
        // The reply arrives asynchronously, so the listeners below are attached before it returns.
        getReferData("get_driver_referdata",sp.getString("id",""));
        // This shows the code already stored in preferences until getReferData's reply sets it.
        Refferal_Code.setText(""+sp.getString("refer_code",""));

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        Copy_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the code view shows at tap time, which is still the stored value
                // if getReferData has not answered yet.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",Refferal_Code.getText().toString());
                Toast.makeText(ReferDriver.this,"Refer code copy!!", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     * Sends refer_code for driver_id under the given action. The server's success field picks the
     * outcome: "1" applies the code, "2" and "3" show the same invalid-code toast, and any other
     * value only closes the dialog.
     */
    public void getReferamount(String action,String driver_id,String refer_code) {

        dialog = new ProgressDialog(ReferDriver.this);
        dialog.setMessage("Loading...");
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);

        Call<Login_model> call = api.getReferandearn(action,driver_id,refer_code);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                // Only HTTP 200 is examined; any other status falls through to the dismiss below.
                if (response.code() == 200) {

                    if (response.body().getSuccess().equals("1")) {

                        // Same visibility set as the non-zero refer_status branch in getReferData.
                        btn_refer_code1.setVisibility(View.VISIBLE);
                        Btn_Refer_Code.setVisibility(View.GONE);
                        edt_txt.setVisibility(View.GONE);
                        liner_refer_code.setVisibility(View.GONE);

                        // Overwrites the four refer_* keys that getReferData also writes, so both
                        // methods keep one shared copy of the referral state.
                        ed.putString("refer_code",response.body().getRefer_code());
                        ed.putString("refer_driverid",response.body().getRefer_driverid());
                        ed.putString("refer_drivername",response.body().getRefer_drivername());
                        ed.putString("refer_status",response.body().getRefer_status());
                        ed.commit();


                        Toast.makeText(ReferDriver.this, "Refer code successful!!", Toast.LENGTH_SHORT).show();

                        // Home is started without finishing this activity, so it stays in the back
                        // stack.
                        startActivity(new Intent(ReferDriver.this, Home.class));

                    }else if(response.body().getSuccess().equals("2")){

                        Toast.makeText(ReferDriver.this, "Invalid refer code!!", Toast.LENGTH_SHORT).show();

                    } else if(response.body().getSuccess().equals("3")){

                        Toast.makeText(ReferDriver.this, "Invalid refer code!!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached on every response path, including non-200 and unmatched success values.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Fetches the driver's referral state. The dialog is not cancelable, so the screen stays
     * blocked until a response or failure dismisses it.
     */
    public void getReferData(String action,String driver_id) {

        dialog = new ProgressDialog(ReferDriver.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);

        Call<Login_model> call = api.getReferdata(action,driver_id);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        // The reply is stored first, and the views are then filled from
                        // preferences rather than straight from the response.
                        ed.putString("refer_code",response.body().getRefer_code());
                        ed.putString("refer_driverid",response.body().getRefer_driverid());
                        ed.putString("refer_drivername",response.body().getRefer_drivername());
                        ed.putString("refer_status",response.body().getRefer_status());
                        ed.commit();
                        Refferal_Code.setText(""+sp.getString("refer_code",""));

                        // A refer_status of "0" means no referrer yet, so the entry form is shown.
                        // Any other value, including an empty string when the key is absent, shows
                        // the referrer's name instead.
                        if (sp.getString("refer_status","").equalsIgnoreCase("0")) {

                            btn_refer_code1.setVisibility(View.GONE);
                            Btn_Refer_Code.setVisibility(View.VISIBLE);
                            edt_txt.setVisibility(View.VISIBLE);
                            liner_refer_code.setVisibility(View.VISIBLE);
                        } else {
                            btn_refer_code1.setVisibility(View.VISIBLE);

                            user_name1.setText(""+sp.getString("refer_drivername",""));
                            Btn_Refer_Code.setVisibility(View.GONE);
                            edt_txt.setVisibility(View.GONE);
                            liner_refer_code.setVisibility(View.GONE);

                        }
                    }
                }
                // Dismissed whether or not success was "1", so a non-"1" reply leaves the layout's
                // default visibilities.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Decodes the logo drawable, writes it to a fixed file in the external cache directory and
     * sends it with a share text. Each call overwrites the same file.
     */
    public void shareImage() {
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        File imageFile = new File(getExternalCacheDir() + "/hello" + ".png");


        // A write failure is only logged; the share intent is still built and sent with whatever
        // the file holds.
        try {
            OutputStream out = new FileOutputStream(imageFile);
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageFile.getPath();
        // getUriForFile throws IllegalArgumentException if no provider with this authority
        // (package name plus ".provider") covers the file's directory.
        Uri contentUri = FileProvider.getUriForFile(ReferDriver.this.getBaseContext(), getApplicationContext().getPackageName() + ".provider", imageFile);
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpeg");
        // The share text uses the code currently displayed, so it matches what copy would put on
        // the clipboard.
        i.putExtra(Intent.EXTRA_TEXT, "Check out the App at: " + "https://play.google.com/store/apps/details?id=com.elravex" + "\n" + "Referral Code as :"+Refferal_Code.getText().toString());
        i.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Sent directly without a chooser, so the system picks or asks for the receiving app.
        startActivity(i);

    }

}
