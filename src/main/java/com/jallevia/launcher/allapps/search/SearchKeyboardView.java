/*
 * Builds a single-line EditText inside this bar and passes every edit, as the whole current
 * string, to the pane given by init. enterSearch shows the bar and focuses the field. removeSearch
 * empties the field and hides the bar.
 */
package com.jallevia.launcher.allapps.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jallevia.launcher.AppsCustomizePagedView;

/** The search box inside the drawer: what is typed filters the drawer's apps by name. */
public class SearchKeyboardView extends LinearLayout {
    private AppsCustomizePagedView mPane;
    private final EditText mInput;

    public SearchKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mPane is null until init runs, and text typed before that is not passed on.
                if (mPane != null) {
                    mPane.setSearchText(s.toString());
                }
            }
        });
    }

    public void init(AppsCustomizePagedView pane) {
        mPane = pane;
    }

    /** Shows the box; mode 0 is a tap on the search button, 1 the drawer opening. */
    public void enterSearch(int mode) {
        setVisibility(View.VISIBLE);
        mInput.requestFocus();
    }

    public void removeSearch() {
        // Clearing the text fires afterTextChanged, so the pane receives an empty search string
        // before the bar hides.
        mInput.setText("");
        setVisibility(View.GONE);
    }

    public boolean isInputText() {
        // True for any non-empty text, including text made only of spaces.
        return mInput.getText().length() > 0;
    }

    /** Keeps the box above the bottom bars. */
    public void setInsert(int bottom) {
        // Only the bottom padding changes; left, top and right keep their current values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
    }
}
