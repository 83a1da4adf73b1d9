/*
 * Turns a list of Wallet_model entries into rows of the wallet history, one row per entry in list
 * order. getView inflates item_wallet only when no recycled row is given and keeps the row's five
 * text views in a ViewHolder tag, so recycled rows skip the lookups. Each call then writes the
 * entry's type, amount, transaction id, status and date.
 */
package com.elravex.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravex.Model.Wallet_model;
import com.elravex.R;

import java.util.ArrayList;

/**
 * Rows of the wallet history: transaction type, amount, transaction id, status and date.
 */
public class Wallet_adapter extends BaseAdapter {

    private Activity activity;
    LayoutInflater inflater = null;
    /**
     * Held by reference, so the count and the rows follow whatever this list holds when the list
     * view asks.
     */
    private ArrayList<Wallet_model> requestdata;

    public Wallet_adapter(Activity context, ArrayList<Wallet_model> requestdata) {
        this.activity = context;
        this.requestdata = requestdata;
        // The inflater is taken once from the activity and reused for every new row.
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return requestdata.size();
    }

    public Wallet_model getItem(int position) {
        return requestdata.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the five text views of a row so findViewById runs only when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView tvType;
        TextView tvAmount;
        TextView tvTransId;
        TextView tvStatus;
        TextView tvDate;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wallet, parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.tvTransId = (TextView) convertView.findViewById(R.id.tvTransId);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        Wallet_model item = requestdata.get(position);
        holder.tvType.setText(item.getTrannsaction_type());
        // The rupee sign is put before the amount as the server gives it, so "150" shows as "₹
        // 150"; no number formatting is done.
        holder.tvAmount.setText("₹ " + item.getAmount());
        holder.tvTransId.setText("Transaction Id: " + item.getTransactionid());
        holder.tvStatus.setText(item.getTrans_status());
        // The creation date is shown exactly as the server sends it.
        holder.tvDate.setText(item.getCreated());

        return convertView;
    }
}
