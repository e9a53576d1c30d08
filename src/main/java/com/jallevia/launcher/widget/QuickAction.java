/*
 * Builds a popup menu of text rows; each row added carries its action id as a tag and, when
 * tapped, dismisses the popup and reports that id to the listener together with the anchor and
 * item from the latest show call. getItemView finds a row again by that id tag.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu shown over a long-pressed desktop or dock item: one row per action.
 */
public class QuickAction {
    /** Told which action was tapped, on which view, for which dragged item. */
    public interface onActionListener {
        void onActionClick(int actionId, View anchor, Object item);
    }

    private final Context mContext;
    private final LinearLayout mItems;
    private final PopupWindow mPopup;
    private onActionListener mListener;
    /**
     * mAnchor and mItem hold the arguments of the latest show call; rows read them only when
     * tapped, so before any show they are null.
     */
    private View mAnchor;
    private Object mItem;

    public QuickAction(Context context) {
        mContext = context;
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(context.getResources().getColor(com.model.x.launcher.R.color.quick_action_bg, null));
        mPopup = new PopupWindow(mItems, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable, even a transparent one, together with outside touches lets a
        // touch outside the menu dismiss it.
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(true);
    }

    public void addActionItem(int actionId, int titleRes) {
        TextView item = new TextView(mContext);
        item.setText(titleRes);
        item.setTextColor(0xFF212121);
        item.setPadding(32, 20, 32, 20);
        // getItemView matches this tag with findViewWithTag, which compares by equals; with
        // duplicate ids the first row added is found.
        item.setTag(actionId);
        item.setOnClickListener(v -> {
            // The menu is closed before the listener runs, so it is gone even if the listener
            // opens another window.
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onActionClick(actionId, mAnchor, mItem);
            }
        });
        mItems.addView(item);
    }

    public void setOnActionItemClickListener(onActionListener listener) {
        mListener = listener;
    }

    /** Shows the menu below the anchor; item is handed to the listener with the action. */
    public void show(View anchor, Object item) {
        mAnchor = anchor;
        mItem = item;
        mPopup.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public View getItemView(int actionId) {
        return mItems.findViewWithTag(actionId);
    }
}
