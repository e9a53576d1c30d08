/*
 * Runnable that completes adding an app widget at the pending add info's container and screen,
 * then leaves spring-loaded drag mode after a delay.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;

final class Launcher$11 implements Runnable {
    final Launcher this$0;
    final int val$appWidgetId;
    final AppWidgetHostView val$layout;
    final int val$resultCode;

    Launcher$11(Launcher launcher, int appWidgetId, AppWidgetHostView appWidgetHostView, int resultCode) {
        this$0 = launcher;
        val$appWidgetId = appWidgetId;
        val$layout = appWidgetHostView;
        val$resultCode = resultCode;
    }

    public final void run() {
        this$0.completeAddAppWidget(val$appWidgetId, this$0.mPendingAddInfo.container, this$0.mPendingAddInfo.screenId, val$layout, this$0.mPendingAddWidgetInfo);
        // Any nonzero result code, such as RESULT_OK (-1), passes true as the first argument; only
        // 0, which is RESULT_CANCELED, passes false.
        this$0.exitSpringLoadedDragModeDelayed(val$resultCode != 0,false, null);
    }
}
