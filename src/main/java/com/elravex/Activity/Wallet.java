/*
 * Shows the driver's wallet balance, minimum withdrawal amount and transaction list, and lets the
 * driver add money through Razorpay Checkout. onCreate wires up the buttons and calls GetWallet,
 * which fills the balance, limit and list from an asynchronous GET request. To add money, the
 * amount goes through a confirmation dialog to startPayment, which opens Checkout. Razorpay then
 * reports back through onPaymentSuccess or onPaymentError on this activity. A success passes the
 * payment id to getAddMoney, which posts the amount to the server and, on HTTP 200, calls
 * GetWallet again to refresh. The dialog and wallet_limit fields are shared between these calls.
 */
package com.elravex.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.elravex.Adapter.Wallet_adapter;
import com.elravex.Model.Login_model;
import com.elravex.Model.Wallet_model;
import com.elravex.R;
import com.elravex.Util.Api;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened with this activity, reports
 * the payment result through onPaymentSuccess and onPaymentError.
 */
public class Wallet extends AppCompatActivity implements PaymentResultListener {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView TB, Btn_Addmoney, TB_min;
    EditText Et_Amount;
    ListView list;
    ArrayList<Wallet_model> wallet_model = new ArrayList<>();
    /**
     * Holds whichever progress dialog was shown last. getAddMoney and GetWallet each replace it,
     * and their callbacks dismiss the one that is current when they run.
     */
    ProgressDialog dialog;
    /**
     * Minimum withdrawal amount as text from the last GetWallet response. It is null until a
     * response arrives and is passed as the wallet_limit extra to the withdrawal request screen.
     */
    String wallet_limit;
    private static final String TAG = Wallet.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        TB = (TextView) findViewById(R.id.TB);
        TB_min = (TextView) findViewById(R.id.TB_min);
        Btn_Addmoney = (TextView) findViewById(R.id.Btn_Addmoney);
        Et_Amount = (EditText) findViewById(R.id.Et_Amount);
        // Login data is read from the default preferences under the keys id, name and mo_no, with
        // an empty string when a key is missing.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        list = (ListView) findViewById(R.id.list);

        // Loads the balance and history as soon as the screen opens; the result arrives
        // asynchronously.
        Wallet.this.GetWallet();

