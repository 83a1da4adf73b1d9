/*
 * Loads the signed-in driver's bookings from driver_get_completeBooking.php and lists them. This
 * tab reads a wider set of fare, vehicle, helper and insurance fields than the start and cancel
 * tabs. onCreateView binds the shared list layout and preferences, then calls getBookings.
 * getBookings sends an async GET with the driver id, and its handler runs in a fixed order.
 * onStart opens a non-cancelable progress dialog. onSuccess turns each numbered booking object
 * into a Booking1_model and binds the result with adapter tag "3". Either failure callback just
 * closes the dialog. The dialog field links onStart to the later callbacks.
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

public class tab4 extends Fragment {

    View view;
    
    /**
     * Preferences holding the driver id; getBookings reads them, so they are set in onCreateView
     * before the request.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ListView listView;
    /**
     * Assigned in onStart and dismissed by the success or failure callbacks, so it is null until
     * the request starts.
     */
    ProgressDialog dialog;
    /**
     * Shown only when the response's success value is not "1".
     */
    ImageView nodata;
    /**
     * Rebuilt from scratch on every successful response.
     */
    ArrayList<Booking1_model> arrayList = new ArrayList<>();

    public tab4() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the same tab1 layout as the other tabs; the list and nodata ids below must
        // exist in it.
        view = inflater.inflate(R.layout.tab1, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        ed = sp.edit();
        listView = view.findViewById(R.id.list);
        nodata = view.findViewById(R.id.nodata);



        // Started after the views are bound, since the callbacks touch listView and nodata.
        getBookings();
        return view;
    }

    public void getBookings()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The driver id kept under "id" is the only parameter sent.
        params.put("driver_id", sp.getString("id", ""));

        // The base URL comes from a string resource and the endpoint path is appended to it.
        client.get(getString(R.string.Comman_URL) + "driver_get_completeBooking.php?", params, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage("Loading...");
                // The user cannot close this dialog; only the callbacks below do.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    // Fresh list per response so rows from an earlier call are not repeated.
                    arrayList =  new ArrayList<>();

                    // A missing success key throws and skips to the catch, so nothing is bound.
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // bookings are stored under the keys "1", "2", ... next to "success"
                        for (int i = 1; i < response.length(); i++) {
                            // Keys "1" up to length minus one are read, since "success" uses one
                            // key: keys success, 1 and 2 give length 3 and two bookings.
                            Booking1_model book = new Booking1_model();
                            // If key i is missing or not an object, the exception ends parsing for
                            // every booking.
                            JSONObject jsonObject = response.getJSONObject("" + i);
                            book.setId(jsonObject.getString("id"));
                            book.setBooking_id(jsonObject.getString("booking_id"));
                            book.setStatus(jsonObject.getString("status"));
                            // Unlike tab3, user_id is not read here, and gst_amt is replaced by
                            // the km_charge and base_fare fields below.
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
                            book.setGst_per(jsonObject.getString("gst_per"));
                            // Every key read with getString must be present; a single missing one
                            // discards the whole response at the catch.
                            book.setKm_charge(jsonObject.getString("km_charge"));
                            book.setBase_fare(jsonObject.getString("base_fare"));
                            book.setFinal_amt(jsonObject.getString("final_amt"));
                            book.setPayment_type(jsonObject.getString("payment_type"));
                            book.setPayment_status(jsonObject.getString("payment_status"));

                            // Discount and coupon code are copied as strings for the adapter to
                            // show.
                            book.setDiscount_amt(jsonObject.getString("discount_amt"));
                            book.setCoupon_code(jsonObject.getString("coupon_code"));
                            book.setTrip_type(jsonObject.getString("trip_type"));
                            book.setVehicle_type(jsonObject.getString("vehicle_type"));
                            book.setVehicle_color(jsonObject.getString("vehicle_color"));
                            book.setVehicle_number(jsonObject.getString("vehicle_number"));
                            // tds and booking_chrge are stored as received, without numeric
                            // parsing.
                            book.setTds(jsonObject.getString("tds"));
                            book.setBooking_chrge(jsonObject.getString("booking_chrge"));

                            book.setDays(jsonObject.getString("days"));
                            book.setHelper_charge(jsonObject.getString("helper_charge"));
                            book.setHelper_status(jsonObject.getString("helper_status"));



                            // Allowance, journey distance and time, extra charges and last_amt are
                            // also kept as raw strings.
                            book.setDriver_allowance(jsonObject.getString("driver_allowance"));
                            book.setJourney_km(jsonObject.getString("journey_km"));
                            book.setJourney_time(jsonObject.getString("journey_time"));
                            book.setExtra_km_chrge(jsonObject.getString("extra_km_chrge"));
                            book.setExtra_min_chrge(jsonObject.getString("extra_min_chrge"));
                            book.setLast_amt(jsonObject.getString("last_amt"));

                            // Insurance charge and status, like the helper pair above, are read
                            // only on this tab.
                            book.setInsurance_charge(jsonObject.getString("insurance_charge"));
                            book.setInsurance_status(jsonObject.getString("insurance_status"));

                            book.setStart_otp(jsonObject.getString("start_otp"));

                            book.setEnd_otp(jsonObject.getString("end_otp"));
                            book.setBooking_type(jsonObject.getString("booking_type"));
                            book.setAdvanced_datetime(jsonObject.getString("advanced_datetime"));

                            arrayList.add(book);
                        }

                    } else {
                        // Only the non-success path touches visibility; a success leaves the views
                        // as they were.
                        nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        dialog.dismiss();
                    }

                    // Binds even when the list is empty, for example after a non-success response.
                    listView.setAdapter(new Bookinglist_Adapter(getContext(), arrayList,"3"));

                } catch (JSONException e) {
                    // A parse failure leaves the earlier adapter in place and the partly filled
                    // list unused.
                    e.printStackTrace();
                }
                // Reached on every onSuccess path, whether parsing succeeded or threw.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Called for an error status with a JSON body; nothing else is updated.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Called for a body that is not valid JSON or is empty; only the dialog is closed.
                dialog.dismiss();
            }
        });

    }
}
