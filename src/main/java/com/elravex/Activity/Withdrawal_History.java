/*
 * Lists the driver's withdrawal requests. onCreate calls getlist, which requests
 * driver_get_withdrawal.php with the stored id as user_id. The numbered objects in the response
 * become M_WithdrawlHistory items, which are bound to the list through adapter_withdralhistory. A
 * spinner dialog shows from the request's onStart until the request finishes.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elravex.Adapter.adapter_withdralhistory;
import com.elravex.Model.M_WithdrawlHistory;
import com.elravex.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal_History extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    ProgressDialog dialog;
    TextView title;
    ArrayList<M_WithdrawlHistory> m_offer = new ArrayList<>();
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalhistory);
        sp = PreferenceManager.getDefaultSharedPreferences(Withdrawal_History.this);
        edit = sp.edit();
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getlist runs before list is assigned, but the response handler runs after onCreate
        // returns, so list is set by the time setAdapter is called.
        getlist();
        list = (ListView) findViewById(R.id.list);


    }

    public void getlist() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", sp.getString("id", null));
        client.get(getString(R.string.Comman_URL) + "driver_get_withdrawal.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog = new ProgressDialog(Withdrawal_History.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setTitle("Loading");
                dialog.setMessage("Loading. Please wait...");
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override

            public void onSuccess(int statusCode, Header[] headers, JSONObject js) {
                // The dialog is closed here and again in onFinish, which also runs after a
                // failure, so it closes either way.
                dialog.dismiss();
                try {
                    if (js.getString("success").equalsIgnoreCase("1")) {
                        m_offer = new ArrayList<>();
                        // i starts at 1 and stays below the total key count, which includes
                        // success, so rows are read from keys "1", "2" and so on. A missing key
                        // throws, which leaves the rows read so far.
                        for (int i = 1; i < js.length(); i++) {
                            M_WithdrawlHistory m = new M_WithdrawlHistory();
                            JSONObject job = js.getJSONObject("" + i);
                            m.setId(job.getString("id"));
                            m.setBank_detail_id(job.getString("bank_detail_id"));
                            m.setAcc_no(job.getString("acc_no"));
                            m.setAcc_name(job.getString("acc_name"));
                            m.setIfsc_code(job.getString("ifsc_code"));
                            m.setType(job.getString("type"));
                            m.setPaytm_mo_no(job.getString("paytm_mo_no"));
                            m.setRequest_amt(job.getString("request_amt"));
                            m.setUser_id(job.getString("user_id"));
                            m.setTrans_id(job.getString("trans_id"));
                            m.setStatus(job.getString("status"));
                            m.setRejection_reason(job.getString("rejection_reason"));
                            m.setCreated(job.getString("created"));
                            m_offer.add(m);
                        }
                    } else if (js.getString("success").equalsIgnoreCase("0")) {
                        m_offer = new ArrayList<>();
                    }
                } catch (JSONException e) {
                }
                // Rebinds even after a JSONException, showing whatever m_offer holds at that
                // point.
                list.setAdapter(new adapter_withdralhistory(Withdrawal_History.this, m_offer));
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }
}
