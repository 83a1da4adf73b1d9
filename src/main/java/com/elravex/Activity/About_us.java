/*
 * Loads the About Us HTML from the server and shows it in the terms text view of the shared terms
 * layout, with the title changed to "About Us". onCreate wires the back button and the title, then
 * calls getAboutUs. getAboutUs shows a blocking progress dialog and sends get_aboutUs through
 * Retrofit, and the callback fills the text and dismisses the dialog.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elravex.Model.AboutUs_model;
import com.elravex.R;
import com.elravex.Util.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the company's "About us" text from the server, on the same layout as Terms and Benifits.
 */
public class About_us extends AppCompatActivity {
    /**
     * Created anew for each request in getAboutUs and dismissed in either callback.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("About Us");
        // Runs after setContentView, since the callback looks up R.id.terms in this layout.
        getAboutUs();
    }

    public void getAboutUs() {
        dialog = new ProgressDialog(About_us.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // Retrofit is built for each call against the comman_url string resource, and the Gson
        // converter maps the JSON reply onto AboutUs_model.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getAboutUs("get_aboutUs");
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                // The 200 check comes first, so body() is only read on that status; any success
                // value other than "1" leaves the text as laid out.
                if (response.code() == 200 && response.body().getSuccess().equals("1")) {
                    TextView terms = (TextView) findViewById(R.id.terms);
                    // The description is HTML, so Html.fromHtml turns its tags into styled text
                    // instead of showing them raw.
                    terms.setText(Html.fromHtml(response.body().getDescription()));
                }
                // Dismissed whether or not the text was filled.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
}
