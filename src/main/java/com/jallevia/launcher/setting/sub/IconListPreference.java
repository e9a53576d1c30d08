package com.jallevia.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.model.x.launcher.R;

/** The list preference the settings screens inflate from XML. */
public class IconListPreference extends ListPreference {
    private int mPreviewColor;
    private CharSequence[] mEntrySummarys;
    private CharSequence[] mEntryPrimes;

    public IconListPreference(Context context) {
        super(context);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a swatch of this colour at the row's end (the drawer background style). */
    public void setmPreviewColor(int color) {
        mPreviewColor = color;
        // The widget layout holds color_preview, which onBindView paints with this colour.
        setWidgetLayoutResource(R.layout.pref_color_preview);
    }

    public void refreshPreviewColor() {
        // Rebinds the row, so onBindView applies the current mPreviewColor.
        notifyChanged();
    }

    /** A line under each entry of the dialog. */
    public void setEntrySummarys(CharSequence[] summaries) {
        mEntrySummarys = summaries;
    }

    /** Marks the entries that belong to prime ("true"), shown with the prime word in the dialog. */
    public void setEntryPrimes(CharSequence[] primes) {
        mEntryPrimes = primes;
    }

    /** The drawer's sort and style choices, opened from the drawer without a settings screen. */
    public void showDialogSortAndStyle() {
        CharSequence[] entries = getEntries();
        CharSequence[] rows = new CharSequence[entries.length];
        for (int i = 0; i < entries.length; i++) {
            StringBuilder row = new StringBuilder(entries[i]);
            // Only "true", in any case, marks a prime entry. Missing or short arrays leave the
            // remaining rows plain.
            if (mEntryPrimes != null && i < mEntryPrimes.length && Boolean.parseBoolean(mEntryPrimes[i].toString())) {
                row.append(" (").append(getContext().getString(R.string.prime)).append(')');
            }
            // Each row reads: the entry, the prime word in brackets when marked, then the summary
            // on a new line.
            if (mEntrySummarys != null && i < mEntrySummarys.length) {
                row.append('\n').append(mEntrySummarys[i]);
            }
            rows[i] = row;
        }
        MaterialListPreference.showChoices(this, rows);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View preview = view.findViewById(R.id.color_preview);
        if (preview != null) {
            // A row without the swatch view binds as usual.
            preview.setBackgroundColor(mPreviewColor);
        }
    }
}
