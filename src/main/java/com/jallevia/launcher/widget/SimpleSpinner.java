/*
 * An image button that, when toggled, builds a fresh modal list popup over the adapter set
 * earlier, anchored to the given view and half the screen wide, and reports the tapped item to the
 * listener. setSpinnerAdapter must be called before the first toggle. checkItems edits the given
 * list in place.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/** The drawer's menu button: a tap opens its list of items below it. */
public class SimpleSpinner extends ImageView {
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    private ListPopupWindow mPopup;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops items without a title, which the menu can't show. */
    public void checkItems(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
        // Walking backwards keeps the indices of unvisited items stable while later ones are
        // removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).title == null || items.get(i).title.isEmpty()) {
                items.remove(i);
            }
        }
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void closeDropDownList() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }

    public void toggleDropDownList(View anchor) {
        if (isShowing()) {
            closeDropDownList();
            return;
        }
        // A new popup is built on each opening, so an adapter or anchor changed in between is
        // picked up; mPopup keeps only the latest.
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(mAdapter);
        mPopup.setAnchorView(anchor);
        // A modal popup takes all touch and key input, and a touch outside closes it.
        mPopup.setModal(true);
        mPopup.setContentWidth(getResources().getDisplayMetrics().widthPixels / 2);
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            // The menu closes before the listener runs, and the item is looked up by its position
            // in the adapter.
            closeDropDownList();
            if (mListener != null) {
                mListener.onDropDownItemClick(mAdapter.getItem(position));
            }
        });
        mPopup.show();
    }
}
