/*
 * Holder for the views of one list row. get either inflates a new row and stores the holder as
 * that row's tag, or takes the holder back from a recycled row and updates its position. findView
 * looks each id up in the row once, then answers repeats from a SparseArray.
 */
package com.valmemex.shopperassistant.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for CommonAdapter: keeps the row view as its tag and caches the views found in it.
 */
public class ViewHolder {

    /**
     * Keyed by view id. A lookup that misses still stores whatever findViewById returned, null
     * included.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // attachToRoot is false, so the parent's layout params apply but the list, not the
        // inflater, adds the row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The tag is cast without a check, so every recycled view passed in must have been made by
        // this class.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
