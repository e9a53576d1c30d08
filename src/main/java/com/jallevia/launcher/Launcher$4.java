/*
 * Finds the first shortcut in the given container whose intent data uses the launcher's own scheme
 * with the host add_app_icon. It attaches a tip view in the CellLayout just above that shortcut.
 * The tip is inflated once and kept on the Launcher, and a preference records that it has been
 * shown.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

final class Launcher$4
    implements Runnable
{

    final Launcher this$0;
    final ViewGroup val$shortcutAndWidgetContainer;
    final CellLayout val$layoutParent;

    Launcher$4(Launcher launcher, ViewGroup shortcutAndWidgetContainer, CellLayout layoutParent)
    {
        this$0 = launcher;
        val$shortcutAndWidgetContainer = shortcutAndWidgetContainer;
        val$layoutParent = layoutParent;
    }

    @Override
    public final void run()
    {
        int childCount = val$shortcutAndWidgetContainer.getChildCount();
        for (int index = 0; index < childCount; index++)
        {
            Object tag = val$shortcutAndWidgetContainer.getChildAt(index).getTag();
            if (!(tag instanceof ShortcutInfo))
            {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) tag;
            if (info.intent == null)
            {
                continue;
            }
            Uri data = info.intent.getData();
            if (data != null)
            {
                String host = data.getHost();
                String scheme = data.getScheme();
                // Scheme and host are lowercased before comparing, so a match needs
                // Launcher.URI_SCHEMA itself to be lowercase. A null host or scheme skips the
                // shortcut.
                if (host != null && scheme != null && TextUtils.equals(scheme.toLowerCase(), Launcher.URI_SCHEMA) && TextUtils.equals(host.toLowerCase(), "add_app_icon"))
                {
                    if (this$0.mAddAppTipView == null)
                    {
                        this$0.mAddAppTipView = LayoutInflater.from(this$0).inflate(com.model.x.launcher.R.layout.desktop_add_icon_tip_view, null);
                    }
                    this$0.mAddAppTipView.setLongClickable(false);
                    ((ImageView)this$0.mAddAppTipView.findViewById(com.model.x.launcher.R.id.iv_close)).setOnClickListener(new Launcher$4$1(this));
                    // The tip is added, and the preference written, only while the tip is
                    // detached, so a repeat run does not add it twice.
                    if (this$0.mAddAppTipView.getParent() == null)
                    {
                        // The tip goes one row above the shortcut and spans 3 by 2 cells: a
                        // shortcut at cellX 1, cellY 3 puts the tip at (1, 2).
                        val$layoutParent.addViewToCellLayout(this$0.mAddAppTipView, -1, -1, new CellLayout.LayoutParams(info.cellX, info.cellY - 1, 3, 2), false);
                        this$0.mSharedPrefs.edit().putBoolean(this$0.KEY_FISRT_SHOW_ADD_ICON_TIP, false).apply();
                    }
                    // The loop stops at the first matching shortcut, even when the tip was already
                    // attached.
                    return;
                }
            }
        }

    }
}
