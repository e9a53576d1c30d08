/*
 * Adapts a list of DropDownItem entries to single-line text rows with the icon drawn at the start
 * edge. The list passed in is kept, not copied, so changes to it show once the adapter is
 * notified.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of a drop-down menu: an icon and a title each. */
public class SimpleDropDownAdapter extends BaseAdapter {
    public static class DropDownItem {
        public int id;
        public String title;
        public int iconRes;

        public DropDownItem(int id, String title, int iconRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    private final Context mContext;
    final ArrayList<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id, not its position, is the row id that item click listeners receive.
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; the cast holds because simple_list_item_1 is a single
        // TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        DropDownItem item = mItems.get(position);
        row.setText(item.title);
        // An iconRes of 0 shows no icon; the gap between icon and text equals the row's start
        // padding.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        row.setCompoundDrawablePadding(row.getPaddingStart());
        return row;
    }
}
