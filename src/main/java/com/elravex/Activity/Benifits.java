/*
 * Shows the driver benefits text fetched from the server, reusing the terms layout with its title
 * set to "Driver Benefits". onCreate makes the back button finish the activity, then getTems
 * requests the content and renders the returned description as HTML. A progress dialog that cannot
 * be cancelled stays up until the request ends either way.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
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

public class Benifits extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView title;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("Driver Benefits");
        getTems();
    }

    public void getTems() {
        dialog = new ProgressDialog(Benifits.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // Uses the comman_url string resource as the base URL and passes "get_benifits" to
        // getAboutUs.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getAboutUs("get_benifits");
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                TextView terms = (TextView) findViewById(R.id.terms);
                // A null body leaves the terms view unchanged; the dialog is dismissed in either
                // case.
                if (response.body() != null)
                    terms.setText(Html.fromHtml(response.body().getDescription()));
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
                // On failure the dialog closes first, then RS_Application.noInternet is called
                // with this activity.
                RS_Application.noInternet(Benifits.this);
            }
        });
    }
}
