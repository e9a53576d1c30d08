/*
 * Checks the application object under Robolectric on four points: the first start stores a version
 * key, writes the grid and welcome defaults, schedules one job and creates the icon cache. A
 * repeated onCreate keeps the user's values and schedules nothing. LauncherApplication.post runs
 * tasks in order on a separate loader thread. With the sidebar and its drag handle enabled, a
 * start sends the sidebar action to LauncherService. Each test relies on
 * ModelTestSupport.context() returning the running LauncherApplication, which the first test
 * asserts.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void freshInstallWritesTheDefaultsOnceAndStartsTheModel() {
        Context app = ModelTestSupport.context();
        assertTrue(app instanceof LauncherApplication);
        assertSame(app, LauncherApplication.getContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric has already created the application before the test body runs, so the
        // version key is already stored and the install is expected not to count as new.
        assertFalse(LauncherApplication.getIsNewInstall(app));
        assertTrue(prefs.contains("key_primary_version"));
        assertEquals(app.getResources().getInteger(com.model.x.launcher.R.integer.config_desktop_grid__new_column),
                SettingData.getDesktopGridColumn(app));
        assertTrue(SettingData.getIsFirstRunWelcome(app));
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first start must leave exactly one pending job. The jobs are cancelled before the
        // second onCreate, so the later count of zero shows that the second start scheduled
        // nothing.
        assertEquals(1, js.getAllPendingJobs().size());
        assertTrue(LauncherAppState.getInstance().getIconCache() != null);

        // A later start keeps what the user set and does not schedule again.
        SettingData.setDesktopGridColumnDefault(app, 7);
        SettingData.setIsFirstRunWelcome(app, false);
        js.cancelAll();
        ((LauncherApplication) app).onCreate();
        assertEquals(7, SettingData.getDesktopGridColumn(app));
        assertFalse(SettingData.getIsFirstRunWelcome(app));
        assertEquals(0, js.getAllPendingJobs().size());
        assertFalse(com.jallevia.launcher.util.AppUtil.isPrimeUser(app));
    }

    @Test
    public void postRunsInOrderOnTheLoaderThread() throws InterruptedException {
        // The lambdas can only capture effectively final locals, so the results go into a builder
        // and a one-slot array. The latch is released by the second task, which is enough to cover
        // both tasks only because they run in order.
        StringBuilder order = new StringBuilder();
        String[] thread = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        LauncherApplication.post(() -> order.append('a'));
        LauncherApplication.post(() -> {
            order.append('b');
            thread[0] = Thread.currentThread().getName();
            done.countDown();
        });
        // The 10-second limit turns a stuck loader thread into a failed assertion rather than a
        // hung test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("ab", order.toString());
        assertEquals("launcher-loader", thread[0]);
        assertNotEquals(Looper.getMainLooper().getThread().getName(), thread[0]);
    }

    @Test
    public void sidebarWithItsDragHandleStartsTheLauncherServiceOnAStart() throws InterruptedException {
        Context app = ModelTestSupport.context();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_desktop_enable_side_bar", true).putBoolean("drag_handle_enable", true).commit();
        ((LauncherApplication) app).onCreate();
        CountDownLatch done = new CountDownLatch(1);
        // Waiting on a task posted after onCreate makes sure the work that onCreate queued on the
        // loader thread has run before the started services are read.
        LauncherApplication.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        android.content.Intent started;
        // Other services may have been started first, so the queue is drained until the sidebar
        // action appears. If the queue empties first, getNextStartedService returns null and the
        // test fails on getAction.
        do {
            started = shadowOf((android.app.Application) app).getNextStartedService();
        } while (!"com.model.x.launcher.LauncherService.ACTION_SIDEBAR".equals(started.getAction()));
        assertEquals(LauncherService.class.getName(), started.getComponent().getClassName());
    }
}
