/*
 * Shows a driver's settlement report history and lets the driver pay an outstanding settlement.
 * onCreate reads default shared preferences, and getreportdata fetches the reports as JSON, builds
 * Account_model rows and hands them to the inner Adapter_Account_History for the grid. Tapping a
 * row opens a detail dialog. When its payable status is "1", a pay button rounds the payable
 * amount, appends "00" and starts Razorpay Checkout. The report id is saved as "paid_id" so
 * onPaymentSuccess can send it with the payment id through getreportPaidamount, which opens
 * Profile on success.
 */
package com.elravex.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.elravex.Model.Account_model;
import com.elravex.R;
import com.elravex.Util.Api;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements PaymentResultListener so Checkout reports the payment outcome back to this activity
 * through onPaymentSuccess and onPaymentError.
 */
public class Account extends AppCompatActivity implements PaymentResultListener {
    /**
     * Default shared preferences: "id" supplies the driver id for the report request, and
     * "paid_id" carries the report being paid from the pay button to onPaymentSuccess.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Progress dialog shared by getreportdata and getreportPaidamount; each call replaces it with
     * a new instance, so a dismiss acts on whichever was created last.
     */
    ProgressDialog dialog;
    GridView lvlist;
    ImageView data_not_found;
    /**
     * Replaced with a new list on each "1" or "0" response; each adapter keeps the list it was
     * built with.
     */
    ArrayList<Account_model> m_account = new ArrayList<>();

