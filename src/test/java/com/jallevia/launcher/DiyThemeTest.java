package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.diytheme.act.DIYThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyThemeTest {

    @Test
    public void editorOpensOnWallpaperStep() {
        Launcher launcher = LauncherHomeTest.startLauncher();
        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class,
                new Intent(launcher, DIYThemeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = editor.getView().getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
    }
}
