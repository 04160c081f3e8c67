package com.valmemex.shopperassistant.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;

import java.util.List;

/**
 * ArrayAdapter that writes each item's toString() into the view with id text1. Every layout used
 * here must contain that id.
 */
public class ListSpinnerAdapter<T> extends ArrayAdapter<T> {

    private int textSize = 15;
    private Context context;
    private List<T> items;
    /**
     * -1 means no layout was given. getView then falls back to custom_spinner_item.
     */
    private int layoutResId = -1;

    /**
     * Constructor. Initializes the context, objects and layout resource id.
     *
     * @param context          The current context.
     * @param layoutResourceId The layout resource defining the TextView for this
     *                         adapter/spinner.
     * @param items            The objects to represent in the spinner.
     */
    public ListSpinnerAdapter(Context context, int layoutResourceId, List<T> items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResourceId;
    }

    /**
     * This constructor leaves layoutResId at -1.
     */
    public ListSpinnerAdapter(Context context, List<T> items) {
        super(context, R.layout.custom_spinner_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Here is the trick to reuse convertView. Check the
        // rows go out of sight or come visible the convertView
        // will be not null, so we don't need to re-inflat it
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Dropdown rows always use custom_spinner_dropdown_item, whatever layout was passed to
            // the constructor.
            convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
        }

        // Get data by position and set to textviews
        TextView tvText2 = (TextView) convertView.findViewById(R.id.text1);
        // A null item throws here, since toString() is called on it.
        tvText2.setText(items.get(position).toString());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Here is the trick to reuse convertView. Check the
        // rows go out of sight or come visible the convertView
        // will be not null, so we don't need to re-inflat it
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The same fallback rule as the constructors: -1 selects the default item layout.
            if(layoutResId == -1) {
                view = inflater.inflate(R.layout.custom_spinner_item, parent, false);
            }else {
                view = inflater.inflate(layoutResId, parent, false);
            }
        } else {
            view = convertView;
        }

        // Get data by position and set to textviews
        TextView tvText2 = (TextView) view.findViewById(R.id.text1);
        // Same text1 and toString() rule as the dropdown rows.
        tvText2.setText(items.get(position).toString());

        return view;
    }
}
