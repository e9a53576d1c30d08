/*
 * Robolectric tests that drive the DIY theme editor, its save screen, the theme detail screen and
 * the theme store from start to finish. Each test begins with an empty root folder and no Picasso
 * singleton. Where a test needs network, it serves the bytes in mFiles from a loopback HttpServer
 * and stores that server's URL in the DIY server preference. Downloads and unzips run on worker
 * threads, so tests poll with waitFor, which moves the main looper forward in step with real time
 * until files, list sizes or progress bars reach the expected state. Results are checked on disk,
 * in sent broadcasts, in the wallpaper manager and in the pixels of the launcher's drawn icons.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.diytheme.DIYThemePresenter;
import com.jallevia.launcher.diytheme.act.DIYThemeActivity;
import com.jallevia.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.jallevia.launcher.diytheme.ui.DIYThemeView;
import com.jallevia.launcher.diytheme.util.DIYUtils;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.store.util.WallpaperUtil;
import com.jallevia.launcher.util.FileUtil;
import com.model.x.launcher.R;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.ThemeLikePrefs;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.beans.ThemeData;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Native graphics mode gives bitmaps real pixel data, so compress, decode and the getPixel checks
 * on icons and on the save preview work on actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class DiyThemeTest {
    /**
     * Every generated theme_back image is filled with this colour, so an icon pixel equal to it
     * shows that the theme's back image was drawn.
     */
    private static final int BACK = Color.RED;
    /**
     * Set by serve or directly by a test, and stopped in tearDown. A test that stops it itself
     * sets it to null so tearDown does not stop it a second time.
     */
    private HttpServer mServer;
    /**
     * Maps a request path to a response body. The handler looks entries up on each request, so
     * entries added after serve, once the URL is known, are still served.
     */
    private final Map<String, byte[]> mFiles = new HashMap<>();

    /** Each test is a fresh device: no theme files, and a Picasso made for this test's app. */
    @Before
    public void setUp() throws Exception {
        // Removes anything earlier tests left under the root path, such as theme folders, cached
        // configs and the DIY temp folder.
        DIYUtils.delete(new File(FileUtil.ROOT_PATH));
        // The field is private, so reflection is needed. Setting it to null makes the next Picasso
        // lookup build an instance for this test's application instead of reusing one bound to an
        // earlier test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @After
    public void tearDown() {
        // Only tests that started a server have one to stop.
        if (mServer != null) {
            // A delay of zero stops the server without waiting for open exchanges.
            mServer.stop(0);
        }
    }

    /** Serves mFiles on this machine and points the DIY setting at it. */
    private String serve() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", ex -> {
            // Lookup is by path only, so any query string is ignored.
            byte[] body = mFiles.get(ex.getRequestURI().getPath());
            // A length of -1 sends no body, so an unknown path gets an empty 404.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        mServer.start();
        // getAddress reports the port that was actually bound, not the 0 that was requested.
        String url = "http://127.0.0.1:" + mServer.getAddress().getPort();
        setServer(url);
        return url;
    }

    /**
     * commit writes the preference synchronously, so the activity built next already reads the new
     * server URL.
     */
    private static void setServer(String url) {
        PreferenceManager.getDefaultSharedPreferences(ModelTestSupport.context()).edit()
                .putString(DIYThemePresenter.KEY_SERVER, url).commit();
    }

    /** A square of the colour, transparent outside its inner half when inset. */
    private static byte[] png(int color, int size, boolean inset) {
        // Worked example for size 96 with inset: size/2 is 48 and size/4 is 24. Every pixel with x
        // or y outside 24..72 turns transparent, which leaves an opaque 49x49 square in the
        // middle.
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // The inset flag is part of the loop condition, so without inset the loop never runs and
        // the square stays solid.
        for (int x = 0; inset && x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (Math.abs(x - size / 2) > size / 4 || Math.abs(y - size / 2) > size / 4) {
                    b.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and the colours survive exactly.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Builds an archive with one 96px image per name. Names starting with theme_back are filled
     * with BACK, names starting with theme_mask get the transparent border, and all other names
     * are plain blue.
     */
    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(png(name.startsWith("theme_back") ? BACK : Color.BLUE, 96, name.startsWith("theme_mask")));
            }
        }
        return bytes.toByteArray();
    }

    /** Runs the main looper while worker threads and the local server answer. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Real-time deadline of 90 seconds for the whole wait.
        long end = System.currentTimeMillis() + 90000;
        // The condition is checked first, so a condition that is already true returns without
        // idling.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The fake clock follows the real one, so the workers' delayed messages come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives worker threads and the server thread time to run between looper
            // steps.
            Thread.sleep(20);
        }
    }

    private static void clickItem(DIYThemeActivity editor, int position) throws InterruptedException {
        RecyclerView list = editor.getView().getRecyclerView();
        // A view holder exists only after the RecyclerView has laid out that position, so clicking
        // earlier would find null.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits until the progress bar is no longer visible, so whatever loading the click started
        // has ended before the test continues.
        waitFor(() -> editor.getView().getProgressBar().getVisibility() != View.VISIBLE);
    }

    private static int itemCount(DIYThemeActivity editor) {
        RecyclerView.Adapter<?> adapter = editor.getView().getRecyclerView().getAdapter();
        // A missing adapter counts as zero, so polls that run before the list is set up don't
        // throw.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static int cornerOf(Launcher launcher, String label) {
        // Takes the top compound drawable, which is the icon drawn above the label.
        Bitmap icon = ((FastBitmapDrawable) LauncherHomeTest.iconOf(launcher, label).getCompoundDrawables()[1]).getBitmap();
        // Samples the pixel one in from the left edge at half height. That spot is outside the
        // inner half that an inset mask keeps, so it shows the back image's colour.
        return icon.getPixel(1, icon.getHeight() / 2);
    }

    @Test
    public void editorStepsSavesAndAppliesTheme() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        // Taken before any theme exists, so the final check can show that the colour changed.
        int before = cornerOf(launcher, "Mail");
        String url = serve();
        mFiles.put("/wp.png", png(Color.GREEN, 64, false));
        // Icon pack config at version 2 with a single pack, "blue". The version is read back later
        // from the cache.
        mFiles.put("/diy_theme_icons_pack_cloud_cfg.txt", ("{\"version\":\"2\",\"icons_pack\":[{\"name\":\"blue\",\"preview_pic_url\":\""
                + url + "/wp.png\",\"preview_icons_zip_url\":\"" + url + "/blue_preview.zip\",\"all_icons_zip_url\":\""
                + url + "/blue_all.zip\"}]}").getBytes(StandardCharsets.UTF_8));
        // Decoration config with a single entry, "ring", whose archive holds a back image and a
        // mask.
        mFiles.put("/diy_theme_base_up_mask_cloud_conf.txt", ("{\"version\":\"1\",\"icons_pack\":[{\"id\":1,\"name\":\"ring\",\"icon_decorate_url\":\""
                + url + "/ring.zip\",\"icon_preview\":\"" + url + "/wp.png\"}]}").getBytes(StandardCharsets.UTF_8));
        // Twelve preview images; after the pack is picked, the blue_preview folder must hold
        // exactly twelve files.
        mFiles.put("/blue_preview.zip", zip("1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png", "10.png", "11.png", "12.png"));
        mFiles.put("/blue_all.zip", zip("l_theme_phone.png", "theme_back_icon.png"));
        mFiles.put("/ring.zip", zip("theme_back_icon.png", "theme_mask_icon.png"));
        // The theme store's cached wallpaper list.
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        // Both the full and the thumbnail URI point at the same served green image.
        Files.write(new File(WallpaperUtil.WALLPAPER_CONFIG_PATH).toPath(), ("{\"wallpapers\":[{\"WallpaperUri\":\"" + url
                + "/wp.png\",\"WallpaperThumbUri\":\"" + url + "/wp.png\"}]}").getBytes(StandardCharsets.UTF_8));

        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class,
                new Intent(launcher, DIYThemeActivity.class)).setup().get();
        // The wallpaper step shows a header, the local picker and the one served wallpaper, so
        // position 2 is the served wallpaper.
        assertEquals(3, itemCount(editor));
        clickItem(editor, 2);
        // Goes on to the icon pack step. Its list is rebuilt from the served config, so the test
        // waits for three rows and for loading to end.
        editor.findViewById(R.id.next).performClick();
        waitFor(() -> itemCount(editor) == 3 && editor.getView().getProgressBar().getVisibility() != View.VISIBLE);
        clickItem(editor, 2);
        assertEquals(12, new File(FileUtil.THEME_FILE_PATH + "blue_preview").list().length);
        editor.findViewById(R.id.next).performClick();
        waitFor(() -> itemCount(editor) == 3 && editor.getView().getProgressBar().getVisibility() != View.VISIBLE);
        // Position 2 on the decoration step is "ring". Its archive is fetched and unzipped into
        // the hidden .ring folder, and the test waits for both files.
        clickItem(editor, 2);
        File ring = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/.ring");
        waitFor(() -> new File(ring, "theme_back_icon.png").exists() && new File(ring, "theme_mask_icon.png").exists());
        // The fetched configs are cached for later starts without network.
        assertEquals(2, DIYUtils.getIconPackVersion(editor));
        assertTrue(DIYUtils.getOnLineDecorateConfig().contains("ring"));
        // Ends editing; the save screen is expected as the next started activity.
        editor.findViewById(R.id.over).performClick();

        Intent saveIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndUseDIYThemeAct.class.getName(), saveIntent.getComponent().getClassName());
        // The temp folder is counted before saving, because the save removes it once its activity
        // is destroyed.
        assertEquals(13, new File(FileUtil.DIY_THEME_TEMP_PATH).list().length);
        ActivityController<SaveAndUseDIYThemeAct> save = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class, saveIntent).setup();
        save.get().findViewById(R.id.save_and_apply).performClick();
        // Save and apply ends by killing the process, which the shadow records instead of actually
        // exiting.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));

        // The first saved DIY theme gets the folder name DIY_0.
        File theme = new File(FileUtil.THEME_FILE_PATH + "DIY_0");
        for (String name : new String[] {"wallpaper.jpg", "preview.jpg", "theme_mask_icon.png", "l_theme_phone.png"}) {
            assertTrue(name, new File(theme, name).exists());
        }
        // findFirst().get() throws when no apply broadcast was sent, which fails the test.
        Intent applied = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.model.x.launcher.ACTION_APPLY_THEME".equals(i.getAction())).findFirst().get();
        assertEquals("DIY_0", applied.getStringExtra("EXTRA_THEME_NAME"));
        assertEquals("DIY_0", SettingData.getThemeFileName(editor));
        assertNotNull(WallpaperManager.getInstance(editor).getDrawable());
        save.pause().stop().destroy();
        assertFalse(new File(FileUtil.DIY_THEME_TEMP_PATH).exists());

        // The process ended; the next one starts with an empty icon cache and the new theme.
        LauncherAppState.getInstance().getIconCache().flush();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherHomeTest.settle();
        // The failure message is the old corner colour in hex; the restarted launcher must now
        // show BACK at that pixel.
        assertEquals(Integer.toHexString(before), BACK, cornerOf(restarted, "Mail"));
        // If the default icon already had BACK at that pixel, the check above would prove nothing.
        assertTrue(before != BACK);
    }

    @Test
    public void withoutNetworkTheEditorListsTheCachedConfigs() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        // Both packs point at port 1, where nothing listens, so only the cached config can supply
        // the rows.
        DIYUtils.saveOnLineIconPackConfig("{\"version\":\"3\",\"icons_pack\":[{\"name\":\"a\",\"preview_pic_url\":\"http://127.0.0.1:1/a.png\"},{\"name\":\"b\",\"preview_pic_url\":\"http://127.0.0.1:1/b.png\"}]}");
        // The server URL points at the same dead port, so the editor's fetch fails and it falls
        // back to the cache.
        setServer("http://127.0.0.1:1");
        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class,
                new Intent(launcher, DIYThemeActivity.class)).setup().get();
        // No wallpaper list cached: the step still offers the local picker.
        assertEquals(2, itemCount(editor));
        editor.findViewById(R.id.next).performClick();
        // The icon step lists four rows built from the two cached packs.
        waitFor(() -> itemCount(editor) == 4);
        // No decoration config cached: only "None" is offered.
        editor.findViewById(R.id.next).performClick();
        waitFor(() -> itemCount(editor) == 2 && editor.getView().getProgressBar().getVisibility() != View.VISIBLE);
    }

    /** Theme detail: a file theme is applied (icons and wallpaper), liked, and its uninstall is announced. */
    @Test
    public void themeDetailAppliesLikesAndUninstalls() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        File ocean = new File(FileUtil.THEME_FILE_PATH + "Ocean");
        ocean.mkdirs();
        // A folder theme with a wallpaper, a solid back image and an inset mask.
        Files.write(new File(ocean, "wallpaper.jpg").toPath(), png(Color.GREEN, 64, false));
        Files.write(new File(ocean, "theme_back_icon.png").toPath(), png(BACK, 96, false));
        Files.write(new File(ocean, "theme_mask_icon.png").toPath(), png(Color.BLUE, 96, true));
        ThemeData theme = new ThemeData();
        theme.name = "Ocean";
        theme.packageName = "com.example.ocean";
        theme.isFileTheme = true;
        // The like count is shown as "5" and goes to 6 after one like.
        theme.installedCount = 5;
        // The position is not shown on screen; it comes back unchanged in the uninstall broadcast.
        Intent intent = new Intent(launcher, ThemeApplyActivity.class).putExtra("theme_data", theme).putExtra("position", 3);
        ActivityController<ThemeApplyActivity> detail = Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup();
        TextView count = detail.get().findViewById(R.id.theme_count);
        assertEquals("5", count.getText().toString());

        detail.get().findViewById(R.id.theme_detail).performClick();
        assertEquals("6", count.getText().toString());
        // The new count is stored under the theme's package name, and 0 is the default when
        // nothing is stored.
        assertEquals(6, ThemeLikePrefs.getCount(detail.get(), "com.example.ocean", 0));

        detail.get().findViewById(R.id.theme_apply).performClick();
        // Applying runs in the background: the wallpaper gets set and a toast is shown, and the
        // test waits for both.
        waitFor(() -> WallpaperManager.getInstance(launcher).getDrawable() != null);
        waitFor(() -> "Theme applied, go back to desktop to use".equals(ShadowToast.getTextOfLatestToast()));
        LauncherHomeTest.settle();
        assertEquals("Ocean", SettingData.getThemeFileName(launcher));
        // After the launcher settles, its icons take the theme's back image at the sampled pixel.
        assertEquals(BACK, cornerOf(launcher, "Mail"));

        detail.get().findViewById(R.id.theme_uninstall).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "uninstall_theme".equals(i.getAction())).findFirst().get();
        // The position passed in the intent comes back here as 3; 0 would mean the extra was
        // missing.
        assertEquals(3, uninstall.getIntExtra("uninstall_position", 0));
        assertEquals("Ocean", uninstall.getStringExtra("uninstall_name"));
        assertTrue(detail.get().isFinishing());
    }

    private static final String THEME_PKG = "com.gau.go.launcherex.theme.sea";

    /** The theme store as Settings -> Prime features -> Themes opens it. */
    private static ActivityController<KKStoreTabHostActivity> openStore() {
        // Goes through Settings, then Prime features, then the themes row, and builds the store
        // from the intent that row started.
        PrimeFeaturesPrefActivity prime = QuickSettingTest.openPrime(SettingsTest.openSettings(LauncherHomeTest.startLauncher()));
        QuickSettingTest.tapRow(prime.getListView(), prime.findPreference("pref_prime_features_theme"));
        return Robolectric.buildActivity(KKStoreTabHostActivity.class, shadowOf(prime).getNextStartedActivity()).setup();
    }

    private static ListView rows(KKStoreTabHostActivity store) {
        // The store's list is the first child of its content view.
        return (ListView) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the row that shows name; gives what it started. */
    private static Intent tap(KKStoreTabHostActivity store, String name) {
        ListView list = rows(store);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched when the item at that position equals the name, and are clicked
            // without a view.
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, 0);
                return shadowOf(store).getNextStartedActivity();
            }
        }
        // Fails the test when no row carries the name.
        throw new AssertionError("no row " + name);
    }

    private static ThemeApplyActivity detail(Intent intent) {
        // Checks that the intent targets the detail screen before building an activity from it.
        assertEquals(ThemeApplyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();
    }

    /** The store lists this app's theme, the file themes and the theme packages; a row's detail applies it. */
    @Test
    public void storeListsThemesWhoseRowsOpenTheirDetail() throws Exception {
        // mFiles stays empty, so every fetch the store makes gets a 404 from the loopback server.
        serve();
        // blue_preview is created as well but, as the expected list shows, it does not appear as a
        // row.
        for (String name : new String[] {"DIY_0", "Ocean", "blue_preview"}) {
            new File(FileUtil.THEME_FILE_PATH + name).mkdirs();
        }
        Files.write(new File(FileUtil.THEME_FILE_PATH + "DIY_0/wallpaper.jpg").toPath(), png(Color.GREEN, 64, false));
        Files.write(new File(FileUtil.THEME_FILE_PATH + "Ocean/wallpaper.jpg").toPath(), png(Color.GREEN, 64, false));
        ModelTestSupport.install(THEME_PKG, "Sea");
        KKStoreTabHostActivity store = openStore().get();
        ListView list = rows(store);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(list.getItemAtPosition(i));
        }
        String app = store.getString(R.string.app_name);
        // Order: the DIY row, this app's theme, the two folder themes, then the installed theme
        // package.
        assertEquals(Arrays.asList(store.getString(R.string.diy_theme_title), app, "DIY_0", "Ocean", THEME_PKG), shown);
        // The app's own row carries the store's package name.
        assertEquals(store.getPackageName(), ((ThemeData) tap(store, app).getSerializableExtra("theme_data")).packageName);
        assertFalse(((ThemeData) tap(store, THEME_PKG).getSerializableExtra("theme_data")).isFileTheme);

        Intent intent = tap(store, "Ocean");
        // Ocean is the fourth row, yet the position passed to its detail screen is 2.
        assertEquals(2, intent.getIntExtra("position", -1));
        ThemeApplyActivity ocean = detail(intent);
        ocean.findViewById(R.id.theme_apply).performClick();
        waitFor(() -> "Theme applied, go back to desktop to use".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ocean", SettingData.getThemeFileName(store));
        assertNotNull(WallpaperManager.getInstance(store).getDrawable());
    }

    /** The store caches the served wallpaper list, which its DIY row's editor offers, also when the server is gone. */
    @Test
    public void diyRowOpensTheEditorWithTheStoresWallpaperList() throws Exception {
        String url = serve();
        // Wallpaper config served at the path the store requests; the test waits until it is
        // written to the cache path.
        mFiles.put("/wallpaper_cloud_cfg.txt", ("{\"wallpapers\":[{\"WallpaperUri\":\"" + url + "/wp.png\",\"WallpaperThumbUri\":\""
                + url + "/wp.png\"}]}").getBytes(StandardCharsets.UTF_8));
        mFiles.put("/wp.png", png(Color.GREEN, 64, false));
        String themes = "{\"themes\":[{\"theme_name_en\":\"Ocean\"}]}";
        mFiles.put("/theme_cloud_cfg.txt", themes.getBytes(StandardCharsets.UTF_8));
        ActivityController<KKStoreTabHostActivity> store = openStore();
        waitFor(() -> new File(WallpaperUtil.WALLPAPER_CONFIG_PATH).exists() && new File(ThemeConfigService.CONFIG_PATH).exists());
        // The cached theme config must be the served text, byte for byte.
        assertEquals(themes, ThemeConfigService.readCachedConfig());
        // The next start finds no server: its fetch fails and the cached list stays.
        mServer.stop(0);
        // Cleared so that tearDown doesn't stop the server again.
        mServer = null;
        store.recreate();
        long end = System.currentTimeMillis() + 1000;
        // Runs the looper for a full real second, giving the recreated store's failing fetch time
        // to end before the list is read.
        waitFor(() -> System.currentTimeMillis() > end);
        Intent intent = tap(store.get(), store.get().getString(R.string.diy_theme_title));
        assertEquals(DIYThemeActivity.class.getName(), intent.getComponent().getClassName());
        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class, intent).setup().get();
        // The header, "Local" and the served wallpaper.
        assertEquals(3, itemCount(editor));
    }

    /** The detail's uninstall starts the system's uninstall of the package; once it is gone, so is the row. */
    @Test
    public void uninstalledThemePackageLeavesTheStore() throws Exception {
        serve();
        ModelTestSupport.install(THEME_PKG, "Sea");
        ActivityController<KKStoreTabHostActivity> store = openStore();
        ThemeApplyActivity sea = detail(tap(store.get(), THEME_PKG));
        sea.findViewById(R.id.theme_uninstall).performClick();
        // Runs the work posted by the uninstall click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(store.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // The system uninstall is asked for through a package: URI.
        assertEquals("package:" + THEME_PKG, delete.getDataString());
        // Removes the package the way the system would after the user confirms.
        ModelTestSupport.uninstall(THEME_PKG);
        // Pausing and resuming makes the store build its rows again; two remain, the DIY row and
        // this app's theme.
        store.pause().resume();
        assertEquals(2, rows(store.get()).getCount());
    }

    /** A file theme's uninstall deletes its folder, and its row goes; no package uninstall starts. */
    @Test
    public void uninstalledFileThemeLeavesTheStoreWithItsFolder() throws Exception {
        serve();
        File ocean = new File(FileUtil.THEME_FILE_PATH + "Ocean");
        ocean.mkdirs();
        Files.write(new File(ocean, "wallpaper.jpg").toPath(), png(Color.GREEN, 64, false));
        ActivityController<KKStoreTabHostActivity> store = openStore();
        detail(tap(store.get(), "Ocean")).findViewById(R.id.theme_uninstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A folder theme starts no activity, unlike a package theme, which starts a system delete.
        assertNull(shadowOf(store.get()).getNextStartedActivity());
        assertFalse(ocean.exists());
        store.pause().resume();
        assertEquals(2, rows(store.get()).getCount());
    }

    /** With this launcher's own theme and no icon pack chosen, the saved theme takes its default icons. */
    @Test
    public void savedThemeWithoutIconPackTakesTheDefaultIcons() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        new File(FileUtil.DIY_THEME_TEMP_PATH).mkdirs();
        // The only file in the temp folder is 0.png, with no icon images next to it.
        Files.write(new File(FileUtil.DIY_THEME_TEMP_PATH, "0.png").toPath(), png(Color.GREEN, 64, false));
        WallpaperManager.getInstance(launcher).setBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // A static field, so it is reset here to mean that no icon pack is chosen.
        DIYThemeView.curSelectedTheme = null;
        ActivityController<SaveAndUseDIYThemeAct> save = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class,
                new Intent(launcher, SaveAndUseDIYThemeAct.class)).setup();
        save.get().findViewById(R.id.save_and_apply).performClick();
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        File theme = new File(FileUtil.THEME_FILE_PATH + "DIY_0");
        // With no pack chosen, the saved folder still gets the phone icon from the default icons.
        assertTrue(new File(theme, "l_theme_phone.png").exists());
        // The theme folder must not contain a nested folder with its own name.
        assertFalse(new File(theme, "DIY_0").exists());
    }

    private static ImageView savePreview(String... names) throws IOException {
        // Each call starts from an empty temp folder, so files from an earlier call never show.
        DIYUtils.delete(new File(FileUtil.DIY_THEME_TEMP_PATH));
        new File(FileUtil.DIY_THEME_TEMP_PATH).mkdirs();
        for (int i = 0; i < names.length; i++) {
            // A null name writes three bytes that are not a PNG. "icon" is blue and any other name
            // is green. Sizes grow as 16, 32 and so on.
            byte[] data = names[i] == null ? new byte[] {1, 2, 3} : png(names[i].equals("icon") ? Color.BLUE : Color.GREEN, 16 * (i + 1), false);
            Files.write(new File(FileUtil.DIY_THEME_TEMP_PATH, i + ".png").toPath(), data);
        }
        // Builds a new save screen, which reads the temp folder as it is at that moment, and
        // returns its preview view.
        return Robolectric.buildActivity(SaveAndUseDIYThemeAct.class).setup().get().findViewById(R.id.diy_complete_preview);
    }

    /** The save screen's preview: an empty or unreadable folder shows no picture, and a relayout draws the folder once. */
    @Test
    public void savePreviewDrawsTheTempFolderOnce() throws Exception {
        LauncherHomeTest.startLauncher();
        // An empty folder gives no drawable.
        assertNull(savePreview().getDrawable());
        // One readable image is enough for a drawable, even when the folder also holds an
        // unreadable file.
        assertNotNull(savePreview("icon", null).getDrawable());
        ImageView preview = savePreview("icon", "back");
        // Laying out at 500x900 makes the preview draw its picture.
        preview.layout(0, 0, 500, 900);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The icon sits in the first cell; the third cell shows the background only.
        assertEquals(Color.BLUE, shown.getPixel(22, 452));
        // The third cell starts two cell widths of 120 pixels to the right, so the sample is x 262
        // in the same row.
        assertEquals(Color.GREEN, shown.getPixel(22 + 2 * 120, 452));
    }

    /** A pack that can't be fetched, or a decoration whose transfer breaks off, leaves the step unfinished. */
    @Test
    public void failedDownloadsKeepTheStepUnfinished() throws Exception {
        Launcher launcher = LauncherHomeTest.startLauncher();
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        byte[] ring = zip("theme_back_icon.png", "theme_mask_icon.png");
        // A header length of 0 means a chunked body. The handler writes half of the archive and
        // then throws, so the transfer ends partway through.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", ex -> {
            // The connection drops after half of the archive.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(ring, 0, ring.length / 2);
            ex.getResponseBody().flush();
            throw new IOException("dropped");
        });
        mServer.start();
        // Preview archive on the dead port 1, so fetching the pack fails.
        DIYUtils.saveOnLineIconPackConfig("{\"version\":\"3\",\"icons_pack\":[{\"name\":\"a\",\"preview_pic_url\":\"http://127.0.0.1:1/a.png\",\"preview_icons_zip_url\":\"http://127.0.0.1:1/a.zip\"}]}");
        // Only the decoration archive points at the server that drops the connection.
        DIYUtils.saveOnLineDecorateConfig("{\"version\":\"1\",\"icons_pack\":[{\"id\":1,\"name\":\"ring\",\"icon_decorate_url\":\"http://127.0.0.1:"
                + mServer.getAddress().getPort() + "/ring.zip\",\"icon_preview\":\"http://127.0.0.1:1/a.png\"}]}");
        // The dead server URL keeps both configs coming from the cache.
        setServer("http://127.0.0.1:1");
        DIYThemeView.curSelectedTheme = null;
        DIYThemeActivity editor = Robolectric.buildActivity(DIYThemeActivity.class,
                new Intent(launcher, DIYThemeActivity.class)).setup().get();
        editor.findViewById(R.id.next).performClick();
        waitFor(() -> itemCount(editor) == 3);
        // Picking the pack fails to download, so the step can't go on.
        clickItem(editor, 2);
        assertFalse(editor.findViewById(R.id.next).isClickable());

        // A second editor skips past the icon pack step without picking a pack.
        DIYThemeActivity second = Robolectric.buildActivity(DIYThemeActivity.class,
                new Intent(launcher, DIYThemeActivity.class)).setup().get();
        second.findViewById(R.id.next).performClick();
        waitFor(() -> itemCount(second) == 3);
        second.findViewById(R.id.next).performClick();
        waitFor(() -> itemCount(second) == 3 && second.getView().getProgressBar().getVisibility() != View.VISIBLE);
        // Picking "ring" starts the broken transfer, so the editor can't be finished.
        clickItem(second, 2);
        assertFalse(second.findViewById(R.id.over).isClickable());
    }
}
