/*
 * Loads the driver's pending bookings from the server and lists them, or shows a placeholder image
 * when the server reports none. onCreateView inflates the shared tab1 layout, loads default shared
 * preferences and finds the list and placeholder views before calling getBookings. The callbacks
 * of getBookings depend on those fields. The request's onStart shows a blocking progress dialog,
 * and onSuccess parses the numbered entries into Booking1_model objects and hands them to the
 * shared adapter. Both failure handlers only dismiss the dialog.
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

public class tab0 extends Fragment
{
    View view;
    ImageView nodata;
    /**
     * Reassigned on each successful response, so each adapter gets its own new list rather than a
     * reused one.
     */
    ArrayList<Booking1_model> arrayList=new ArrayList<>();
    /**
     * Set in onStart before any result callback can run, which is why the callbacks can dismiss it
     * without a null check.
     */
    ProgressDialog dialog;
    ListView listView;

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.tab1,container,false);

        // Has to be ready before getBookings, which reads the stored driver id from it.
        sp= PreferenceManager.getDefaultSharedPreferences(getContext());
        ed=sp.edit();

        listView=(ListView)view.findViewById(R.id.list);
        nodata=(ImageView) view.findViewById(R.id.nodata);

        // Called on every view creation, so returning to this tab fetches the pending list again.
        getBookings();
        return view;
    }

    public void getBookings()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The driver id comes from preference key id, and an empty string is sent when none is
        // stored.
        params.put("driver_id",sp.getString("id",""));

        // Targets the pending-bookings endpoint under the Comman_URL base; driver_id travels as a
        // query parameter.
        client.get(getString(R.string.Comman_URL)+"driver_get_pendingBooking.php?", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onStart() {
                // called before request is started
                dialog=new ProgressDialog(getActivity());
                dialog.setMessage("Loading...");
                // The user cannot dismiss this dialog, so it stays up until a callback closes it.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject obj;
                    arrayList=new ArrayList<>();

                    // A missing success key throws JSONException and skips straight to the catch;
                    // any value other than 1, compared ignoring case, goes to the else branch.
                    if (response.getString("success").equalsIgnoreCase("1")) {

                        // Assumes the entries sit under keys 1 to n next to success, so with
                        // success and two entries the length is 3 and i takes 1 and 2. An extra
                        // top-level key would make the loop ask for a key that does not exist.
                        for (int i = 1; i < response.length(); i++) {
                            Booking1_model ast = new Booking1_model();
                            obj = response.getJSONObject("" + i);

                            // Each getString throws on an absent key, so one incomplete entry ends
                            // parsing, and the entries already added are never shown because
                            // setAdapter is skipped.
                            ast.setId(obj.getString("id"));
                            ast.setBooking_id(obj.getString("booking_id"));
                            ast.setStatus(obj.getString("status"));

                            ast.setUser_id(obj.getString("user_id"));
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

                            // This tab also reads vehicle_type, balance, vehicle_km_charge_min,
                            // hrs, bidding_amount and the four out_ price keys. The picked and
                            // driver-booking tabs do not read these, so every entry here must
                            // carry them as well.
                            ast.setVehicle_type(obj.getString("vehicle_type"));

                            ast.setVehicle_base_fare(obj.getString("vehicle_base_fare"));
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
                        // Shows the placeholder only for a non-1 success value; the adapter is
                        // still set afterwards, with the empty list.
                        nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        dialog.dismiss();
                    }

                  // Passes 0 as the adapter's third argument, the same value the bidding tab
                  // passes.
                  listView.setAdapter(new Bookinglist_Adapter(getContext(),arrayList,"0"));

                } catch (JSONException e) {
                    // A parse error is only logged: no adapter is set and the placeholder stays
                    // hidden, so the list keeps its previous content.
                    e.printStackTrace();
                }
                // Closes the dialog on both the parsed path and the failed path of the try block.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Network or status failures only close the dialog; nothing tells the user the
                // request failed.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
            }
        });
    }
}
