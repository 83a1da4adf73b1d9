/*
 * Requests the bookings a driver is bidding on and lists them, or shows a placeholder image when
 * the server reports none. onCreateView inflates the shared tab1 layout and sets up the
 * preferences, list and placeholder fields that getBookings and its callbacks read, so those must
 * be set before getBookings is called. The request handler shows a non-cancelable progress dialog
 * in onStart. onSuccess turns each numbered entry into a Booking1_model for the shared adapter,
 * and both failure handlers only close the dialog.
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

public class tab1 extends Fragment
{
    View view;
    ImageView nodata;
    /**
     * A new list replaces this one on every successful response, so adapters never share a list
     * between requests.
     */
    ArrayList<Booking1_model> arrayList=new ArrayList<>();
    /**
     * Created in onStart and dismissed by the success and failure callbacks; it is null before the
     * first request starts.
     */
    ProgressDialog dialog;
    ListView listView;

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.tab1,container,false);

        // Loaded first because getBookings reads the driver id from these preferences.
        sp= PreferenceManager.getDefaultSharedPreferences(getContext());
        ed=sp.edit();

        listView=(ListView)view.findViewById(R.id.list);
        nodata=(ImageView) view.findViewById(R.id.nodata);

        // Runs whenever the view is recreated, refetching the bidding list each time.
        getBookings();
        return view;
    }

    public void getBookings()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Uses the id stored under preference key id, or an empty string when there is none.
        params.put("driver_id",sp.getString("id",""));

        // Calls the bidding-bookings endpoint under the Comman_URL base with driver_id as the only
        // parameter.
        client.get(getString(R.string.Comman_URL)+"driver_get_driver_biddingBooking.php?", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onStart() {
                // called before request is started
                dialog=new ProgressDialog(getActivity());
                dialog.setMessage("Loading...");
                // Blocks the screen until one of the callbacks dismisses the dialog, because the
                // user cannot cancel it.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject obj;
                    arrayList=new ArrayList<>();

                    // success must be present or getString throws into the catch; only a value
                    // equal to 1, ignoring case, leads to parsing.
                    if (response.getString("success").equalsIgnoreCase("1")) {

                        // Entries are read from keys 1 to length minus one, which assumes success
                        // is the only other top-level key. With success and four entries, length
                        // is 5 and keys 1 to 4 are read.
                        for (int i = 1; i < response.length(); i++) {
                            Booking1_model ast = new Booking1_model();
                            obj = response.getJSONObject("" + i);

                            // Any key missing from an entry throws, ending the loop and skipping
                            // setAdapter, so none of the entries parsed so far are displayed.
                            ast.setId(obj.getString("id"));
                            ast.setBooking_id(obj.getString("booking_id"));
                            ast.setStatus(obj.getString("status"));

                            // user_id is not read in this tab, so these models leave it unset,
                            // while the other tabs fill it.
                            ast.setUser_name(obj.getString("user_name"));
                            ast.setUser_mno(obj.getString("user_mno"));

                            ast.setFrom_address(obj.getString("from_address"));
                            ast.setTo_address(obj.getString("to_address"));
                            ast.setKm(obj.getString("km"));
                            ast.setMinutes(obj.getString("minutes"));
                            ast.setBooking_date(obj.getString("booking_date"));
                            ast.setBooking_time(obj.getString("booking_time"));
                            ast.setVehicle_id(obj.getString("vehicle_id"));
                            ast.setVehicle_name(obj.getString("vehicle_name"));

                            ast.setVehicle_base_fare(obj.getString("vehicle_base_fare"));

                            // Like the pending tab, this entry must also carry vehicle_type,
                            // balance, vehicle_km_charge_min, hrs, bidding_amount and the four
                            // out_ price keys.
                            ast.setVehicle_type(obj.getString("vehicle_type"));

                            ast.setVehicle_km_charge(obj.getString("vehicle_km_charge"));
                            ast.setVehicle_min_charge(obj.getString("vehicle_min_charge"));

                            ast.setRate(obj.getString("rate"));
                            ast.setAmount(obj.getString("amount"));
                            ast.setGst_per(obj.getString("gst_per"));
                            ast.setGst_amt(obj.getString("gst_amt"));
                            ast.setFinal_amt(obj.getString("final_amt"));
                            ast.setPayment_type(obj.getString("payment_type"));
                            ast.setPayment_status(obj.getString("payment_status"));

                            ast.setBalance(obj.getString("balance"));

                            ast.setVehicle_km_charge_min(obj.getString("vehicle_km_charge_min"));

                            ast.setHrs(obj.getString("hrs"));
                            ast.setBidding_amount(obj.getString("bidding_amount"));

                            ast.setTrip_type(obj.getString("trip_type"));

                            ast.setOut_extra_maxkm_price(obj.getString("out_extra_maxkm_price"));
                            ast.setOut_extra_minkm_price(obj.getString("out_extra_minkm_price"));
                            ast.setOut_maxkm_price(obj.getString("out_maxkm_price"));
                            ast.setOut_minkm_price(obj.getString("out_minkm_price"));

                            ast.setStart_otp(obj.getString("start_otp"));
                            ast.setEnd_otp(obj.getString("end_otp"));
                            ast.setBooking_type(obj.getString("booking_type"));

                            ast.setAdvanced_datetime(obj.getString("advanced_datetime"));

                            arrayList.add(ast);
                        }

                    } else {
                        // Only a non-1 success value reaches this branch; setAdapter still runs
                        // afterwards with the empty list.
                        nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        dialog.dismiss();
                    }

                  // Passes 0 as the third argument, the same as the pending tab, so both lists are
                  // built with the same adapter setting.
                  listView.setAdapter(new Bookinglist_Adapter(getContext(),arrayList,"0"));

                } catch (JSONException e) {
                    // A JSON error is only logged, so the placeholder stays hidden and no adapter
                    // replaces the previous one.
                    e.printStackTrace();
                }
                // Reached after both normal parsing and a caught JSONException, so the dialog
                // never stays open after a response arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure only the dialog is closed; the list and placeholder keep their
                // current visibility.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
            }
        });
    }
}