        Et_Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text below fires this callback again with length 0, and this empty
                // branch absorbs that second call.
                if (s.toString().length() == 0) {

                } else {
                    // Parses the whole field as an int; a value of zero or less shows a warning
                    // and clears the field.
                    if (Integer.parseInt(s.toString()) <= 0) {
                        Toast.makeText(Wallet.this, "Please Enter Valid Amount.", Toast.LENGTH_SHORT).show();
                        Et_Amount.setText("");

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.Btn_History)).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wallet.this, Withdrawal_History.class);
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.Btn_withdrawl)).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wallet.this, Withdrawl_Request_Money.class);
                // Passes the limit from the latest GetWallet response, or null if none has arrived
                // yet.
                intent.putExtra("wallet_limit", wallet_limit);
                startActivity(intent);
            }
        });


        PushDownAnim.setPushDownAnimTo(findViewById(R.id.Btn_Addmoney)).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input or input of exactly "0" is rejected here; any other value goes to a
                // confirmation dialog.
                if (Et_Amount.getText().toString().length() == 0) {
                    Toast.makeText(Wallet.this, "Please Enter Amount.", Toast.LENGTH_SHORT).show();
                } else if (Et_Amount.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(Wallet.this, "Please Enter Amount.", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Wallet.this);
                    builder.setMessage("Are you sure Add Money in Your Wallet ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {
                                    // The text is parsed as a double and truncated to whole
                                    // rupees, so "12.75" becomes 12, and appending "00" then gives
                                    // "1200".
                                    long rupees = (long) Double.parseDouble(Et_Amount.getText().toString());
                                    Log.e("datatata",rupees+"");
                                    // amount in paise
                                    String paise = rupees + "00";
                                    Log.e("asfg",paise+"");


                                    // Checkout receives the paise string, while the rupee text
                                    // stays in Et_Amount; getAddMoney later sends that rupee text
                                    // to the server.
                                    startPayment(paise);
                                    dialog.dismiss();

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

    }

    /**
     * Records a completed Razorpay payment on the server through Retrofit. It sends the stored
     * driver id, name and mobile number, the rupee amount still in Et_Amount, and the payment id.
     * Only an HTTP 200 triggers a wallet refresh; other codes and network failures just close the
     * progress dialog. Et_Amount is read while the call is built, before GetWallet clears the
     * field on refresh.
     */
    public void getAddMoney(String razorpayPaymentID) {
        dialog = new ProgressDialog(Wallet.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // Built from the Comman_URL string resource, while GetWallet uses the separate comman_url
        // resource.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create()).
                        build();
        Api api = retrofit.create(Api.class);
        Call<Login_model> call = api.getAddmoney(sp.getString("id", ""), sp.getString("name", ""), sp.getString("mo_no", ""), Et_Amount.getText().toString(), razorpayPaymentID);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    GetWallet();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Fetches the wallet through AsyncHttpClient with request_for=get_wallethistory and the stored
     * driver id. The response carries success, balance and wallet_limit, and history rows sit
     * under the numeric keys "1", "2" and so on. Every parsed response, successful or not, ends by
     * binding the list and closing the dialog; a transport failure only closes the dialog.
     */
    public void GetWallet() {
        dialog = new ProgressDialog(Wallet.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("request_for", "get_wallethistory");
        params.put("driver_id", sp.getString("id", ""));
        Log.e("usetlog", params.toString());
        client.get(getApplicationContext(), getString(R.string.comman_url) + "api_zamar_driver.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject js) {
                try {
                    // A success clears the amount field, so the input is empty again after an
                    // add-money refresh.
                    if (js.getString("success").equalsIgnoreCase("1")) {
                        Et_Amount.setText("");
                        TB.setText("₹ " + js.getString("balance"));
                        TB_min.setText("Minimum Withdrawal Amount ₹ " + js.getString("wallet_limit"));
                        wallet_limit=js.getString("wallet_limit");

                        wallet_model = new ArrayList<>();
                        // js.length() counts every key, including success, balance and
                        // wallet_limit, and i starts at 1 to match the numeric keys. For example,
                        // three rows plus the three fixed keys give a length of 6, so i runs from
                        // 1 to 5. At i = 4 getJSONObject throws, and the catch keeps the three
                        // rows already read.
                        for (int i = 1; i < js.length(); i++) {
                            Wallet_model item = new Wallet_model();
                            JSONObject job1 = js.getJSONObject("" + i);
                            item.setId(job1.getString("id"));
                            item.setDriver_name(job1.getString("driver_name"));
                            item.setTrans_status(job1.getString("trans_status"));
                            item.setTransactionid(job1.getString("transactionid"));
                            item.setTrannsaction_type(job1.getString("trannsaction_type"));
                            item.setAmount(job1.getString("amount"));
                            item.setCreated(job1.getString("created"));
                            wallet_model.add(item);
                        }


                    } else {
                        // When success is not "1", the balance and limit are still shown but the
                        // history is emptied.
                        TB.setText("₹ " + js.getString("balance"));
                        TB_min.setText("Minimum Withdrawal Amount ₹ " + js.getString("wallet_limit"));
                        wallet_limit=js.getString("wallet_limit");
                        wallet_model = new ArrayList<>();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the adapter is rebuilt from wallet_model even when
                // parsing stopped on a JSONException.
                list.setAdapter(new Wallet_adapter(Wallet.this, wallet_model));
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens Razorpay Checkout with the merchant name, INR currency and the given amount in paise,
     * plus an empty email and contact prefill. Any exception while building the options or opening
     * Checkout shows an error toast. Otherwise the outcome comes back through the
     * PaymentResultListener methods.
     */
    public void startPayment(String amount) {
        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();

            /**
             * Merchant Name
             */
            options.put("name", "Zamar");

            options.put("currency", "INR");

            /**
             * The amount is in the currency subunits.
             * Eg: "500" = INR 5.00
             */
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "");
            preFill.put("contact", "");

            options.put("prefill", preFill);

            checkout.open(this,  options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Forwards the payment id to getAddMoney to credit the wallet, then shows the id in a toast;
     * the toast appears before the server call finishes.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            getAddMoney(razorpayPaymentID);

            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Shows a failure toast only; the code and response text from Razorpay are not used, and the
     * wallet is not refreshed.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }
}
