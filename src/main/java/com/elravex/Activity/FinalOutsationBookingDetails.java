package com.elravex.Activity;

import android.os.Bundle;

import com.elravex.Model.Booking1_model;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

// Fare details of an out-station booking: OutSationTruckBill's completed-trip bill, shown for the
// booking whose fields BillingScreen hands on as extras.
public class FinalOutsationBookingDetails extends OutSationTruckBill {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every extra is read as a string and copied under its own key, so the extra names must
        // match Booking1_model's JSON field names for Gson to fill them.
        JsonObject booking = new JsonObject();
        for (String key : getIntent().getExtras().keySet()) {
            booking.addProperty(key, getIntent().getStringExtra(key));
        }
        ArrayList<Booking1_model> array = new ArrayList<>(Collections.singletonList(new Gson().fromJson(booking, Booking1_model.class)));
        // These extras must be set before super.onCreate reads them. The list holds one booking,
        // so pos is "0".
        getIntent().putExtra("array", array).putExtra("pos", "0").putExtra("show_data", "20");
        super.onCreate(savedInstanceState);
    }
}
