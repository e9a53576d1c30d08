/*
 * Runs the action picked from the long-press quick-action menu of one workspace item. The
 * constructor stores the owning Workspace, the item's ItemInfo and its view, and onActionClick
 * switches on the action id to open app details, remove the item behind an undo toast, uninstall,
 * resize a widget, edit, share, set gestures, or open a widget's settings screen. Most branches
 * end by logging a "LongClickMenu" event whose label depends on the item's type or container. Each
 * removal path goes through removeItemFromWorkspace, which detaches the view, updates the dock
 * when needed and then deletes the item record.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.analytics.EventLogger;
import com.jallevia.ad.billing.BillingUtil;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;
import com.jallevia.launcher.widget.QuickAction;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;

final class Workspace$27 implements QuickAction.onActionListener {
    final Workspace this$0;
    /**
     * The item the menu was opened for; every branch except 108 and 109 reads it, and it is what
     * gets deleted on removal.
     */
    final ItemInfo val$info;
    /**
     * The item's own view; only the edit branch reads it, to find the folder preview image, while
     * removal hides and detaches the anchor passed to onActionClick.
     */
    final View val$view;

    Workspace$27(Workspace this$0, ItemInfo itemInfo, View view) {
        this.this$0 = this$0;
        this.val$info = itemInfo;
        this.val$view = view;
    }

    /**
     * Detaches the view from the screen and then deletes the item, in that order, so the cell
     * layout, drag controller and dock count are updated before LauncherUtils.removeItem runs; a
     * FolderInfo of itemType -4 may stop the removal early.
     */
    private void removeItemFromWorkspace(View view, DropTarget.DragObject dragObject, ItemInfo info) {
        if (info instanceof FolderInfo && info.itemType == -4) {
            // The folder counts as holding apps if any entry in the saved component list is
            // non-null, so a list of [null, null] lets removal go ahead and [null, X] blocks it.
            ArrayList<ComponentName> privateApps = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(this.this$0.mLauncher));
            boolean hasPrivateApps = false;
            for (int i = 0; i < privateApps.size(); i++) {
                if (privateApps.get(i) != null) {
                    hasPrivateApps = true;
                    break;
                }
            }
            // a private folder that still holds apps is not removed, and its hidden icon shows again
            if (hasPrivateApps) {
                view.setVisibility(View.VISIBLE);
                EditModePagedView.showPFolderUnRemoveNotifyDialog(this.this$0.mLauncher);
                return;
            }
        }
        // The parent layout is looked up before the view is removed, since after removal it could
        // not be found and the hotseat check below relies on it.
        CellLayout parentCellLayout = this.this$0.getParentCellLayoutForView(view);
        if (parentCellLayout != null) {
            parentCellLayout.removeView(view);
        }
        // A view that is also a drop target is unregistered so the drag controller stops
        // delivering drops to a view no longer on screen.
        if (view instanceof DropTarget) {
            this.this$0.mDragController.removeDropTarget((DropTarget) view);
        }
        // For a dock item, mReduceInfo is cleared while the hotseat shrinks and set back to true
        // afterwards.
        if (parentCellLayout instanceof HotseatCellLayout) {
            this.this$0.mReduceInfo = false;
            this.this$0.removeCellToHotseat();
            long hotseatScreenId = this.this$0.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            // Saved after removeCellToHotseat so the stored count is the reduced one: the row
            // count in landscape, the column count otherwise, keyed by the current hotseat screen
            // id.
            SettingData.setDockIconNum(this.this$0.getContext(), hotseatScreenId,
                    this.this$0.mIsLandscape ? this.this$0.mHotseatCellLayout.getCountY() : this.this$0.mHotseatCellLayout.getCountX());
            this.this$0.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayout);
            this.this$0.mReduceInfo = true;
        }
        LauncherUtils.removeItem(this.this$0.mLauncher, dragObject, info);
        // The label is chosen by item type first, so a folder in the dock is logged as
        // Remove_Folder, not Remove_Dock; items in any other container log nothing.
        if (info.itemType == 2 || info.itemType == -4) {
            EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Remove_Folder");
        } else if (info.container == -100) {
            EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Remove_Desktop");
        } else if (info.container == -101) {
            EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Remove_Dock");
        }
    }

    /**
     * Dispatches on actionId 101 to 109; any other id does nothing. The item argument is cast to
     * DropTarget.DragObject without a check, so callers must pass one; anchor is the item's view,
     * which the removal paths hide and detach.
     */
    @Override
    public final void onActionClick(int actionId, View anchor, Object item) {
        Object appTitle;
        DropTarget.DragObject dragObject = (DropTarget.DragObject) item;
        Object contents = null;
        Bitmap previewBackground = null;
        ShortcutInfo shortcutInfo;
        String packageName;
        ComponentName cn;
        switch (actionId) {
            case 101:
                // The package name comes from the component for apps and pending items and from
                // the intent for shortcuts; any exception, such as a null component, leaves it
                // null and the action then does nothing and logs nothing.
                try {
                    if (this.val$info instanceof AppInfo) {
                        cn = ((AppInfo) this.val$info).componentName;
                        packageName = cn.getPackageName();
                    } else if (this.val$info instanceof ShortcutInfo) {
                        shortcutInfo = (ShortcutInfo) this.val$info;
                        packageName = ItemInfo.getPackageName(shortcutInfo.intent);
                    } else if (this.val$info instanceof PendingAddItemInfo) {
                        cn = ((PendingAddItemInfo) this.val$info).componentName;
                        packageName = cn.getPackageName();
                    } else {
                        packageName = null;
                    }
                } catch (Exception e) {
                    packageName = null;
                }
                if (packageName != null) {
                    Intent intent = new Intent();
                    // From GINGERBREAD on, the standard application-details settings action with a
                    // package URI is used; on older systems the settings details component is
                    // started with the package name in two extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", packageName, null));
                    } else {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                        intent.putExtra("pkg", packageName);
                    }
                    // NEW_TASK is added because the launcher starts a separate settings screen as
                    // its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LauncherUtils.safeStartActivity(this.this$0.mLauncher, intent);
                    // Only desktop and dock items are logged; items in any other container open
                    // the details screen without an event.
                    if (this.val$info.container == -100) {
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                        return;
                    } else if (this.val$info.container == -101) {
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "AppInfo_Dock");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 102:
                // Shortcuts for which isAllAppsShortcutRank is true are removed only after
                // confirmation in a dialog; the undo toast below is skipped for them.
                if (this.val$info instanceof ShortcutInfo && this.this$0.mLauncher.isAllAppsShortcutRank((ShortcutInfo) this.val$info)) {
                    MaterialDialog materialDialog = new MaterialDialog(this.this$0.mLauncher);
                    materialDialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                    TextView contentTV = new TextView(this.this$0.mLauncher);
                    contentTV.setText(this.this$0.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
                    contentTV.setTextSize(18.0f);
                    contentTV.setPadding(20, 10, 10, 20);
                    contentTV.setTextColor(Color.BLACK);
                    materialDialog.setContentView(contentTV);
                    // On confirm the anchor is hidden and the item removed at once, then the
                    // dialog closes.
                    materialDialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove, v -> {
                            anchor.setVisibility(View.GONE);
                            removeItemFromWorkspace(anchor, dragObject, val$info);
                            materialDialog.dismiss();
                    });
                    // Workspace$27$2 receives the dialog for the cancel button, and nothing is
                    // removed on that path.
                    materialDialog.setNegativeButton(R.string.cancel, new Workspace$27$2(this, materialDialog)).show();
                    return;
                }
                // A one-element array so the dismiss lambda and the revoke listener share one
                // mutable flag; it starts true, so dismissal removes the item unless the revoke
                // path changes it.
                final boolean[] itemReady = new boolean[]{true};
                // The icon disappears at once while the real removal waits for the toast to be
                // dismissed.
                anchor.setVisibility(View.GONE);
                // The toast is 80% of the display width, for example 864 px on a 1080 px wide
                // display.
                int width = (int) (((float) this.this$0.mLauncher.getWindowManager().getDefaultDisplay().getWidth()) * 0.8f);
                View removeView = LayoutInflater.from(this.this$0.mLauncher).inflate(R.layout.remove_toast, this.this$0.mLauncher.mWorkspace, false);
                TextView revoke = (TextView) removeView.findViewById(R.id.tv_revoke);
                // The popup is created focusable; with outside touch enabled and a transparent
                // background, a tap outside it dismisses it and so commits the removal.
                final PopupWindow removePopup = new PopupWindow(removeView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                removePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                removePopup.setAnimationStyle(R.style.animTranslate);
                removePopup.setOutsideTouchable(true);
                removePopup.setTouchable(true);
                // The toast sits 220 px above the bottom edge.
                removePopup.showAtLocation(this.this$0.mLauncher.mWorkspace, Gravity.BOTTOM, 0, 220);
                // Removal happens only here, on dismissal, so the item record stays in place while
                // the toast is showing; if itemReady is false by then, nothing is removed.
                removePopup.setOnDismissListener(() -> {
                        if (itemReady[0]) {
                            anchor.setVisibility(View.GONE);
                            removeItemFromWorkspace(anchor, dragObject, val$info);
                        }
                });
                // The revoke listener gets the shared flag, the anchor and the popup, which is all
                // it needs to cancel the pending removal and restore the icon.
                revoke.setOnClickListener(new Workspace$27$4(this, itemReady, anchor, removePopup));
                // The Handler is bound to the calling thread's looper, and the task holding the
                // popup runs after 5000 ms.
                new Handler().postDelayed(new Workspace$27$5(this, removePopup), 5000);
                return;
            case 103:
                // Package name resolution matches case 101; a null result skips the uninstall.
                try {
                    if (this.val$info instanceof AppInfo) {
                        cn = ((AppInfo) this.val$info).componentName;
                        packageName = cn.getPackageName();
                    } else if (this.val$info instanceof ShortcutInfo) {
                        shortcutInfo = (ShortcutInfo) this.val$info;
                        packageName = ItemInfo.getPackageName(shortcutInfo.intent);
                    } else if (this.val$info instanceof PendingAddItemInfo) {
                        cn = ((PendingAddItemInfo) this.val$info).componentName;
                        packageName = cn.getPackageName();
                    } else {
                        packageName = null;
                    }
                } catch (Exception e) {
                    packageName = null;
                }
                if (packageName != null) {
                    // The system uninstall screen is reached with the DELETE action and a package
                    // URI; whether the app is actually removed is left to that screen.
                    Uri packageUri = Uri.parse("package:" + packageName);
                    LauncherUtils.safeStartActivity(this.this$0.mLauncher, new Intent("android.intent.action.DELETE", packageUri));
                    if (this.val$info.container == -101) {
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Uninstall_Dock");
                        return;
                    } else if (this.val$info.container == -100) {
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 104:
                // A resize frame is added for either widget host view type, measured against the
                // current drop layout; the event is logged even when the anchor is neither type.
                if (anchor instanceof LauncherAppWidgetHostView) {
                    this.this$0.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView) anchor, this.this$0.getCurrentDropLayout());
                } else if (anchor instanceof LauncherKKWidgetHostView) {
                    this.this$0.mLauncher.getDragLayer().addResizeFrame((LauncherKKWidgetHostView) anchor, this.this$0.getCurrentDropLayout());
                }
                EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Resize_Widget");
                return;
            case 105:
                // Folder items, itemType 2 or -4, take this branch, and the goal is a preview
                // bitmap to hand to the icon edit dialog.
                if (this.val$info.itemType == 2 || this.val$info.itemType == -4) {
                    // A folder with a custom icon reuses its stored bitmap as is.
                    if (((FolderInfo) this.val$info).customIcon) {
                        previewBackground = ((FolderInfo) this.val$info).bitmapIcon;
                        contents = previewBackground;
                    } else if (this.val$info.itemType == 2) {
                        if (((FolderInfo) this.val$info).isMakefolder) {
                            Drawable selectedFolder;
                            // Preview styles 1 to 5 each pick their own drawable; any other value,
                            // including 0 or an unknown style, falls back to the stack preview.
                            switch (SettingData.getFolderPreviewStyle(this.this$0.mLauncher)) {
                                case 1:
                                    selectedFolder = this.this$0.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                    break;
                                case 2:
                                    selectedFolder = this.this$0.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                    break;
                                case 3:
                                    selectedFolder = this.this$0.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                    break;
                                case 4:
                                    selectedFolder = this.this$0.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                    break;
                                case 5:
                                    selectedFolder = this.this$0.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                    break;
                                default:
                                    selectedFolder = this.this$0.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                    break;
                            }
                            Bitmap selectedFolderBitmap = null;
                            if (selectedFolder != null) {
                                selectedFolderBitmap = ((BitmapDrawable) selectedFolder).getBitmap();
                            }
                            // If the view has a preview background, a new bitmap of the same size
                            // and config is made, the background copied into it and the style
                            // bitmap drawn over it at the top-left; otherwise the style bitmap is
                            // used alone.
                            Drawable folderBackground = ((ImageView) this.val$view.findViewById(R.id.preview_background)).getDrawable();
                            if (folderBackground != null) {
                                Bitmap backgroundBitmap = ((BitmapDrawable) folderBackground).getBitmap();
                                previewBackground = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
                                Canvas canvas = new Canvas(previewBackground);
                                canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
                                canvas.drawBitmap(selectedFolderBitmap, 0.0f, 0.0f, null);
                                contents = previewBackground;
                            } else {
                                contents = selectedFolderBitmap;
                                previewBackground = selectedFolderBitmap;
                            }
                        } else if (this.val$view instanceof FolderIcon) {
                            Drawable icon = ((FolderIcon) this.val$view).getFolderPreviewBackgroundDrawable(this.this$0.mLauncher);
                            if (icon != null) {
                                previewBackground = ((FastBitmapDrawable) icon).getBitmap();
                                contents = previewBackground;
                            }
                        }
                    } else if (this.val$info.itemType == -4) {
                        // Folders of itemType -4 use the preview image from the view as is.
                        Drawable icon = ((ImageView) this.val$view.findViewById(R.id.preview_background)).getDrawable();
                        if (icon != null) {
                            previewBackground = ((BitmapDrawable) icon).getBitmap();
                            contents = previewBackground;
                        }
                    }
                    // The dialog opens only if some bitmap was found and it has not been recycled;
                    // otherwise the tap does nothing and logs nothing.
                    if (contents != null && !previewBackground.isRecycled()) {
                        this.this$0.mLauncher.createEditItemInfo(this.val$view, Launcher.State.WORKSPACE).showEditIconDialog(this.val$info, previewBackground);
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Edit_Folder");
                        return;
                    }
                    return;
                }
                boolean isIncludeEditTextView;
                // The title field is offered except in the APPS_CUSTOMIZE state and for shortcuts
                // whose intent has no component.
                if (this.this$0.mLauncher.mState != Launcher.State.APPS_CUSTOMIZE) {
                    if ((this.val$info instanceof ShortcutInfo) && this.val$info.getIntent().getComponent() == null) {
                        isIncludeEditTextView = false;
                    } else {
                        isIncludeEditTextView = true;
                    }
                } else {
                    isIncludeEditTextView = false;
                }
                // Only shortcuts with a title open the edit screen, with the item id, title,
                // cached icon and component.
                if ((this.val$info instanceof ShortcutInfo) && this.val$info.title != null) {
                    EditInfoActivity.startActivity(this.this$0.mLauncher, this.val$info.id, this.val$info.title.toString(), ((ShortcutInfo) this.val$info).getIcon(LauncherAppState.getInstance().getIconCache()), ((ShortcutInfo) this.val$info).intent.getComponent(), isIncludeEditTextView);
                }
                // A widget whose appWidgetId is 8081 opens SearchStyleActivity instead; an item
                // matching neither check opens nothing but is still logged below.
                if ((this.val$info instanceof LauncherAppWidgetInfo) && ((LauncherAppWidgetInfo) this.val$info).appWidgetId == 8081) {
                    this.this$0.mLauncher.startActivity(new Intent(this.this$0.mLauncher, SearchStyleActivity.class));
                }
                if (this.val$info.container == -100) {
                    EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Edit_Desktop");
                    return;
                } else if (this.val$info.container == -101) {
                    EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Edit_Dock");
                    return;
                } else {
                    return;
                }
            case 106:
                // Package name resolution matches case 101; a null result skips sharing.
                try {
                    if (this.val$info instanceof AppInfo) {
                        cn = ((AppInfo) this.val$info).componentName;
                        packageName = cn.getPackageName();
                    } else if (this.val$info instanceof ShortcutInfo) {
                        shortcutInfo = (ShortcutInfo) this.val$info;
                        packageName = ItemInfo.getPackageName(shortcutInfo.intent);
                    } else if (this.val$info instanceof PendingAddItemInfo) {
                        cn = ((PendingAddItemInfo) this.val$info).componentName;
                        packageName = cn.getPackageName();
                    } else {
                        packageName = null;
                    }
                } catch (Exception e) {
                    packageName = null;
                }
                if (packageName != null) {
                    if (this.val$info instanceof AppInfo) {
                        appTitle = ((AppInfo) this.val$info).title;
                    } else if (this.val$info instanceof ShortcutInfo) {
                        appTitle = ((ShortcutInfo) this.val$info).title;
                    } else {
                        appTitle = contents;
                    }
                    Context context = this.this$0.mLauncher;
                    // A plain-text SEND intent is built with a fixed subject and a body formatted
                    // from the app title and package name, and is wrapped in a chooser so the user
                    // picks the target.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_title));
                    shareIntent.putExtra("android.intent.extra.TEXT", String.format(context.getString(R.string.share_app_content), new Object[]{appTitle, packageName}));
                    LauncherUtils.safeStartActivity(context, Intent.createChooser(shareIntent, context.getString(R.string.share_app_via)));
                    if (this.val$info.container == -100) {
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Share_Desktop");
                        return;
                    } else if (this.val$info.container == -101) {
                        EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Share_Dock");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 107:
                // The gesture dialog opens only when the prime feature is unlocked, and the new
                // DockGesturesInfo is kept on the launcher; the event below is logged either way.
                if (!BillingUtil.isPrimeFeatureLocked(this.this$0.mLauncher)) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", this.this$0.mLauncher);
                    this.this$0.mLauncher.dockGesturesInfo = new DockGesturesInfo(this.this$0.mLauncher, this.val$info);
                    this.this$0.mLauncher.dockGesturesInfo.showDockGesturesDialog();
                }
                // As in removal, folder types are checked before the container, so a folder in the
                // dock logs Gestures_Folder.
                if (this.val$info.itemType == 2 || this.val$info.itemType == -4) {
                    EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Gestures_Folder");
                    return;
                } else if (this.val$info.container == -101) {
                    EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Gestures_Dock");
                    return;
                } else if (this.val$info.container == -100) {
                    EventLogger.logEvent(this.this$0.mLauncher, "LongClickMenu", "Gestures_Desktop");
                    return;
                } else {
                    return;
                }
            case 108:
                // These two cases read the item from dragObject.dragInfo rather than the stored
                // item, and cast it to LauncherAppWidgetInfo without a type check.
                LauncherAppWidgetInfo fsInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
                if (fsInfo != null && fsInfo.appWidgetId == 8091) {
                    // Only a widget with appWidgetId 8091 opens the settings screen, with its item
                    // id narrowed to int.
                    FreeStyleSettingActivity.startSettingActivity(this.this$0.mLauncher, (int) fsInfo.id);
                    return;
                }
                return;
            case 109:
                LauncherAppWidgetInfo clockInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
                // Only a widget with appWidgetId 8090 opens the clock settings, started with 102
                // and false.
                if (clockInfo != null && clockInfo.appWidgetId == 8090) {
                    ClockSettingActivity.startSettingActivity(this.this$0.mLauncher, 102, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
