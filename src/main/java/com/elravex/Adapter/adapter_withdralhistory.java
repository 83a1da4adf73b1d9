/*
 * Feeds withdrawal requests to a list view. getCount and getItem read the list passed to the
 * constructor, which is held by reference rather than copied. getView inflates a row only when no
 * recycled view is offered, and caches the row's TextViews in a ViewHolder kept as the view's tag.
 */
package com.elravex.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravex.Model.M_WithdrawlHistory;
import com.elravex.R;

import java.util.ArrayList;

/**
 * Rows of the withdrawal history: requested amount, payout account, status (with the rejection
 * reason when there is one) and date.
 */
public class adapter_withdralhistory extends BaseAdapter {

    private Activity activity;
    LayoutInflater inflater = null;
    private ArrayList<M_WithdrawlHistory> requestdata;

    public adapter_withdralhistory(Activity context, ArrayList<M_WithdrawlHistory> requestdata) {
        this.activity = context;
        this.requestdata = requestdata;
        // A null activity makes this throw NullPointerException, because the inflater is taken
        // from it once, here.
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return requestdata.size();
    }

    public M_WithdrawlHistory getItem(int position) {
        return requestdata.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is reordered or shortened.
        return position;
    }

    static class ViewHolder {
        TextView tvAmount;
        TextView tvAccount;
        TextView tvStatus;
        TextView tvReason;
        TextView tvDate;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list attaches the row itself; parent only supplies
            // the layout parameters.
            convertView = inflater.inflate(R.layout.item_withdrawal_history, parent, false);
            holder = new ViewHolder();
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.tvAccount = (TextView) convertView.findViewById(R.id.tvAccount);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.tvReason = (TextView) convertView.findViewById(R.id.tvReason);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            // The else branch below relies on this tag to find the holder of a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        M_WithdrawlHistory item = requestdata.get(position);
        holder.tvAmount.setText("₹ " + item.getRequest_amt());
        // By type as Withdrawl_Add_Details stores it: "1" bank shows the account, "3" Google Pay (the
        // screen reads no Google Pay number), any other Paytm with its phone.
        if ("1".equals(item.getType())) {
            // Example: acc_name "N", acc_no "1234" and ifsc_code "AB0001" give "N  A/c 1234
            // AB0001".
            holder.tvAccount.setText(item.getAcc_name() + "  A/c " + item.getAcc_no() + "  " + item.getIfsc_code());
        } else if ("3".equals(item.getType())) {
            holder.tvAccount.setText("Google Pay");
        } else {
            holder.tvAccount.setText("Paytm  " + item.getPaytm_mo_no());
        }
        holder.tvStatus.setText(item.getStatus());
        // A reason counts only when it is non-null, non-empty and not the text "null" in any
        // letter case, so "NULL" also hides the line.
        if (item.getRejection_reason() != null && item.getRejection_reason().length() != 0
                && !item.getRejection_reason().equalsIgnoreCase("null")) {
            holder.tvReason.setText(item.getRejection_reason());
            holder.tvReason.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a recycled row keeps the state left by the item
            // it showed before.
            holder.tvReason.setVisibility(View.GONE);
        }
        holder.tvDate.setText(item.getCreated());

        return convertView;
    }
}
