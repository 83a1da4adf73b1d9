/*
 * Checks the OTP that the driver types against the server and, when it is accepted, opens
 * Reg_VehicleMake with the signup details this screen received. The verify button rejects an empty
 * field, then sends otp_varification with the "mo_no" extra and the typed code. The reply decides
 * between an error toast and the next screen. The ten detail extras are copied one by one from
 * this intent, so any extra the next screen needs must be added here as well.
 */
package com.elravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elravex.Model.Login_model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.RS_Application;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Driver signup step that has the server check the OTP it sent by SMS when Registration asked about
 * the number, then forwards the personal details to Reg_VehicleMake.
 */
public class Otpscreen extends AppCompatActivity {
    EditText edOtp;
    Button btnVerify;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpscreen);
        edOtp=findViewById(R.id.edOtp);
        btnVerify=findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the length and the digits are left to the
                // server.
                if (edOtp.getText().toString().length() == 0) {
                    edOtp.setError("Please enter OTP ");
                    edOtp.requestFocus();
                } else {
                    // A new Retrofit client is built on each tap, against the comman_url resource.
                    Api api = new retrofit2.Retrofit.Builder()
                            .baseUrl(getString(R.string.comman_url))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(Api.class);
                    // The number comes from the intent rather than from a field, so the code is
                    // checked for the number that was passed in.
                    api.getOtpVarification("otp_varification", getIntent().getStringExtra("mo_no"), edOtp.getText().toString()).enqueue(new Callback<Login_model>() {
                        @Override
                        public void onResponse(Call<Login_model> call, retrofit2.Response<Login_model> response) {
                            // The check short-circuits, so body() is only read after a 200; any
                            // other code, or a success other than "1", is reported as an invalid
                            // OTP.
                            if (response.code() != 200 || !response.body().getSuccess().equals("1")) {
                                Toast.makeText(Otpscreen.this, "Invalid OTP!!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Each extra is copied by name, and one missing from this intent
                                // is put as null on the new one.
                                Intent intent = new Intent(Otpscreen.this, Reg_VehicleMake.class);
                                intent.putExtra("name", getIntent().getStringExtra("name"));
                                intent.putExtra("mo_no", getIntent().getStringExtra("mo_no"));
                                intent.putExtra("pass", getIntent().getStringExtra("pass"));
                                intent.putExtra("fathername", getIntent().getStringExtra("fathername"));
                                intent.putExtra("mothername", getIntent().getStringExtra("mothername"));
                                intent.putExtra("pincode", getIntent().getStringExtra("pincode"));
                                intent.putExtra("present_add", getIntent().getStringExtra("present_add"));
                                intent.putExtra("permanent_add", getIntent().getStringExtra("permanent_add"));
                                intent.putExtra("permanentpin_code", getIntent().getStringExtra("permanentpin_code"));
                                intent.putExtra("dob", getIntent().getStringExtra("dob"));
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onFailure(Call<Login_model> call, Throwable t) {
                            // A transport failure is reported as no internet, not as a wrong OTP.
                            RS_Application.noInternet(Otpscreen.this);
                        }
                    });
                }
            }
        });
    }
}