    @SuppressLint({"MissingInflatedId", "WrongViewCast"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        lvlist = findViewById(R.id.lvlist);
        data_not_found=findViewById(R.id.data_not_found);
        // Starts loading only after lvlist and data_not_found are bound, since the response
        // handler writes to both.
        getreportdata();
    }

    /**
     * The View parameter is not used; the method only runs the default back navigation.
     */
    public void back(View view) {
        onBackPressed();
    }

    public void getreportdata() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The driver id comes from the "id" preference; getString returns null when it was never
        // saved.
        params.put("driver_id", sp.getString("id", null));
        client.get(getString(R.string.Comman_URL) + "driver_get_settlement_report_history.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // A new spinner dialog is created for each request; touching outside cannot close
                // it, so it stays until onSuccess or onFinish dismisses it.
                dialog = new ProgressDialog(Account.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setTitle("Loading");
                dialog.setMessage("Loading. Please wait...");
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                dialog.dismiss();
                try {

                    // The "success" field picks the branch: "1" parses the records and "0" shows
                    // the empty image. Any other value leaves m_account as it was before the
                    // response.
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // Example: a response holding "success" and three records has length 4, so
                        // the loop below reads the keys "1", "2" and "3".
                        m_account = new ArrayList<>();
                        // Records are stored under the keys "1", "2", ... next to "success"
                        for (int i = 1; i < response.length(); i++) {
                            Account_model add = new Account_model();
                            // Every field is read with getString, which throws JSONException if a
                            // key is missing; the catch below then stops parsing, and the rows
                            // added before that point stay in m_account.
                            JSONObject root = response.getJSONObject("" + i);
                            add.setId(root.getString("id"));
                            add.setFrom_date(root.getString("from_date"));
                            add.setTo_date(root.getString("to_date"));
                            add.setTotal_booking(root.getString("total_booking"));
                            add.setTotal_amt(root.getString("total_amt"));
                            add.setTotal_custom_amt(root.getString("total_custom_amt"));
                            add.setDiscount(root.getString("discount"));
                            add.setDriver_rec_amt(root.getString("driver_rec_amt"));
                            add.setTotal_allowence(root.getString("total_allowence"));
                            add.setTotal_cash(root.getString("total_cash"));
                            add.setTotal_wallet(root.getString("total_wallet"));
                            add.setTotal_online_payment(root.getString("total_online_payment"));
                            add.setZamar_earning(root.getString("zamar_earning"));
                            add.setTotal_gst(root.getString("total_gst"));
                            add.setTotal_insurence_charges(root.getString("total_insurence_charges"));
                            add.setTotal_booking_charges(root.getString("total_booking_charges"));
                            add.setPayble_amt(root.getString("payble_amt"));
                            add.setPayable_status(root.getString("payable_status"));
                            add.setPaid_status(root.getString("paid_status"));
                            add.setCreated(root.getString("created"));
                            m_account.add(add);
                        }
                        // Hides the empty-state image once the records have been parsed.
                        data_not_found.setVisibility(View.GONE);
                    } else if (response.getString("success").equalsIgnoreCase("0")) {
                        m_account = new ArrayList<>();
                        // Hides the grid and shows the empty image; the adapter set below is then
                        // built over this empty list.
                        lvlist.setVisibility(View.GONE);
                        data_not_found.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException ignored) {
                }
                // Runs after every successful HTTP response, whichever branch ran, so the grid
                // gets a fresh adapter over the current m_account.
                Adapter_Account_History adapter_account = new Adapter_Account_History(Account.this, m_account);
                lvlist.setAdapter(adapter_account);
            }

            @Override
            public void onFinish() {
                // onFinish also runs when the request fails, so the dialog is closed on that path
                // too.
                dialog.dismiss();
            }
        });
    }

    /**
     * Grid adapter that stores the list reference it receives without copying it, so a position
     * maps directly to an index of that list.
     */
    public class Adapter_Account_History extends BaseAdapter {
        ProgressDialog dialog;
        private Context context;
        private ArrayList<Account_model> items;
        ArrayList<Account_model> mDisplayedValues;
        SharedPreferences.Editor ed;
        SharedPreferences sp;


        public Adapter_Account_History(Context con, ArrayList<Account_model> list) {
            this.context = con;
            this.mDisplayedValues = list;
        }

        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int position) {
            return mDisplayedValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is offered; the fields of a recycled row are
            // overwritten below.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_account_history, parent, false);
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            ed = sp.edit();
            final Account_model cd = (Account_model) getItem(position);
            TextView tv_from_date = (TextView) convertView.findViewById(R.id.tv_date);
            TextView tv_to_date = (TextView) convertView.findViewById(R.id.tv_to_date);
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.liner_view);
            try {
                String start_date = cd.getFrom_date();
                String to_date = cd.getTo_date();
                // Converts the server pattern yyyy-MM-dd to dd-MM-yyyy for display; android.icu
                // SimpleDateFormat needs API 24, which the RequiresApi annotation states.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = format.parse(start_date);
                Date date2 = format.parse(to_date);
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                String text1 = dateformat.format(date1);
                String text2 = dateformat.format(date2);
                tv_from_date.setText(text1);
                tv_to_date.setText(text2);
            } catch (ParseException e) {
                // On a parse failure the two text views keep whatever text they already had.
                e.printStackTrace();
            }

            // The listener is set again on every bind, so a recycled row's click always uses the
            // current cd; the row scales to 0.89 while pressed.
            PushDownAnim.setPushDownAnimTo(linearLayout).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the raw yyyy-MM-dd strings; showDialog_view formats them itself.
                    showDialog_view(cd.getFrom_date(), cd.getTo_date(), cd.getTotal_booking(), cd.getTotal_amt(),
                            cd.getTotal_custom_amt(), cd.getDiscount(), cd.getTotal_cash(),
                            cd.getTotal_wallet(), cd.getTotal_online_payment(), cd.getDriver_rec_amt(),
                            cd.getTotal_allowence(),  cd.getPayble_amt(), cd.getPayable_status(), cd.getId());
                }
            });

            return convertView;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        public void showDialog_view(String from_date, String to_date, String total_book, String total_amount, String custom_amount,
                                    String total_discount, String total_cash_amount, String total_wallet_amount, String total_online_payment_amount,
                                    String total_driver_receive_amount, String total_driver_allowences, String total_payble_amount, String payble_status, String id) {
            // Builds a dialog that is full width, as tall as its content and centered, with a
            // transparent window background so only the layout's own drawing shows.
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the current window attributes first, so that only width, height and gravity
            // change.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.setContentView(R.layout.dialog_account_details);
            TextView tv_f_date = dialog.findViewById(R.id.from_date);
            TextView tv_t_date = dialog.findViewById(R.id.to_date);
            TextView tv_pay_to_zamar=dialog.findViewById(R.id.tv_pay_to_zamar);
            TextView tv_total_book = dialog.findViewById(R.id.total_booking);
            TextView tv_total_amount = dialog.findViewById(R.id.total_amount);
            TextView tv_customer_amount = dialog.findViewById(R.id.txt_customer_pay_amount);
            TextView tv_total_discount = dialog.findViewById(R.id.total_discount);
            TextView tv_total_cash_amount = dialog.findViewById(R.id.total_cash_amount);
            TextView tv_total_wallet_amount = dialog.findViewById(R.id.total_wallet_amount);
            TextView tv_total_online_payment_amount = dialog.findViewById(R.id.total_online_payment_amount);
            TextView tv_total_driver_receive_amount = dialog.findViewById(R.id.total_driver_receive_amount);
            TextView tv_total_driver_allowences = dialog.findViewById(R.id.total_driver_allowences);
            TextView tv_total_payble_amount = dialog.findViewById(R.id.total_payble_amount);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = sdf.parse(from_date);
                Date date2 = sdf.parse(to_date);
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                String text1 = dateformat.format(date1);
                String text2 = dateformat.format(date2);
                tv_f_date.setText(text1 + "");
                tv_t_date.setText(text2 + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Double.valueOf throws NumberFormatException on empty or non-numeric text, so
            // total_amount and custom_amount must be numeric. The other amounts are shown as raw
            // strings.
            Double total_value = Double.valueOf(total_amount);
            Double custom = Double.valueOf(custom_amount);

            tv_total_book.setText("" + total_book);
            // DecimalFormat("##.##") keeps at most two decimals and drops trailing zeros, so
            // 1234.567 shows as 1234.57 and 150.0 shows as 150.
            tv_total_amount.setText("₹ " + new DecimalFormat("##.##").format(total_value));
            tv_customer_amount.setText("₹ " + new DecimalFormat("##.##").format(custom));
            tv_total_discount.setText("₹ " + total_discount);
            tv_total_cash_amount.setText("₹ " + total_cash_amount);

            // An empty wallet or online amount is shown as ₹ 0 rather than a bare currency sign.
            if (total_wallet_amount.equalsIgnoreCase("")){
                tv_total_wallet_amount.setText("₹ 0");
            }else {
                tv_total_wallet_amount.setText("₹ " + total_wallet_amount);
            }
            if (total_online_payment_amount.equalsIgnoreCase("")){
                tv_total_online_payment_amount.setText("₹ 0");
            }else {
                tv_total_online_payment_amount.setText("₹ " + total_online_payment_amount);
            }

            tv_total_driver_receive_amount.setText("₹ " + total_driver_receive_amount);
            tv_total_driver_allowences.setText("₹ " + total_driver_allowences);
            tv_total_payble_amount.setText("₹ " + total_payble_amount);
            // The pay button appears only when payble_status is "1"; any other value hides it.
            if (payble_status.equalsIgnoreCase("1")){
                tv_pay_to_zamar.setVisibility(View.VISIBLE);
            }else{
                tv_pay_to_zamar.setVisibility(View.GONE);
            }
            PushDownAnim.setPushDownAnimTo(tv_pay_to_zamar).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rounded amount with "00" appended, i.e. in the smallest currency unit
                    long roundedAmount = Math.round(Float.parseFloat(total_payble_amount));
                    Log.e("datatata",""+roundedAmount);
                    // Example: a payable amount of "249.6" rounds to 250 and becomes "25000".
                    // Float.parseFloat throws on a non-numeric amount before payment starts.
                    String amount=roundedAmount+"00";
                    Log.e("asfg",""+amount);
                    startPayment(amount);
                    // Saved with commit after startPayment returns; onPaymentSuccess reads
                    // "paid_id" from the same default preferences to name the report that was
                    // paid.
                    ed.putString("paid_id",""+id).commit();
                }
            });

            dialog.show();
        }
    }
    /**
     * The amount arrives as a whole-number string in the smallest unit; the currency is fixed to
     * INR and the prefilled email and contact are empty.
     */
    public void startPayment(String amount) {
/**
 * Instantiate Checkout
 */
        Checkout checkout = new Checkout();

/**
 * Reference to current activity
 */
        final Activity activity = this;

/**
 * Pass your payment options to the Razorpay Checkout as a JSONObject
 */
        try {
            JSONObject options = new JSONObject();

            options.put("name", "Ridemark");
            options.put("currency", "INR");
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "");
            preFill.put("contact", "");

            options.put("prefill", preFill);

            // Opens the checkout screen; the outcome comes back through this activity's
            // onPaymentSuccess or onPaymentError.
            checkout.open(activity, options);
        } catch (Exception e) {
            // Any exception from building the options or opening checkout is shown to the user as
            // a toast.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The name of the function has to be
     * onPaymentSuccess
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            // paid_id defaults to an empty string if the pay button never stored one.
            getreportPaidamount(sp.getString("paid_id",""), razorpayPaymentID);

            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("PlusOneDummyView", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * The name of the function has to be
     * onPaymentError
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {

        try {
            // Only shows a toast: the stored paid_id stays in place and nothing is sent to the
            // server.
            Toast.makeText(this, "Payment failed!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("PlusOneDummyView", "Exception in onPaymentError", e);
        }
    }
    /**
     * Sends reportId and the payment id through Api.getReportpaidamount while a progress dialog
     * that cannot be cancelled is shown.
     */
    public void getreportPaidamount(String reportId, String razorpayPaymentID) {
        dialog = new ProgressDialog(Account.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // Builds a new Retrofit instance for each call, with Gson turning the response into
        // Account_model.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<Account_model> call = api.getReportpaidamount(reportId, razorpayPaymentID);
        call.enqueue(new Callback<Account_model>() {
            @Override
            public void onResponse(Call<Account_model> call, Response<Account_model> response) {

                // Only an HTTP 200 whose body has success "1" opens Profile; any other response
                // just closes the dialog.
                if (response.code() == 200 && response.body().getSuccess().equalsIgnoreCase("1")) {

                    startActivity(new Intent(Account.this,Profile.class));

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Account_model> call, Throwable t) {
                // On a network failure the dialog closes and no message is shown.
                dialog.dismiss();
            }
        });
    }
}
