/*
 * Requests the signed-in driver's bookings from driver_get_driver_cancelBooking.php and displays
 * them in a list. onCreateView binds the list and placeholder from the tab1 layout, loads
 * preferences and calls getBookings. getBookings issues an async GET with the driver id. Its
 * handler opens a progress dialog in onStart and builds Booking1_model rows in onSuccess. It binds
 * those rows with adapter tag "4", and in either failure callback it only closes the dialog. Fewer
 * fields are read than on the other tabs, with no OTP or user id.
 */
package com.elravex.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elravex.Adapter.Bookinglist_Adapter;
import com.elravex.Model.Booking1_model;
import com.elravex.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class tab5 extends Fragment {

    View view;
    
    /**
     * Source of the driver id; must be set before getBookings runs.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ListView listView;
    /**
     * Created by onStart, so the other callbacks rely on it already existing when they dismiss it.
     */
    ProgressDialog dialog;
    /**
     * Made visible, and the list hidden, when success is not "1".
     */
    ImageView nodata;
    /**
     * Holds the rows of the latest successful response only.
     */
    ArrayList<Booking1_model> arrayList = new ArrayList<>();

    public tab5() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Same tab1 layout as the other tabs, so it must contain the list and nodata ids.
        view = inflater.inflate(R.layout.tab1, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        ed = sp.edit();
        listView = view.findViewById(R.id.list);
        nodata = view.findViewById(R.id.nodata);



        // Runs after sp and the views are bound, because the request and its callbacks use them.
        getBookings();
        return view;
    }

    public void getBookings()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Sends the id stored under "id" as driver_id.
        params.put("driver_id", sp.getString("id", ""));

        // The endpoint path follows the base URL taken from a string resource.
        client.get(getString(R.string.Comman_URL) + "driver_get_driver_cancelBooking.php?", params, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage("Loading...");
                // Non-cancelable, so it closes only when a result callback dismisses it.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    // Replaced per response so rows do not accumulate across calls.
                    arrayList =  new ArrayList<>();

                    // Missing success throws JSONException, leaving the list as it was.
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // bookings are stored under the keys "1", "2", ... next to "success"
                        for (int i = 1; i < response.length(); i++) {
                            // Keys "1" to length minus one are read, treating "success" as the
                            // only other key: four keys in total give three bookings.
                            Booking1_model book = new Booking1_model();
                            // A missing or non-object key i aborts parsing of all bookings.
                            JSONObject jsonObject = response.getJSONObject("" + i);
                            book.setId(jsonObject.getString("id"));
                            book.setBooking_id(jsonObject.getString("booking_id"));
                            book.setStatus(jsonObject.getString("status"));
                            book.setUser_name(jsonObject.getString("user_name"));
                            book.setUser_mno(jsonObject.getString("user_mno"));
                            book.setFrom_address(jsonObject.getString("from_address"));
                            book.setTo_address(jsonObject.getString("to_address"));
                            book.setKm(jsonObject.getString("km"));
                            book.setMinutes(jsonObject.getString("minutes"));
                            book.setBooking_date(jsonObject.getString("booking_date"));
                            book.setBooking_time(jsonObject.getString("booking_time"));
                            book.setVehicle_id(jsonObject.getString("vehicle_id"));
                            book.setVehicle_name(jsonObject.getString("vehicle_name"));
                            book.setVehicle_base_fare(jsonObject.getString("vehicle_base_fare"));
                            book.setVehicle_km_charge(jsonObject.getString("vehicle_km_charge"));
                            book.setVehicle_min_charge(jsonObject.getString("vehicle_min_charge"));
                            book.setAmount(jsonObject.getString("amount"));
                            // trip_type is read earlier here than in tab3 and tab4, but key order
                            // has no effect on the lookup.
                            book.setTrip_type(jsonObject.getString("trip_type"));
                            book.setRate(jsonObject.getString("rate"));
                            book.setGst_per(jsonObject.getString("gst_per"));
                            book.setGst_amt(jsonObject.getString("gst_amt"));
                            book.setFinal_amt(jsonObject.getString("final_amt"));
                            book.setPayment_type(jsonObject.getString("payment_type"));
                            book.setPayment_status(jsonObject.getString("payment_status"));

                            // booking_type and advanced_datetime are read on all three tabs.
                            book.setBooking_type(jsonObject.getString("booking_type"));
                            book.setAdvanced_datetime(jsonObject.getString("advanced_datetime"));


                            arrayList.add(book);
                        }

                    } else {
                        // Visibility changes only here; a later successful response does not
                        // restore the list.
                        nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        dialog.dismiss();
                    }

                    // Executes on both branches, so a non-success response binds an empty list.
                    listView.setAdapter(new Bookinglist_Adapter(getContext(), arrayList,"4"));

                } catch (JSONException e) {
                    // On a parse error no adapter is set and the rows parsed so far are discarded.
                    e.printStackTrace();
                }
                // Closes the dialog after every onSuccess, including when an exception was caught.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Error status with a JSON body: only the dialog is closed.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Body that is not JSON or is missing: only the dialog is closed.
                dialog.dismiss();
            }
        });

    }
}
