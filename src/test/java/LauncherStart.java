/*
 * Starts the Launcher under Robolectric with native graphics, so drawing produces real pixels. It
 * prints each workspace page's items with their cells and marks the page being shown. It then
 * prints the dock and any open dialog, and finally renders the window's decor view into
 * target/launcher.png.
 */
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.jallevia.launcher.BubbleTextView;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherHomeTest;
import com.jallevia.launcher.ShortcutAndWidgetContainer;
import com.jallevia.launcher.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Does the device's part: installs a few apps, starts the Launcher, prints the home screen and draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {
    @Test
    public void start() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        Workspace workspace = (Workspace) launcher.findViewById(com.model.x.launcher.R.id.workspace);
        for (int i = 0; i < workspace.getPageCount(); i++) {
            // Pages are numbered from 1 in the output, and the current page gets "(shown)".
            System.out.println("Page " + (i + 1) + (i == workspace.getCurrentPage() ? " (shown)" : "") + ":");
            print((CellLayout) workspace.getPageAt(i));
        }
        System.out.println("Dock:");
        print(launcher.getHotseat().getCurLayout());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so isShowing decides whether it counts as
        // open.
        System.out.println("Open dialogs: " + (dialog != null && dialog.isShowing() ? dialog : "none"));

        View decor = launcher.getWindow().getDecorView();
        // createBitmap throws when the decor's width or height is 0, so the window must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the test's working directory.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void print(CellLayout layout) {
        ShortcutAndWidgetContainer c = layout.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            View v = c.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // An item view is named by its ItemInfo title, else as the all apps button, else by
            // its class name.
            String what = v.getTag() instanceof ItemInfo ? String.valueOf(((ItemInfo) v.getTag()).title)
                    : v instanceof BubbleTextView && ((BubbleTextView) v).isAllAppsShortcut() ? "[all apps]" : v.getClass().getSimpleName();
            System.out.println("  " + what + " at cell " + lp.cellX + "," + lp.cellY
                    + (v instanceof BubbleTextView && ((BubbleTextView) v).getIcon() != null ? " (icon)" : ""));
        }
    }
}
