/*
 * Collects the driver's payout method for withdrawals and submits it to user_add_bankdetail.php.
 * The spinner, filled from the PT string array, decides which input group is visible. It sets type
 * to "1" for Bank Details, "2" for Paytm, "3" for Google Pay, or a single space otherwise. The
 * Submit click checks only the fields of the current type before calling insertbalance.
 * insertbalance sends every field together with the type and the stored user id. A success
 * response shows a toast and returns to the previous screen.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elravex.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class Withdrawl_Add_Details extends AppCompatActivity {
    TextView title,  submit;
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    EditText acc_no, acc_name, ifsc_code, acc_no1, ifsc_code1, paytm_mo_no,google_mo_no;
    ProgressDialog dialog;
    Spinner payment_type;
    /**
     * Labels from the PT array, indexed by spinner position; the spinner adapter uses the same
     * array, so positions line up.
     */
    String[] payment_types;
    String selected_type;
    /**
     * Type code sent to the server. It stays empty until the spinner reports a selection, and
     * Submit branches on it.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__details);
        sp = PreferenceManager.getDefaultSharedPreferences(
                Withdrawl_Add_Details.this);
        edit = sp.edit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        submit = (TextView) findViewById(R.id.submit);
        acc_name = (EditText) findViewById(R.id.acc_name);
        acc_no = (EditText) findViewById(R.id.acc_no);
        acc_no1 = (EditText) findViewById(R.id.acc_no1);
        ifsc_code = (EditText) findViewById(R.id.ifsc_code);
        ifsc_code1 = (EditText) findViewById(R.id.ifsc_code1);
        paytm_mo_no = (EditText) findViewById(R.id.paytm_mo_no);
        google_mo_no = (EditText) findViewById(R.id.google_mo_no);
        payment_types = getResources().getStringArray(R.array.PT);
        payment_type = (Spinner) findViewById(R.id.paymenttype);
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(Withdrawl_Add_Details.this, R.array.PT, android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payment_type.setAdapter(typeAdapter);
        payment_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Labels are matched case-insensitively, so the PT entries must read Google Pay,
                // Paytm or Bank Details to map to a type code.
                selected_type = payment_types[position];
                if (selected_type.equalsIgnoreCase("Google Pay")) {
                    findViewById(R.id.Bank).setVisibility(View.GONE);
                    findViewById(R.id.paytm_mo_no).setVisibility(View.GONE);
                    findViewById(R.id.google_mo_no).setVisibility(View.VISIBLE);
                    type = "3";
                }
                else if (selected_type.equalsIgnoreCase("Paytm")) {
                    findViewById(R.id.Bank).setVisibility(View.GONE);
                    findViewById(R.id.paytm_mo_no).setVisibility(View.VISIBLE);
                    findViewById(R.id.google_mo_no).setVisibility(View.GONE);
                    type = "2";
                } else if (selected_type.equalsIgnoreCase("Bank Details")) {
                    findViewById(R.id.Bank).setVisibility(View.VISIBLE);
                    findViewById(R.id.paytm_mo_no).setVisibility(View.GONE);
                    findViewById(R.id.google_mo_no).setVisibility(View.GONE);
                    type = "1";
                } else {
                    findViewById(R.id.Bank).setVisibility(View.GONE);
                    findViewById(R.id.paytm_mo_no).setVisibility(View.GONE);
                    findViewById(R.id.google_mo_no).setVisibility(View.GONE);
                    // An unmatched label hides every input group and sets type to a single space,
                    // which Submit handles with the Paytm branch.
                    type = " ";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Only selected_type is reset here; type keeps its last value.
                selected_type = payment_types[0];
            }
        });
        findViewById(R.id.Submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bank details need all three fields, and the confirm copies acc_no1 and
                // ifsc_code1 must match case-insensitively, so "sbin0001" and "SBIN0001" count as
                // equal.
                if (type.equalsIgnoreCase("1")) {
                    if (acc_no.getText().toString().length() == 0) {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account Number!!", Toast.LENGTH_LONG).show();
                    } else if (acc_name.getText().toString().length() == 0) {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account Name!!", Toast.LENGTH_LONG).show();
                    } else if (ifsc_code.getText().toString().length() == 0) {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account IFSC Code!!", Toast.LENGTH_LONG).show();
                    } else if (acc_no.getText().toString().equalsIgnoreCase(acc_no1.getText().toString()) && ifsc_code.getText().toString().equalsIgnoreCase(ifsc_code1.getText().toString())) {
                        insertbalance();
                    } else {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Check Account Number and IFSC Code!", Toast.LENGTH_LONG).show();
                    }

                } else if (type.equalsIgnoreCase("3")){
                    // Google Pay needs only a non-empty number; the format is not checked.
                    if (google_mo_no.getText().toString().length() == 0) {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account Google Pay Mobile Number!!", Toast.LENGTH_LONG).show();
                    } else if (google_mo_no.getText().toString().length() > 0) {
                        insertbalance();
                    } else {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account Google Pay Mobile Number!!", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // Every type other than "1" and "3" goes through the Paytm number check,
                    // including "2", the empty start value and the single space.
                    if (paytm_mo_no.getText().toString().length() == 0) {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account Paytm Mobile Number!!", Toast.LENGTH_LONG).show();
                    } else if (paytm_mo_no.getText().toString().length() > 0) {
                        insertbalance();
                    } else {
                        Toast.makeText(Withdrawl_Add_Details.this, "Please Enter Account Paytm Mobile Number!!", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });


    }

    /**
     * Sends all inputs at once, whatever the type: the bank fields trimmed, both mobile numbers as
     * typed, plus type and the stored id as user_id, with null as the default. The reply is read
     * for a success field, and "1" confirms the save and leaves the screen.
     */
    public void insertbalance() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("acc_no", acc_no.getText().toString().trim());
        params.put("acc_name", acc_name.getText().toString().trim());
        params.put("ifsc_code", ifsc_code.getText().toString().trim());
        params.put("user_id", sp.getString("id", null));
        params.put("type", type);
        params.put("paytm_mo_no", paytm_mo_no.getText().toString());
        params.put("google_pay_no", google_mo_no.getText().toString());

        // The progress dialog is created in onStart, when the request begins, and dismissed in
        // onSuccess.
        client.get(this.getString(R.string.Comman_URL) + "user_add_bankdetail.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog = new ProgressDialog(Withdrawl_Add_Details
                        .this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setTitle("Loading");
                dialog.setMessage("Loading. Please wait...");
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject js) {
                try {
                    // Any value other than "1" closes the dialog without a message; a missing
                    // success field throws, and the catch ignores it.
                    if (js.getString("success").equalsIgnoreCase("1")) {
                        Toast.makeText(Withdrawl_Add_Details
                                .this, "Account Details Submited Successful!", Toast
                                .LENGTH_LONG).show();
                        dialog.dismiss();
                        // Returns to the previous screen once the details are saved.
                        onBackPressed();
                    } else {
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                }
            }
        });
    }
}
