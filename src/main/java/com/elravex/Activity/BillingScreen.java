/*
 * Shows the bill for a finished booking using values passed in the launching Intent, and on
 * request fetches the full booking from the server to open a detail screen. onCreate reads the
 * extras once. When "show_data" is "10" it fills the text views, rounds "last_amt" into the shown
 * total, picks a vehicle picture from "vehicle_id" and picks a background from "payment_type".
 * Tapping the fare-details row passes the Intent's "booking_id" to getBookingDetils. That method
 * enqueues a Retrofit request, and its callback picks one of three activities from the returned
 * vehicle id and type, copying each response field into it as a string extra.
 */
package com.elravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.elravex.Model.Booking1_model;
import com.elravex.R;
import com.elravex.Util.Api;
import com.elravex.Util.RS_Application;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BillingScreen extends AppCompatActivity {

    /**
     * These views are filled only in the "show_data" equals "10" branch of onCreate; for any other
     * value they keep whatever the layout gives them.
     */
    TextView vehical_cat_name,txt_form,txt_to,total_amount,user_name,moblie_no,booking_date_time;
    /**
     * Holds the parsed "last_amt" extra; it stays null when parsing throws, and only feeds
     * Final_Amount.
     */
    Double Last_Amount;
    /**
     * Rounded total shown to the user; as an int field it starts at 0, so a missing or non-numeric
     * "last_amt" shows as "₹ 0".
     */
    int Final_Amount;
    ImageView vehical_cat_img;
    /**
     * Tap target that starts the server lookup; its listener is attached whatever "show_data"
     * holds.
     */
    LinearLayout liner_fare_details;
    /**
     * Its background is set from the payment type, so the same row signals how the booking was
     * paid.
     */
    LinearLayout rly1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.activity_billing_screen);

        vehical_cat_name=findViewById(R.id.vehical_cat_name);
        txt_form=findViewById(R.id.txt_form);
        txt_to=findViewById(R.id.txt_to);
        total_amount=findViewById(R.id.total_amount);
        user_name=findViewById(R.id.user_name);
        moblie_no=findViewById(R.id.moblie_no);
        booking_date_time=findViewById(R.id.booking_date_time);
        vehical_cat_img=findViewById(R.id.vehical_cat_img);
        liner_fare_details=findViewById(R.id.liner_fare_details);
        rly1=findViewById(R.id.rly1);

        // The launching Intent must carry "show_data", because equalsIgnoreCase is called on the
        // returned value and a missing extra gives null here, which throws; the match ignores
        // case, so only the text "10" passes.
        if(getIntent().getStringExtra("show_data").equalsIgnoreCase("10")){

            try {

                // Double.valueOf throws on null or non-numeric text, and the empty catch swallows
                // it, so Final_Amount keeps its previous value, 0 on first creation.
                Last_Amount = Double.valueOf(getIntent().getStringExtra("last_amt"));
                // Math.round rounds half up, so "245.5" becomes 246 and "245.49" becomes 245; the
                // cast to int keeps the whole-rupee figure shown below.
                Final_Amount = (int) Math.round(Last_Amount);

            }catch (Exception e){

            }

            // Prefixing "" turns a missing extra into the text "null" instead of passing null to
            // setText.
            vehical_cat_name.setText(""+getIntent().getStringExtra("vehicle_name"));
            txt_form.setText(""+getIntent().getStringExtra("from_address"));
            txt_to.setText(""+getIntent().getStringExtra("to_address"));
            user_name.setText(""+getIntent().getStringExtra("user_name"));
            // Plain concatenation also renders missing parts as "null", so with neither extra the
            // view shows "null null".
            booking_date_time.setText(getIntent().getStringExtra("booking_date")+" "+getIntent().getStringExtra("booking_time"));
            moblie_no.setText(""+getIntent().getStringExtra("user_mno"));
            // Shows the rounded integer, so any paise in "last_amt" are dropped from the display.
            total_amount.setText("₹ "+Final_Amount);

            // Picture by vehicle id: "1" or "2" gives track, "21", "22" or "23" gives mini, "6"
            // gives bike, "3" gives auto, and any other id gives volvo; for example "22" falls
            // through the first test and matches the second. The extra must be present, since each
            // test calls equalsIgnoreCase on it.
            if(getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("1") || getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("2")){

                // Picasso loads the bundled drawable resource asynchronously into the image view;
                // no network fetch is involved for these images.
                Picasso.with(BillingScreen.this).load(R.drawable.track) .into(vehical_cat_img);

            }else if(getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("21") || getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("22") || getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("23")){

                Picasso.with(BillingScreen.this).load(R.drawable.mini) .into(vehical_cat_img);

            }else if(getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("6")){

                Picasso.with(BillingScreen.this).load(R.drawable.bike) .into(vehical_cat_img);

            }else if(getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("3")){

                Picasso.with(BillingScreen.this).load(R.drawable.auto) .into(vehical_cat_img);

            }else {

                // Fallback for every id not listed above, including unknown or newly added ones.
                Picasso.with(BillingScreen.this).load(R.drawable.volvo) .into(vehical_cat_img);
            }

            // Case-insensitive, so "wallet" also counts; every other payment type, whatever its
            // value, gets the plain billing icon, and a missing extra throws here.
            if(getIntent().getStringExtra("payment_type").equalsIgnoreCase("Wallet")){

                rly1.setBackgroundDrawable( ContextCompat.getDrawable(BillingScreen.this,R.drawable.billing_icon_b) );

            }else {

                rly1.setBackgroundDrawable( ContextCompat.getDrawable(BillingScreen.this,R.drawable.billing_icon) );
            }

        }

        // The booking id is read when the row is tapped, not when the screen is created, and each
        // tap sends a fresh request, so repeated taps can open the detail screen more than once.
        liner_fare_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null when the Intent lacks "booking_id"; the value is passed to the request
                // unchanged.
                String bookingid=getIntent().getStringExtra("booking_id");
                getBookingDetils(bookingid);
            }
        });
    }

    /**
     * Its View parameter lets a layout's android:onClick call it; it starts Home without finishing
     * this activity, so BillingScreen stays in the back stack under Home.
     */
    public void back(View view){
        startActivity(new Intent(BillingScreen.this , Home.class));
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first, and Home is then started from the
        // finishing instance, so going back always lands on Home rather than the previous screen.
        super.onBackPressed();
        startActivity(new Intent(BillingScreen.this , Home.class));
    }

    /**
     * Builds a new Retrofit client on every call, with the base URL taken from the Comman_URL
     * string resource and Gson mapping the JSON reply onto Booking1_model.
     */
    public void getBookingDetils(final String booking_id){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit generates the Api implementation at runtime from the interface's annotations.
        Api api =retrofit.create(Api.class);
        Call<Booking1_model> call =api.getbookingdetails(booking_id);
        // enqueue returns at once and runs the request in the background; on Android, Retrofit
        // delivers exactly one of onResponse or onFailure on the main thread, which is why the
        // callbacks can start activities directly.
        call.enqueue(new Callback<Booking1_model>() {
            @Override
            public void onResponse(Call<Booking1_model> call, Response<Booking1_model> response) {


                // An error response (a null body), a body without "success" and any value other
                // than "1" are ignored without a message.
                if (response.body() != null && "1".equalsIgnoreCase(response.body().getSuccess())) {

                    // Routing rule: vehicle ids "1" and "2", the same ids shown with the track
                    // picture, are split by vehicle type, and every other id goes to
                    // FinalBookingDetails. For example id "2" with type "0" opens
                    // FinalLocalBookingDetails, id "2" with type "1" opens
                    // FinalOutsationBookingDetails, and id "6" opens FinalBookingDetails. A null
                    // vehicle id in the body throws here.
                    if(response.body().getVehicle_id().equalsIgnoreCase("1") ||response.body().getVehicle_id().equalsIgnoreCase("2")){

                        // Only type "0" is treated as local; any other value, including an empty
                        // string, takes the outstation branch.
                        if (response.body().getVehicle_type().equalsIgnoreCase("0")) {

                            Intent intent = new Intent(BillingScreen.this, FinalLocalBookingDetails.class);
                            // Each value is prefixed with "" so that numbers and nulls travel as
                            // strings, with null arriving as the text "null"; receivers therefore
                            // have to read these as string extras.
                            intent.putExtra("id", ""+response.body().getId());
                            intent.putExtra("booking_id", ""+response.body().getBooking_id());
                            // The status is the constant "3" for all three destinations; it is not
                            // taken from the response.
                            intent.putExtra("status", "3");
                            intent.putExtra("user_id", ""+response.body().getUser_id());
                            intent.putExtra("user_name", ""+response.body().getUser_name());
                            intent.putExtra("user_mno", ""+response.body().getUser_mno());
                            intent.putExtra("driver_id", ""+response.body().getDriver_id());
                            intent.putExtra("driver_name", ""+response.body().getDriver_name());
                            intent.putExtra("driver_mno",""+ response.body().getDriver_mno());
                            intent.putExtra("vehicle_type", ""+response.body().getVehicle_type());
                            intent.putExtra("vehicle_number", ""+response.body().getVehicle_number());
                            intent.putExtra("vehicle_color", ""+response.body().getVehicle_color());
                            intent.putExtra("vehicle_id", ""+response.body().getVehicle_id());
                            intent.putExtra("vehicle_name", ""+response.body().getVehicle_name());
                            intent.putExtra("vehicle_base_fare",""+ response.body().getVehicle_base_fare());
                            intent.putExtra("vehicle_km_charge", ""+response.body().getVehicle_km_charge());
                            intent.putExtra("vehicle_min_charge", ""+response.body().getVehicle_min_charge());
                            intent.putExtra("from_address", ""+response.body().getFrom_address());
                            intent.putExtra("to_address",""+ response.body().getTo_address());
                            intent.putExtra("km", ""+response.body().getKm());
                            intent.putExtra("minutes",""+ response.body().getMinutes());
                            intent.putExtra("amount", ""+response.body().getAmount());
                            intent.putExtra("gst_per", ""+response.body().getGst_per());
                            intent.putExtra("gst_amt", ""+response.body().getGst_amt());
                            intent.putExtra("final_amt", ""+response.body().getFinal_amt());
                            intent.putExtra("coupon_code", ""+response.body().getCoupon_code());
                            intent.putExtra("discount_amt", ""+response.body().getDiscount_amt());
                            intent.putExtra("journey_km",""+ response.body().getJourney_km());
                            intent.putExtra("journey_time", ""+response.body().getJourney_time());
                            intent.putExtra("extra_km_chrge", ""+response.body().getExtra_km_chrge());
                            intent.putExtra("extra_min_chrge", ""+response.body().getExtra_min_chrge());
                            intent.putExtra("payment_type", ""+response.body().getPayment_type());
                            intent.putExtra("payment_status", ""+response.body().getPayment_status());
                            intent.putExtra("booking_date",""+ response.body().getBooking_date());
                            intent.putExtra("booking_time", ""+response.body().getBooking_time());
                            intent.putExtra("booking_chrge", ""+response.body().getBooking_chrge());
                            intent.putExtra("insurance_charge", ""+response.body().getInsurance_charge());
                            intent.putExtra("insurance_status", ""+response.body().getInsurance_status());
                            intent.putExtra("helper_charge", ""+response.body().getHelper_charge());
                            intent.putExtra("helper_status", ""+response.body().getHelper_status());
                            intent.putExtra("days",""+ response.body().getDays());
                            intent.putExtra("rate",""+ response.body().getRate());
                            intent.putExtra("driver_allowance", ""+response.body().getDriver_allowance());
                            intent.putExtra("last_amt", ""+response.body().getLast_amt());
                            intent.putExtra("tds", ""+response.body().getTds());
                            intent.putExtra("trip_type", ""+response.body().getTrip_type());
                            // This activity is not finished, so backing out of the detail screen
                            // returns to the bill.
                            startActivity(intent);


                        }else
                        {

                            // Carries the same keys as the local branch; extras are stored by key,
                            // so the different order of the calls does not matter.
                            Intent intent = new Intent(BillingScreen.this, FinalOutsationBookingDetails.class);
                            intent.putExtra("id",""+ response.body().getId());
                            intent.putExtra("status", "3");
                            intent.putExtra("booking_id",""+ response.body().getBooking_id());
                            intent.putExtra("user_id",""+ response.body().getUser_id());
                            intent.putExtra("user_name",""+ response.body().getUser_name());
                            intent.putExtra("user_mno",""+ response.body().getUser_mno());
                            intent.putExtra("driver_id",""+ response.body().getDriver_id());
                            intent.putExtra("driver_name",""+ response.body().getDriver_name());
                            intent.putExtra("driver_mno",""+ response.body().getDriver_mno());
                            intent.putExtra("vehicle_type",""+ response.body().getVehicle_type());
                            intent.putExtra("vehicle_number",""+ response.body().getVehicle_number());
                            intent.putExtra("vehicle_color",""+ response.body().getVehicle_color());
                            intent.putExtra("vehicle_name",""+ response.body().getVehicle_name());
                            intent.putExtra("vehicle_id",""+ response.body().getVehicle_id());
                            intent.putExtra("vehicle_name",""+ response.body().getVehicle_name());
                            intent.putExtra("vehicle_base_fare",""+ response.body().getVehicle_base_fare());
                            intent.putExtra("vehicle_km_charge",""+ response.body().getVehicle_km_charge());
                            intent.putExtra("vehicle_min_charge",""+ response.body().getVehicle_min_charge());
                            intent.putExtra("from_address",""+ response.body().getFrom_address());
                            intent.putExtra("to_address",""+ response.body().getTo_address());
                            intent.putExtra("km",""+ response.body().getKm());
                            intent.putExtra("minutes",""+ response.body().getMinutes());
                            intent.putExtra("amount",""+ response.body().getAmount());
                            intent.putExtra("gst_per",""+ response.body().getGst_per());
                            intent.putExtra("gst_amt",""+ response.body().getGst_amt());
                            intent.putExtra("final_amt",""+ response.body().getFinal_amt());
                            intent.putExtra("coupon_code",""+ response.body().getCoupon_code());
                            intent.putExtra("discount_amt",""+ response.body().getDiscount_amt());
                            intent.putExtra("journey_km",""+ response.body().getJourney_km());
                            intent.putExtra("journey_time",""+ response.body().getJourney_time());
                            intent.putExtra("extra_km_chrge",""+ response.body().getExtra_km_chrge());
                            intent.putExtra("extra_min_chrge",""+ response.body().getExtra_min_chrge());
                            intent.putExtra("payment_type",""+ response.body().getPayment_type());
                            intent.putExtra("payment_status",""+ response.body().getPayment_status());
                            intent.putExtra("booking_date",""+ response.body().getBooking_date());
                            intent.putExtra("booking_time",""+ response.body().getBooking_time());
                            intent.putExtra("booking_chrge",""+ response.body().getBooking_chrge());
                            intent.putExtra("insurance_charge",""+ response.body().getInsurance_charge());
                            intent.putExtra("insurance_status",""+ response.body().getInsurance_status());
                            intent.putExtra("helper_charge",""+ response.body().getHelper_charge());
                            intent.putExtra("helper_status",""+ response.body().getHelper_status());
                            intent.putExtra("days",""+ response.body().getDays());
                            intent.putExtra("rate",""+ response.body().getRate());
                            intent.putExtra("driver_allowance",""+ response.body().getDriver_allowance());
                            intent.putExtra("last_amt",""+ response.body().getLast_amt());
                            intent.putExtra("tds",""+ response.body().getTds());
                            intent.putExtra("trip_type",""+ response.body().getTrip_type());
                            startActivity(intent);

                        }

                    }else {


                        // Default destination for all vehicle ids other than "1" and "2", whatever
                        // their vehicle type; it receives the same set of extras.
                        Intent intent = new Intent(BillingScreen.this, FinalBookingDetails.class);
                        intent.putExtra("id",""+ response.body().getId());
                        intent.putExtra("booking_id", ""+response.body().getBooking_id());
                        intent.putExtra("status", "3");
                        intent.putExtra("user_id", ""+response.body().getUser_id());
                        intent.putExtra("user_name",""+ response.body().getUser_name());
                        intent.putExtra("user_mno",""+ response.body().getUser_mno());
                        intent.putExtra("driver_id", ""+response.body().getDriver_id());
                        intent.putExtra("driver_name", ""+response.body().getDriver_name());
                        intent.putExtra("driver_mno",""+ response.body().getDriver_mno());
                        intent.putExtra("vehicle_type", ""+response.body().getVehicle_type());
                        intent.putExtra("vehicle_number",""+ response.body().getVehicle_number());
                        intent.putExtra("vehicle_color",""+ response.body().getVehicle_color());
                        intent.putExtra("vehicle_name", ""+response.body().getVehicle_name());
                        intent.putExtra("vehicle_id",  ""+response.body().getVehicle_id());
                        intent.putExtra("vehicle_name", ""+response.body().getVehicle_name());
                        intent.putExtra("vehicle_base_fare",  ""+response.body().getVehicle_base_fare());
                        intent.putExtra("vehicle_km_charge",  ""+response.body().getVehicle_km_charge());
                        intent.putExtra("vehicle_min_charge",  ""+response.body().getVehicle_min_charge());
                        intent.putExtra("from_address",  ""+response.body().getFrom_address());
                        intent.putExtra("to_address", ""+response.body().getTo_address());
                        intent.putExtra("km",  ""+response.body().getKm());
                        intent.putExtra("minutes", ""+response.body().getMinutes());
                        intent.putExtra("amount",  ""+response.body().getAmount());
                        intent.putExtra("gst_per",  ""+response.body().getGst_per());
                        intent.putExtra("gst_amt", ""+ response.body().getGst_amt());
                        intent.putExtra("final_amt",  ""+response.body().getFinal_amt());
                        intent.putExtra("coupon_code",  ""+response.body().getCoupon_code());
                        intent.putExtra("discount_amt",  ""+response.body().getDiscount_amt());
                        intent.putExtra("journey_km",  ""+response.body().getJourney_km());
                        intent.putExtra("journey_time",  ""+response.body().getJourney_time());
                        intent.putExtra("extra_km_chrge",  ""+response.body().getExtra_km_chrge());
                        intent.putExtra("extra_min_chrge",  ""+response.body().getExtra_min_chrge());
                        intent.putExtra("payment_type",  ""+response.body().getPayment_type());
                        intent.putExtra("payment_status",  ""+response.body().getPayment_status());
                        intent.putExtra("booking_date",  ""+response.body().getBooking_date());
                        intent.putExtra("booking_time", ""+response.body().getBooking_time());
                        intent.putExtra("booking_chrge",  ""+response.body().getBooking_chrge());
                        intent.putExtra("insurance_charge",  ""+response.body().getInsurance_charge());
                        intent.putExtra("insurance_status", ""+response.body().getInsurance_status());
                        intent.putExtra("helper_charge", ""+response.body().getHelper_charge());
                        intent.putExtra("helper_status",  ""+response.body().getHelper_status());
                        intent.putExtra("days",  ""+response.body().getDays());
                        intent.putExtra("rate", ""+response.body().getRate());
                        intent.putExtra("driver_allowance",  ""+response.body().getDriver_allowance());
                        intent.putExtra("last_amt",  ""+response.body().getLast_amt());
                        intent.putExtra("tds",  ""+response.body().getTds());
                        intent.putExtra("trip_type", ""+response.body().getTrip_type());
                        // As in the other branches, this activity is not finished, so backing out
                        // of the detail screen returns to the bill.
                        startActivity(intent);
                    }

                }
            }

            // A network failure is told to the driver, who can tap again.
            @Override
            public void onFailure(Call<Booking1_model> call, Throwable t) {
                RS_Application.noInternet(BillingScreen.this);
            }
        });

    }

}
