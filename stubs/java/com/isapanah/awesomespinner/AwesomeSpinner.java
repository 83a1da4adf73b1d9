// Stand-in for the AwesomeSpinner library (com.isapanah.awesomespinner.AwesomeSpinner): a text
// field (android:hint shows until a choice) that, when tapped, lists the adapter's items in a
// dialog. Choosing one shows it, calls the listener and makes isSelected() true.
package com.isapanah.awesomespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AwesomeSpinner extends TextView {

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }

    private ArrayAdapter<String> adapter;
    private onSpinnerItemClickListener<String> listener;
    private boolean chosen;

    public AwesomeSpinner(Context context) {
        this(context, null);
    }

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showItems());
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        this.adapter = adapter;
    }

    public void setOnSpinnerItemClickListener(onSpinnerItemClickListener<String> listener) {
        this.listener = listener;
    }

    // True once the user has chosen an item.
    @Override
    public boolean isSelected() {
        return chosen;
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, (dialog, position) -> {
                    chosen = true;
                    setText(adapter.getItem(position));
                    if (listener != null) {
                        listener.onItemSelected(position, adapter.getItem(position));
                    }
                })
                .show();
    }
}
