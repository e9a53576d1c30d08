/*
 * RecyclerView.ViewHolder that only passes the given item view to its superclass.
 */
package com.jallevia.launcher.diytheme.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommonHolder extends RecyclerView.ViewHolder {
    public CommonHolder(View itemView) {
        super(itemView);
    }
}
