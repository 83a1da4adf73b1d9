/*
 * Loads the support phone number and email address from the server and shows them. Once loaded,
 * tapping the number opens the dialer and tapping the email opens a mail composer addressed to it.
 * A blocking dialog stays up until the request either answers or fails.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elravex.Model.AboutUs_model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.RS_Application;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContactUs extends AppCompatActivity {

    TextView txt_email, txt_call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        RS_Application.set(this);
        txt_email =  findViewById(R.id.txt_email);
        txt_call =  findViewById(R.id.txt_call);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getContact();
    }

    public void getContact(){

        // A local final dialog, so the callbacks dismiss exactly the dialog this call showed.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // The contact details come through the getAboutUs endpoint, selected by the
        // "get_contactUs" action string.
        Call<AboutUs_model> call = api.getAboutUs("get_contactUs");

        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, final Response<AboutUs_model> response) {


                if (response.code() == 200) {

                    // Only success "1" fills the fields and enables the taps; any other answer
                    // leaves both views with no click action.
                    if (response.body().getSuccess().equals("1")) {

                        txt_call.setText(response.body().getMobile());
                        txt_email.setText(response.body().getEmail());

                        txt_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The number is read from the retained response at tap time, so it
                                // is the same value shown in the text view.
                                String mobile = response.body().getMobile();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // ACTION_VIEW with a tel: URI opens the dialer with the number
                                // filled in; it does not place the call.
                                intent.setData(Uri.parse("tel:" + mobile));
                                startActivity(intent);
                            }
                        });

                        txt_email.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_SEND with the message/rfc822 type targets mail apps; the
                                // recipient must go in as an array under EXTRA_EMAIL, and the body
                                // starts with two blank lines.
                                Intent email = new Intent(Intent.ACTION_SEND);
                                StringBuilder body = new StringBuilder("");
                                body.append('\n').append('\n');
                                email.setType("message/rfc822");
                                String aEmailList[] = new String[]{response.body().getEmail()};
                                email.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                                email.putExtra(Intent.EXTRA_TEXT, body.toString());
                                email.setType("message/rfc822");
                                startActivity(email);
                            }
                        });

                    }

                }

                // Dismissed for every HTTP status once an answer arrives; the failure path below
                // dismisses it as well.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {


                dialog.dismiss();
            }
        });

    }
}
