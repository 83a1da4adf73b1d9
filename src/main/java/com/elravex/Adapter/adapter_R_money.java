/*
 * Shows the driver's payout accounts as radio rows and tracks which one is chosen. The constructor
 * marks the first entry as checked. Each row's click handler clears every checked flag, sets the
 * tapped entry, stores its index in the public pos field, shows the submit view and redraws. After
 * any tap, exactly one entry is checked.
 */
package com.elravex.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elravex.Model.M_Rediobtn;
import com.elravex.R;

import java.util.ArrayList;

/**
 * Radio rows of the driver's payout accounts. pos is the chosen row; the first row is chosen at
 * the start, and tapping a row chooses it and shows the submit bar.
 */
public class adapter_R_money extends BaseAdapter {

    private Activity activity;
    LayoutInflater inflater = null;
    private ArrayList<M_Rediobtn> requestdata;
    /**
     * Shown on a tap; its starting visibility is left to whoever passes it in.
     */
    private View submit;
    /**
     * Starts at 0 to match the entry checked in the constructor.
     */
    public int pos = 0;

    public adapter_R_money(Activity context, ArrayList<M_Rediobtn> requestdata, View submit) {
        this.activity = context;
        this.requestdata = requestdata;
        this.submit = submit;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Guards the empty list, where get(0) would throw.
        if (requestdata.size() != 0) {
            requestdata.get(0).setChecked("1");
        }
    }

    public int getCount() {
        return requestdata.size();
    }

    public M_Rediobtn getItem(int position) {
        return requestdata.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        RadioButton radio;
        TextView tvName;
        TextView tvDetail;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_r_money, parent, false);
            holder = new ViewHolder();
            holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        M_Rediobtn item = requestdata.get(position);
        // By type as Withdrawl_Add_Details stores it: "1" bank (holder, number, IFSC), "3" Google Pay,
        // any other Paytm (with its phone).
        if ("1".equals(item.getType())) {
            holder.tvName.setText(item.getAcc_name());
            holder.tvDetail.setText("A/c " + item.getAcc_no() + "  IFSC " + item.getIfsc_code());
        } else if ("3".equals(item.getType())) {
            holder.tvName.setText("Google Pay");
            holder.tvDetail.setText(item.getGoogle_pay_no());
        } else {
            holder.tvName.setText("Paytm");
            holder.tvDetail.setText(item.getPaytm_mo_no());
        }
        // Set from the model on every call, so a recycled row does not keep another row's check.
        holder.radio.setChecked("1".equals(item.getChecked()));

        // A new listener is made on each bind and captures this call's final position, so a tap
        // always refers to the row being drawn.
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves a single checked entry: tapping row 2 after row
                // 0 leaves only row 2 at "1" and sets pos to 2.
                for (M_Rediobtn m : requestdata) {
                    m.setChecked("0");
                }
                requestdata.get(position).setChecked("1");
                pos = position;
                submit.setVisibility(View.VISIBLE);
                // The redraw runs getView again for the visible rows, so every radio shows its new
                // state.
                notifyDataSetChanged();
            }
        };
        convertView.setOnClickListener(choose);
        // Both the row and the radio get the handler, because a RadioButton consumes its own
        // clicks.
        holder.radio.setOnClickListener(choose);

        return convertView;
    }
}
