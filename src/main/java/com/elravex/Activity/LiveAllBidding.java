/*
 * Lists every bid on one booking, taken from the "booking_id" extra, reusing the tab1 layout with
 * its list and no-data image. onCreate reads the default preferences and calls getAllBidding.
 * getAllBidding sends get_allBidding with the booking id and the stored driver id. The reply
 * either fills the list through LiveAllbiddinglist_Adapter or hides the list and shows the no-data
 * image.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elravex.Adapter.LiveAllbiddinglist_Adapter;
import com.elravex.Model.BookingDetail_model;
import com.elravex.R;
import com.elravex.Util.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every bid placed on one booking (the "booking_id" extra), or the no-data image when there is
 * none.
 */
public class LiveAllBidding extends AppCompatActivity {
    ListView listView;
    ImageView nodata;
    ProgressDialog dialog;
    /**
     * Default preferences, read for the driver's "id"; an empty string is sent when none is
     * stored.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab1);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        listView = (ListView) findViewById(R.id.list);
        nodata = (ImageView) findViewById(R.id.nodata);

        // The booking id is passed straight from the intent to the request.
        getAllBidding(getIntent().getStringExtra("booking_id"));
    }

    public void getAllBidding(String booking_id) {
        dialog = new ProgressDialog(LiveAllBidding.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // The arguments go in this order: the action name, the booking id and the driver id.
        Call<BookingDetail_model> call = api.getBooking("get_allBidding", booking_id, sp.getString("id", ""));
        call.enqueue(new Callback<BookingDetail_model>() {
            @Override
            public void onResponse(Call<BookingDetail_model> call, Response<BookingDetail_model> response) {
                // Only a success equal to "1" in any letter case fills the list; "0" or any other
                // value takes the no-data branch.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    listView.setAdapter(new LiveAllbiddinglist_Adapter(LiveAllBidding.this, response.body().getBidding(), "0"));
                } else {
                    // Both changes are needed, so the image appears in the space the list leaves
                    // when it is set to GONE.
                    nodata.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<BookingDetail_model> call, Throwable t) {
                // On a transport failure only the dialog goes, and the list and image stay as laid
                // out.
                dialog.dismiss();
            }
        });
    }
}
