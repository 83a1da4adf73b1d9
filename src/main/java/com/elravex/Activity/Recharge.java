/*
 * Shows a driver's recharge plans, lets the driver buy or extend one, and lists past recharges in
 * a full-screen dialog. onCreate fetches plans with getRecharge and binds them through
 * RechargeAdapter. Tapping a plan opens SelectPlanPopup, which adds GST, rounds the total and
 * sends it with computed dates through getinsertrecharge. When the server answers that payment is
 * needed, startPayment opens Razorpay checkout, and its success callback records the recharge
 * through getinsertrechargepaymentgateway, which reads Round_total, Recharge_ID, todate and
 * fromdate from fields the popup flow must already have set. The history button runs
 * getRechargehistory, which fetches and parses off the main thread and binds its list on the UI
 * thread.
 */
package com.elravex.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.elravex.Adapter.RechargeHistoryAdapter;
import com.elravex.Model.Login_model;
import com.elravex.Model.Rechareg_model;
import com.elravex.R;
import com.elravex.Util.Api;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.thekhaeng.pushdownanim.PushDownAnim.MODE_SCALE;

public class Recharge extends AppCompatActivity  implements PaymentResultListener {
    /**
     * Plan list, bound to a new RechargeAdapter each time getRecharge gets a response.
     */
    ListView list;
    SharedPreferences.Editor edit;
    SharedPreferences sp;
    /**
     * Plans in the order of the numbered keys "1", "2", … of the response; replaced by a new list
     * on each "1" or "0" answer.
     */
    ArrayList < Rechareg_model> m_offer = new ArrayList < Rechareg_model> ();

    /**
     * History dialog, created anew on each button tap; the history task's UI runnable reads views
     * from it, so it must exist before that task is started.
     */
    Dialog dialog_rech;
    /**
     * Spinner shared by getRecharge and getinsertrechargepaymentgateway; each call replaces the
     * reference with a new dialog.
     */
    ProgressDialog dialog;
    ListView lvrechargehistory;
    RechargeHistoryAdapter rechargeHistoryAdapter;
    /**
     * "success" value of the latest history response, written on the background thread and read in
     * the runnable posted to the UI thread.
     */
    String success;
    /**
     * History rows, cleared at the start of each history load and handed to
     * RechargeHistoryAdapter.
     */
    ArrayList<Rechareg_model> arrayList = new ArrayList<>();
    ImageView nodata;
    FloatingActionButton recharge_histroy;
    TextView title;
    /**
     * Rounded total including GST, set in SelectPlanPopup; sent as the amount to both insert calls
     * and turned into the checkout amount.
     */
    int Round_total;
    /**
     * Id of the plan whose button was tapped last; read only after payment succeeds.
     */
    String Recharge_ID ;
    /**
     * Both use "yyyy-MM-dd": todate holds today and fromdate the computed last day of the plan.
     * They are set when OK is tapped and reused by the payment-gateway call.
     */
    String todate, fromdate;

