/*
 * Fetches the signed-in driver's bookings from the driver_get_startBooking.php endpoint and shows
 * them in a list. onCreateView inflates the layout, binds the list and placeholder views, loads
 * default preferences and then calls getBookings. getBookings sends an async GET carrying
 * driver_id. Its handler shows a blocking progress dialog in onStart, parses the numbered booking
 * objects into Booking1_model rows in onSuccess and binds them through Bookinglist_Adapter. The
 * failure callbacks only close the dialog. The dialog field is created in onStart and closed by
 * the result callbacks, so those callbacks depend on onStart having run first.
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

public class tab3 extends Fragment {

    View view;
    
    /**
     * Default preferences, read by getBookings for the driver id, so they must be assigned before
     * that call.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ListView listView;
    /**
     * Created fresh in each onStart and dismissed by whichever result callback runs.
     */
    ProgressDialog dialog;
    /**
     * Placeholder image shown, with the list hidden, when the server answers without success "1".
     */
    ImageView nodata;
    /**
     * Bookings from the latest successful response; it is replaced, not appended to, on each
     * response.
     */
    ArrayList<Booking1_model> arrayList = new ArrayList<>();

    public tab3() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuses the tab1 layout, which must hold the list and nodata views looked up below.
        view = inflater.inflate(R.layout.tab1, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        ed = sp.edit();
        listView = view.findViewById(R.id.list);
        nodata = view.findViewById(R.id.nodata);



        // Called last because the request reads sp and its callbacks write to listView and nodata.
        getBookings();
        return view;
    }

    public void getBookings()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Driver id stored under "id" in default preferences, sent as the only query parameter.
        params.put("driver_id", sp.getString("id", ""));

        // The endpoint path is appended to the base URL string resource; the handler's onStart
        // runs before any result callback.
        client.get(getString(R.string.Comman_URL) + "driver_get_startBooking.php?", params, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage("Loading...");
                // Not cancelable, so the dialog stays up until a result callback dismisses it.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    // A new list per response keeps repeated loads from piling up old rows.
                    arrayList =  new ArrayList<>();

                    // success is read as a string, so a response without that key throws
                    // JSONException and jumps to the catch.
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // bookings are stored under the keys "1", "2", ... next to "success"
                        for (int i = 1; i < response.length(); i++) {
                            // The loop bound is the total key count, and "success" is counted as
                            // one of those keys: with keys success, 1, 2 and 3 the length is 4 and
                            // i runs from 1 to 3.
                            Booking1_model book = new Booking1_model();
                            // getJSONObject throws if key i is absent or not an object, which ends
                            // the whole load at the catch.
                            JSONObject jsonObject = response.getJSONObject("" + i);
                            book.setId(jsonObject.getString("id"));
                            book.setBooking_id(jsonObject.getString("booking_id"));
                            book.setStatus(jsonObject.getString("status"));
                            book.setUser_id(jsonObject.getString("user_id"));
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
                            book.setRate(jsonObject.getString("rate"));
                            // Review is not read from this response and is set to null.
                            book.setReview(null);
                            book.setGst_per(jsonObject.getString("gst_per"));
                            book.setGst_amt(jsonObject.getString("gst_amt"));
                            book.setFinal_amt(jsonObject.getString("final_amt"));
                            book.setPayment_type(jsonObject.getString("payment_type"));
                            book.setPayment_status(jsonObject.getString("payment_status"));
                            book.setRepick_up(jsonObject.getString("repick_up"));

                            book.setTrip_type(jsonObject.getString("trip_type"));
                            book.setStart_otp(jsonObject.getString("start_otp"));
                            book.setEnd_otp(jsonObject.getString("end_otp"));

                            book.setBooking_type(jsonObject.getString("booking_type"));
                            book.setAdvanced_datetime(jsonObject.getString("advanced_datetime"));


                            arrayList.add(book);
                        }

                    } else {
                        // Only this branch changes visibility; a successful response leaves both
                        // views as they were.
                        nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        dialog.dismiss();
                    }

                    // Runs on both branches, so a non-success response still binds an empty list;
                    // the tag "2" is the only adapter argument that differs from tab4 and tab5.
                    listView.setAdapter(new Bookinglist_Adapter(getContext(), arrayList,"2"));

                } catch (JSONException e) {
                    // On a parse error the adapter is not replaced, so the list keeps its previous
                    // contents and the rows built so far are dropped.
                    e.printStackTrace();
                }
                // Closes the dialog on every onSuccess path, including after a caught exception.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Called for an error status with a JSON body; the list and placeholder are left
                // untouched.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Called when the body is not JSON or there is none; it only closes the dialog.
                dialog.dismiss();
            }
        });

    }
}
