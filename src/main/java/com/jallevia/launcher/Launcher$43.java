/*
 * Item click listener for a list: position 0 calls pickActionInLowSdk and position 1 calls
 * pickWidgetInLowSdk. Any other position does nothing.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.AdapterView;

final class Launcher$43
    implements android.widget.AdapterView.OnItemClickListener
{

    final Launcher this$0;

    Launcher$43(Launcher launcher)
    {
        this$0 = launcher;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        if (position == 0)
        {
            this$0.pickActionInLowSdk();
            return;
        }
        if (position == 1)
        {
            this$0.pickWidgetInLowSdk();
        }
    }
}
