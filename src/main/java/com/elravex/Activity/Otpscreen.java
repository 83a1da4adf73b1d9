package com.elravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elravex.R;

/**
 * Driver signup step that checks the OTP Registration sent by SMS against the one it passed in
 * the "otp" extra, then forwards the personal details to Reg_VehicleMake.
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
                if (edOtp.getText().toString().length() == 0) {
                    edOtp.setError("Please enter OTP ");
                    edOtp.requestFocus();
                } else if (!edOtp.getText().toString().equals(getIntent().getStringExtra("otp"))) {
                    Toast.makeText(Otpscreen.this, "Invalid OTP!!", Toast.LENGTH_SHORT).show();
                } else {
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
        });
    }
}