    /**
     * sp is loaded before getRecharge because the request reads the driver id from it. list is
     * looked up after the request starts; the response is handled later, by which point list is
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        sp = PreferenceManager.getDefaultSharedPreferences(Recharge.this);
        edit = sp.edit();
        title = findViewById(R.id.title);
        nodata = findViewById(R.id.nodata);
        recharge_histroy = findViewById(R.id.recharge_histroy);
        findViewById(R.id.back).setOnClickListener(v -> finish());

         getRecharge();
        list = findViewById(R.id.list);

        // The history dialog fills the screen and cannot be cancelled by back or outside taps, so
        // ivClose is the only way to close it.
        PushDownAnim.setPushDownAnimTo(recharge_histroy).setScale(MODE_SCALE, 0.89f)
                .setOnClickListener(v ->
                {
                    dialog_rech = new Dialog(Recharge.this);
                    dialog_rech.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_rech.setContentView(R.layout.activity_recharge_history);
                    dialog_rech.setCancelable(false);
                    dialog_rech.setCanceledOnTouchOutside(false);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog_rech.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.CENTER;
                    dialog_rech.getWindow().setAttributes(lp);
                    dialog_rech.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_b;
                    dialog_rech.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Must be assigned before the task starts, since the task's UI runnable sets
                    // its adapter.
                    lvrechargehistory = dialog_rech.findViewById(R.id.lvrechargehistory);
                    new getRechargehistory().execute();

                    dialog_rech.findViewById(R.id.ivClose).setOnClickListener(v12 -> dialog_rech.dismiss());

                    dialog_rech.show();
                });
    }

    /**
     * Sends the driver id stored under "id" (null if absent) as a GET parameter. The reply is a
     * JSON object with a "success" flag; on "1" each other key from "1" up to length()-1 holds one
     * plan, so a reply with success plus three plans has keys "1" to "3".
     */
    public void getRecharge()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("driver_id", sp.getString("id", null));
        client.get(getString(R.string.Comman_URL) + "zamar_recharge.php?", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                // The spinner is created here rather than in onCreate so each request gets a fresh
                // one.
                dialog = new ProgressDialog(Recharge.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setTitle("Loading");
                dialog.setMessage("Loading. Please wait...");
                dialog.setIndeterminate(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object)
            {
                dialog.dismiss();
                try
                {
                    if (object.getString("success").equalsIgnoreCase("1"))
                    {
                        m_offer = new ArrayList<Rechareg_model>();
                        // length() also counts the "success" key, hence the bound of length()-1; a
                        // missing numbered key or field throws JSONException and stops the parse.
                        for (int j = 1; j < object.length(); j++)
                        {
                            Rechareg_model category = new Rechareg_model();
                            JSONObject jsnobject = object.getJSONObject("" + j);
                            category.setId(jsnobject.getString("id"));
                            category.setAmount(jsnobject.getString("amount"));
                            category.setDays(jsnobject.getString("days"));
                            category.setIs_active(jsnobject.getString("is_active"));
                            category.setExpired_date(jsnobject.getString("expired_date"));
                            category.setTitle(jsnobject.getString("title"));
                            category.setStatus(jsnobject.getString("status"));
                            category.setCreated(jsnobject.getString("created"));
                            m_offer.add(category);
                        }
                    }
                    else if (object.getString("success").equalsIgnoreCase("0"))
                    {
                        // With "0" the empty-state image is shown and an empty list is bound
                        // below.
                        nodata.setVisibility(View.VISIBLE);
                        m_offer = new ArrayList<>();
                    }
                }
                catch (JSONException e)
                {
                }
                // Runs even after a JSONException or any other success value, in which case
                // m_offer keeps its previous contents (an empty list at first).
                RechargeAdapter adapter = new RechargeAdapter(Recharge.this, m_offer);
                list.setAdapter(adapter);
            }

            @Override
            public void onFinish()
            {
                // Dismisses again so the spinner also closes when the request fails and onSuccess
                // never runs.
                dialog.dismiss();
            }
        });
    }
    /**
     * Binds plans to rows and runs the purchase flow: row button, then SelectPlanPopup, then
     * getinsertrecharge. status_click, pos and pan_date1 are filled while rows are bound and read
     * later when OK is tapped, so they reflect the rows bound most recently rather than the tapped
     * one; status_click is only ever set to 1, so once any active row is bound it stays 1.
     */
    public class RechargeAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<Rechareg_model> requestdata;
        LayoutInflater inflater = null;
        int count = 0;
        Dialog dlg;
        int status_click;
        int pos;
        SharedPreferences sp;
        SharedPreferences.Editor ed;
        String pan_date, pan_date1;
        Date newDate;
        ProgressDialog dialog;

        /**
         * Any exception during setup is swallowed; inflater then stays null and the first getView
         * would fail.
         */
        public RechargeAdapter(Activity a, ArrayList< Rechareg_model> db) {
            try {
                activity = a;
                requestdata = db;
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception e) {
            }

        }

        @Override
        public int getCount() {
            // Counts the list passed in, which is the same list object as m_offer at construction.
            return requestdata.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * sp and ed are fetched only when a new row is inflated, so the adapter's sp is null until
         * the first row is inflated; getinsertrecharge depends on it. API N is required by
         * android.icu.text.SimpleDateFormat.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public View getView(final int position, View view, ViewGroup parent) {

            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_all_recharge_plan, null);
                sp = PreferenceManager.getDefaultSharedPreferences(activity);
                ed = sp.edit();

                holder = new ViewHolder();
                holder.tvTitle = view.findViewById(R.id.tvTitle);
                holder.tvday = view.findViewById(R.id.tvday);
                holder.tvamount = view.findViewById(R.id.tvamount);
                holder.tvcurrectdate = view.findViewById(R.id.tvcurrectdate);
                holder.btnrechargenow = view.findViewById(R.id.btnrechargenow);
                holder.liner = view.findViewById(R.id.liner);
                holder.view = view.findViewById(R.id.view);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvTitle.setText(requestdata.get(position).getTitle());
            holder.tvamount.setText("₹ " + requestdata.get(position).getAmount());
            holder.tvday.setText("Validity " + requestdata.get(position).getDays() + " Days");

            // An active plan hides its buy button and shows the expiry converted from yyyy-MM-dd
            // to day, short month name and year. On a ParseException the text keeps whatever a
            // recycled row held.
            if (requestdata.get(position).getIs_active().equalsIgnoreCase("1")) {
                holder.btnrechargenow.setVisibility(View.GONE);
                holder.tvcurrectdate.setVisibility(View.VISIBLE);
                try {
                    String inputDateString = requestdata.get(position).getExpired_date();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date inputDate = inputFormat.parse(inputDateString);

                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                    String outputDateString = outputFormat.format(inputDate);
                    holder.tvcurrectdate.setText("Your Plan will be " + outputDateString + " expired");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.btnrechargenow.setVisibility(View.VISIBLE);
                holder.tvcurrectdate.setVisibility(View.GONE);
            }

            // Stores the active plan's expiry and flags status_click so the OK handler extends
            // from that date; inactive rows only write pan_date.
            if (requestdata.get(position).getIs_active().equalsIgnoreCase("1")) {
                pan_date1 = requestdata.get(position).getExpired_date();
                status_click = 1;
                pos = position;
            } else {
                pan_date = requestdata.get(position).getExpired_date();
            }

            // The listener is reattached on every bind so a recycled row refers to its current
            // position. Recharge_ID is stored on the activity for the payment callback, and "5" is
            // passed as the GST percentage.
            PushDownAnim.setPushDownAnimTo(holder.btnrechargenow).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Recharge_ID = requestdata.get(position).getId();
                    SelectPlanPopup(requestdata.get(position).getId(), requestdata.get(position).getDays(), requestdata.get(position).getAmount(), requestdata.get(position).getTitle(),"5");
                }
            });
            notifyDataSetChanged();
            return view;
        }

        /**
         * gst is a percentage. With amount "199" and gst "5": GSTAmount = 199 × 0.05 = 9.95,
         * TotalAmount = 208.95, and Math.round gives Round_total 209. A non-numeric amount makes
         * Double.valueOf throw NumberFormatException.
         */
        public void SelectPlanPopup(final String id, final String Days, final String amount, final String title,String gst) {
            dlg = new Dialog(activity);
            dlg.setContentView(R.layout.pop_select_recharge);
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dlg.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dlg.getWindow().setAttributes(lp);
            dlg.show();

            TextView txtTitle, txtRechargeAmount, txtGst, txtTotalAmount;
            TextView txtCancel, txtOk;

            txtTitle = dlg.findViewById(R.id.txt_title);
            txtRechargeAmount = dlg.findViewById(R.id.txt_recharge_amount);
            txtGst = dlg.findViewById(R.id.txt_gst);
            txtTotalAmount = dlg.findViewById(R.id.txt_total_amount);
            txtCancel = dlg.findViewById(R.id.txt_Cancel);
            txtOk = dlg.findViewById(R.id.txt_Ok);

            txtTitle.setText(title);
            Double Amount, GST, TotalAmount, GSTAmount;
            Amount = Double.valueOf(amount);
            GST = Double.valueOf(gst);
            GSTAmount = Amount * (GST / 100);
            TotalAmount = Amount + GSTAmount;
             // Stored on the activity, so a later popup overwrites the value the payment step will
             // use.
             Round_total = (int) Math.round(TotalAmount);
            // Amount and GST are shown with Double's default string form, e.g. 199.0, while the
            // total shows the rounded int.
            txtRechargeAmount.setText("₹ " + Amount);
            txtGst.setText("₹  " + GSTAmount);
            txtTotalAmount.setText("₹ " + Round_total);

            PushDownAnim.setPushDownAnimTo(txtCancel).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
            // Both branches set todate to today and fromdate to Days − 1 days after a start date,
            // then call getinsertrecharge; with Days "30" the range spans 30 days counting the
            // start day. The popup closes after either branch, even when parsing fails.
            PushDownAnim.setPushDownAnimTo(txtOk).setScale(MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onClick(View v) {
                    try {
                        if (status_click == 1) {
                            // An active plan is extended starting from its current expiry date
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date dt = new Date();
                            todate = sdf.format(dt).toString();
                            // A non-integer Days throws NumberFormatException, which the
                            // ParseException catch below does not handle.
                            int da = Integer.parseInt(Days);
                            Calendar cal;
                            cal = Calendar.getInstance();
                            // A malformed pan_date1 throws ParseException, so the request is
                            // skipped and only the popup closes.
                            cal.setTime(sdf.parse(pan_date1));
                            cal.add(Calendar.DATE, da - 1);
                            fromdate = sdf.format(cal.getTime());
                            getinsertrecharge(String.valueOf(Round_total), id, todate, fromdate);
                        } else {
                            // No active plan, so the range starts from today instead of an expiry
                            // date.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date dt = new Date();
                            todate = sdf.format(dt).toString();
                            int da = Integer.parseInt(Days);
                            Calendar calender = Calendar.getInstance();
                            calender.add(Calendar.DATE, da - 1);
                            Date params2 = calender.getTime();

                            fromdate = sdf.format(params2).toString();
                            getinsertrecharge(String.valueOf(Round_total), id, todate, fromdate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dlg.dismiss();
                }
            });
        }

        /**
         * Caches a row's views in its tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView tvTitle, tvday, tvamount, tvcurrectdate;
            LinearLayout liner;
            Button btnrechargenow;
            View view;
        }

        /**
         * Posts amount, plan id, driver id, today and end date in that order. Success "1" means
         * the recharge was recorded without payment and opens Profile; "2" means payment is needed
         * and hands off to checkout; any other value, a non-200 code or a failure only closes the
         * spinner.
         */
        public void getinsertrecharge(String params0, String params1, String params2, String params3) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();

            Api api = new Retrofit.Builder()
                    .baseUrl(activity.getString(R.string.Comman_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);

            Call<Login_model> listCall = api.getinsertrecharge(params0, params1, sp.getString("id", ""), params2, params3);
            listCall.enqueue(new Callback<Login_model>() {
                @Override
                public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            Toast.makeText(activity, "Recharge Plan Successfully!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, Profile.class);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                       else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                            // Payment is required; the amount is passed in paise
                            long dataTry = (long)Double.parseDouble(String.valueOf(Round_total));

                            // Round_total is already an int, so the double round trip leaves it
                            // unchanged; appending "00" multiplies by 100 as text, turning 209
                            // into "20900".
                            Log.e("datatata",""+dataTry);
                         String asfg= dataTry+"00";
                            Log.e("asfg",""+ asfg);

                            startPayment(asfg);

                            dialog.dismiss();
                        }
                        else {
                            dialog.dismiss();
                        }

                    }
                    else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<Login_model> call, Throwable t) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * amunt must already be in the smallest currency unit. co.open launches checkout, and the
     * result comes back through onPaymentSuccess or onPaymentError on this activity. Any exception
     * while building options or opening shows a toast with its message.
     */
    public void startPayment(String amunt) {
        final Activity activity = this;
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Zamar");
            options.put("currency", "INR");
            options.put("amount", amunt);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "");
            preFill.put("contact", "");

            options.put("prefill", preFill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * s is the payment id from checkout; it is only shown in the toast and not passed to the
     * server call.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            // Payment success
             getinsertrechargepaymentgateway();
            Toast.makeText(Recharge.this, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e("PlusOneDummyView", "Exception in onPaymentSuccess", e);
        }
    }


    /**
     * The error code and description are not shown; the user only sees a fixed message.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            // Payment failed
            Toast.makeText(Recharge.this,"Payment failed!!",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("PlusOneDummyView", "Exception in onPaymentError", e);
        }
    }


    /**
     * Sends the same five values as getinsertrecharge, but from activity fields, so it relies on
     * SelectPlanPopup and the OK handler having run in this activity instance. If the activity was
     * recreated during checkout, these fields are back to 0 and null. Success "1" opens Profile;
     * anything else only closes the spinner.
     */
    public void getinsertrechargepaymentgateway() {
        dialog = new ProgressDialog(Recharge.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Api api = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);

        Call<Login_model> listCall = api.getinsertrechargepaymentgateway(String.valueOf(Round_total),Recharge_ID, sp.getString("id", ""), todate,  fromdate);
        listCall.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        Toast.makeText(Recharge.this, "Recharge Plan Successfully!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Recharge.this, Profile.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                    else {
                        dialog.dismiss();
                    }

                }
                else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the history off the main thread with a blocking POST that carries the driver id in the
     * query string. Views are updated through runOnUiThread because doInBackground runs on a
     * worker thread. The returned string holds the body or an error description.
     */
    private class getRechargehistory extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadHistory();
        }

        private String loadHistory() {
            // Clearing first stops a reopened dialog from appending the same rows twice.
            arrayList.clear();
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getString(R.string.Comman_URL)
                    + "driver_all_recharge_history.php?driver_id=" + sp.getString("id", ""));
            String responseString = null;
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject object = new JSONObject(responseString);
                    success = object.getString("success");
                    Log.e("dastdrayusrtdtaud", "" + success);
                    // Rows use the same numbered-key layout as getRecharge. A reply holding only
                    // "success" gives no iterations, and a missing field throws JSONException,
                    // which skips the UI update below.
                    for (int j = 1; j < object.length(); j++) {
                        Rechareg_model model = new Rechareg_model();
                        JSONObject jsnobject = object.getJSONObject("" + j);
                        model.setId(jsnobject.getString("id"));
                        model.setTitle(jsnobject.getString("title"));
                        model.setAmount(jsnobject.getString("amount"));
                        model.setPlan_date(jsnobject.getString("plan_date"));
                        model.setExpired_date(jsnobject.getString("expired_date"));
                        model.setCreated(jsnobject.getString("created"));
                        arrayList.add(model);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On "1" the no-data text is hidden and the list bound; otherwise a
                            // toast appears and the no-data text is shown.
                            if (success.equals("1")) {
                                Log.e("dastdrayusrtdtaud", "" + arrayList);
                                rechargeHistoryAdapter = new RechargeHistoryAdapter(arrayList, Recharge.this);
                                dialog_rech.findViewById(R.id.tvNodata).setVisibility(View.GONE);
                                lvrechargehistory.setAdapter(rechargeHistoryAdapter);
                            } else {
                                Toast.makeText(Recharge.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                dialog_rech.findViewById(R.id.tvNodata).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // A non-200 status leaves the dialog unchanged and only records the status
                    // code in the returned string.
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
