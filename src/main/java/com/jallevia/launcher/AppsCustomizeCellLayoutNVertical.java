/*
 * The N style shows the items in a RecyclerView grid of cols columns. Its adapter reads the items
 * and the cell height from the base class's adapter, so both work from one list. After a size
 * change, the base class sets that height and this class posts a refresh, so the cells are bound
 * again at the new height.
 */
package com.jallevia.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.allapps.AllAppsRecyclerView;
import com.model.x.launcher.R;

import java.util.ArrayList;

/** The N style: the apps in a grid list that scrolls down, with a fast scroller. */
public class AppsCustomizeCellLayoutNVertical extends AppsCustomizeCellLayout {
    private AllAppsRecyclerView mRecycler;

    AppsCustomizeCellLayoutNVertical(Launcher launcher, ArrayList<Object> items, int rows, int cols) {
        super(launcher, items, rows, cols);
    }

    @Override
    View createContent(int cols) {
        // This is called from the base constructor. mRecycler has no initialiser, so it keeps this
        // view.
        mRecycler = new AllAppsRecyclerView(getContext());
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), cols));
        mRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.application, parent, false);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each item is cast to ItemInfo, so this list must hold folders and apps only,
                // with no section titles.
                bindCell(mLauncher, (BubbleTextView) holder.itemView, (ItemInfo) mAdapter.mItems.get(position));
                // The height is WRAP_CONTENT until the first size change, then h / rows. For
                // example, a page 1200 px high with 5 rows gives cells 240 px high.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mAdapter.mCellHeight));
            }

            @Override
            public int getItemCount() {
                return mAdapter.mItems.size();
            }
        });
        return mRecycler;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base class posts a refresh of its own adapter, which is not attached here. This
        // posts one for the recycler's adapter after the new height is set.
        post(() -> mRecycler.getAdapter().notifyDataSetChanged());
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return mRecycler;
    }

    @Override
    void scrollToApp(AppInfo app) {
        mRecycler.scrollToPosition(mAdapter.mItems.indexOf(app));
    }

    @Override
    void scrollToTop() {
        mRecycler.scrollToPosition(0);
    }
}
