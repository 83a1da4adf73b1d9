/*
 * Signs a driver in with a ten-digit mobile number and a password, and asks the server to send a
 * new password. Both buttons check the fields and the network through RS_Application before
 * calling getLogin or getForgotPassword. Each of those builds its own Retrofit client and shows a
 * non-cancelable progress dialog in the shared dialog field, which its callback dismisses. On
 * login, a success of "1" has City_list.saveProfile write the reply through the default
 * preferences editor and then starts Home. A success of "2" means a deactivated account.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elravex.Model.Login_model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.RS_Application;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Driver login with mobile number and password. On success the driver's profile is stored in the
 * same preferences City_list stores after registering, then Home opens.
 */
public class Login extends AppCompatActivity {
    EditText edmobile,edPass_id;
    Button btnLogin;
    TextView tvRegister,tvForgot;
    /**
     * String.matches must match the whole text, so exactly ten digits pass, while nine digits,
     * eleven digits or a leading "+" fail.
     */
    String MobilePattern = "[0-9]{10}";
    SharedPreferences sp;
    /**
     * This editor is handed to City_list.saveProfile, which writes the profile through it.
     */
    SharedPreferences.Editor ed;
    ProgressDialog dialog;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        ed=sp.edit();
        edmobile=findViewById(R.id.edmobile);
        edPass_id=findViewById(R.id.edPass_id);
        btnLogin=findViewById(R.id.btnLogin);
        tvRegister=findViewById(R.id.tvRegister);
        tvForgot=findViewById(R.id.tvForgot);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this,Registration.class));
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot password needs only a valid mobile number; the password field is not
                // checked.
                if (!edmobile.getText().toString().matches(MobilePattern)) {
                    edmobile.setError("Please enter valid Mobiile No");
                    edmobile.requestFocus();
                } else if (RS_Application.isNetworkAvailable(Login.this)) {
                    getForgotPassword(edmobile.getText().toString());
                } else {
                    RS_Application.noInternet(Login.this);
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the network is checked before the fields, which is the reverse of the
                // forgot-password order.
                if (RS_Application.isNetworkAvailable(Login.this)) {
                    if (!edmobile.getText().toString().matches(MobilePattern)) {
                        edmobile.setError("Please enter valid Mobiile No");
                        edmobile.requestFocus();
                    } else if (edPass_id.getText().toString().length() == 0) {
                        edPass_id.setError("Please enter Password ");
                        edPass_id.requestFocus();
                    } else {
                        getLogin(edmobile.getText().toString(), edPass_id.getText().toString());
                    }
                }else {
                    RS_Application.noInternet(Login.this);
                }
            }
        });
    }

    public void getLogin(String mo_no,String password){
        dialog=new ProgressDialog(Login.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Api api;
        // Login uses the Comman_URL resource, while getForgotPassword uses comman_url; they are
        // separate string resources.
        api= new retrofit2.Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        // The device's ANDROID_ID and the Firebase registration token are sent with the
        // credentials; getToken returns null when no token has been issued yet.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String  deviceToken = FirebaseInstanceId.getInstance().getToken();
        Call<Login_model> call=api.getLogin(mo_no,password,android_id,deviceToken);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, retrofit2.Response<Login_model> response) {
                // A non-200 reply shows no message; only the dialog is dismissed.
                if (response.code()==200){
                    if (response.body().getSuccess().equals("1")){
                        // The profile is saved before Home starts, so it is already in preferences
                        // when the next screen reads them.
                        City_list.saveProfile(ed, response);

                        Toast.makeText(Login.this, "Login successfully", Toast.LENGTH_SHORT).show();
                        // finish is not called, so Login stays on the back stack beneath Home.
                        startActivity(new Intent(Login.this, Home.class));
                    }
                    else if (response.body().getSuccess().equals("2")){
                        Toast.makeText(Login.this, "Your Account has been deactive", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(Login.this, "Invalid mobile number & Password!! ", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    public void getForgotPassword(String mo_no){
        dialog=new ProgressDialog(Login.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Api api;
        api= new retrofit2.Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        // Only the action name and the mobile number are sent, and the reply reuses Login_model
        // for its success field.
        Call<Login_model> call=api.getforgotpassword("forgot_password",mo_no);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, retrofit2.Response<Login_model> response) {
                if (response.code()==200){
                    if (response.body().getSuccess().equals("1")){
                        Toast.makeText(Login.this, "New password sent to your mobile number", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(Login.this, "Mobile Number not registered!!", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
}
