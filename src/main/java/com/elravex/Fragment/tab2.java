/*
 * Fetches a driver's bookings from the server and lists them, or shows a placeholder image when
 * the server reports none. onCreateView inflates the shared tab1 layout, then sets the
 * preferences, list and placeholder fields, which getBookings and its callbacks read, so those
 * must be ready before getBookings is called. The request handler shows a blocking progress dialog
 * in onStart. onSuccess builds Booking1_model objects from the numbered entries and hands them to
 * the shared adapter, and the failure handlers only close the dialog.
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

public class tab2 extends Fragment
{
    View view;
    ImageView nodata;
    /**
     * Replaced with a new list on each successful response before any entry is added.
     */
    ArrayList<Booking1_model> arrayList=new ArrayList<>();
    /**
     * Created in onStart, which runs before every result callback, so the callbacks find it set.
     */
    ProgressDialog dialog;
    ListView listView;

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.tab1,container,false);

        // Needed before getBookings, which sends the stored driver id.
        sp= PreferenceManager.getDefaultSharedPreferences(getContext());
        ed=sp.edit();

        listView=(ListView)view.findViewById(R.id.list);
        nodata=(ImageView) view.findViewById(R.id.nodata);

        // Called on each view creation, so the list is fetched again whenever this tab's view is
        // rebuilt.
        getBookings();
        return view;
    }

    public void getBookings()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The driver id is read from preference key id, and an empty string is sent if it is
        // missing.
        params.put("driver_id",sp.getString("id",""));

        // Appends the driver-bookings endpoint to the Comman_URL base; driver_id is added as a
        // query parameter.
        client.get(getString(R.string.Comman_URL)+"driver_get_driverBooking.php?", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onStart() {
                // called before request is started
                dialog=new ProgressDialog(getActivity());
                dialog.setMessage("Loading...");
                // Because the dialog cannot be cancelled, it blocks the screen until a callback
                // dismisses it.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject obj;
                    arrayList=new ArrayList<>();

                    // A missing success key throws into the catch; only a value of 1, compared
                    // ignoring case, leads to parsing.
                    if (response.getString("success").equalsIgnoreCase("1")) {

                        // Reads keys 1 to length minus one, counting success as the one non-entry
                        // key. For example, success plus keys 1 and 2 gives length 3, so i takes 1
                        // and 2.
                        for (int i = 1; i < response.length(); i++) {
                            Booking1_model ast = new Booking1_model();
                            obj = response.getJSONObject("" + i);

                            // One absent key in any entry throws and skips setAdapter, so nothing
                            // parsed from this response is shown.
                            ast.setId(obj.getString("id"));
                            ast.setBooking_id(obj.getString("booking_id"));
                            ast.setStatus(obj.getString("status"));
                            ast.setFrom_address(obj.getString("from_address"));

                            ast.setUser_id(obj.getString("user_id"));
                            ast.setUser_name(obj.getString("user_name"));
                            ast.setUser_id(obj.getString("user_id"));
                            ast.setUser_mno(obj.getString("user_mno"));

                            ast.setTo_address(obj.getString("to_address"));
                            ast.setKm(obj.getString("km"));
                            ast.setMinutes(obj.getString("minutes"));
                            ast.setBooking_date(obj.getString("booking_date"));
                            ast.setBooking_time(obj.getString("booking_time"));
                            ast.setVehicle_id(obj.getString("vehicle_id"));
                            ast.setVehicle_name(obj.getString("vehicle_name"));

                            ast.setVehicle_base_fare(obj.getString("vehicle_base_fare"));
                            ast.setVehicle_km_charge(obj.getString("vehicle_km_charge"));
                            ast.setVehicle_min_charge(obj.getString("vehicle_min_charge"));

                            ast.setAmount(obj.getString("amount"));
                            ast.setRate(obj.getString("rate"));
                            ast.setGst_per(obj.getString("gst_per"));
                            ast.setGst_amt(obj.getString("gst_amt"));
                            ast.setFinal_amt(obj.getString("final_amt"));
                            ast.setPayment_type(obj.getString("payment_type"));
                            ast.setPayment_status(obj.getString("payment_status"));

                            ast.setTrip_type(obj.getString("trip_type"));

                            ast.setStart_otp(obj.getString("start_otp"));
                            ast.setEnd_otp(obj.getString("end_otp"));
                            ast.setBooking_type(obj.getString("booking_type"));
                            ast.setAdvanced_datetime(obj.getString("advanced_datetime"));

                            arrayList.add(ast);
                        }

                    } else {
                        // Only a non-1 success value shows the placeholder; setAdapter still runs
                        // afterwards with the empty list.
                        nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        dialog.dismiss();
                    }

                  // Passes 1 as the adapter's third argument; the pending and bidding tabs pass 0
                  // and the picked tab passes 5.
                  listView.setAdapter(new Bookinglist_Adapter(getContext(),arrayList,"1"));

                } catch (JSONException e) {
                    // Parsing errors are only logged: no adapter is set and the placeholder stays
                    // hidden.
                    e.printStackTrace();
                }
                // Closes the dialog whether parsing finished or threw.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request closes the dialog and leaves the list and placeholder
                // unchanged.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
            }
        });
    }
}
