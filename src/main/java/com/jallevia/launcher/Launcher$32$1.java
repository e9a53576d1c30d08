/*
 * Delayed settings action. When mCurOverviewEditMode is 2, 3 or 4, it opens the system settings
 * and logs editMode with the value SYS_setting. Any other mode calls startSettings instead and
 * logs nothing.
 */
package com.jallevia.launcher;

import com.jallevia.analytics.EventLogger;
import com.jallevia.launcher.util.GestureActionUtil;

final class Launcher$32$1
    implements Runnable
{

    final Launcher$32 this$1;

    @Override
    public final void run()
    {
        if (this$1.this$0.mCurOverviewEditMode != 2 && this$1.this$0.mCurOverviewEditMode != 4
                && this$1.this$0.mCurOverviewEditMode != 3)
        {
            this$1.this$0.startSettings();
            return;
        }
        GestureActionUtil.startSystemSettings(this$1.this$0);
        EventLogger.logEventWithValue(this$1.this$0.getApplicationContext(), "editMode", "SYS_setting");
    }

    Launcher$32$1(Launcher$32 listener)
    {
        this$1 = listener;
    }
}
