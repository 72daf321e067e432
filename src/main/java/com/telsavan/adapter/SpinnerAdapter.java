/*
 * Supplies a Spinner with string rows, drawing its views from the adapter's own array. The open
 * drop-down list uses the app's spinner_view layout. The closed selection uses the platform
 * simple_spinner_item, restyled with a fixed colour and size. Both methods reuse a given
 * convertView and inflate only when none is passed in.
 */
package com.telsavan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsavan.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private Context context;
    private String[] items;

    public SpinnerAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
        // Kept so both views can index by position directly; position must be below items.length.
        this.items = objects;
        this.context = context;
    }

    @Override public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Views are inflated only when there is none to recycle; a reused view just has its text
        // replaced.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.spinner_view, parent, false);
        }
        // spinner_view must contain a text view with id wj_sp_text, or the lookup returns null and
        // setText throws.
        AppCompatTextView itemText = convertView.findViewById(R.id.wj_sp_text);
        itemText.setText(items[position]);
        return convertView;
    }

    @NonNull @Override public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        // Colour and size are applied on every call, so a reused view always ends up with #222222
        // at 18dp.
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tv.setText(this.items[position]);
        return convertView;
    }
}
