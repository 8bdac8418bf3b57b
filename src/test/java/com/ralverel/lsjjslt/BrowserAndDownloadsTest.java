/*
 * Robolectric tests for BrowserActivity and the download flow it starts: the page, back button and
 * menu, the download dialog, and DownActivity's list of Aria tasks. The tests fetch real files
 * from a local HttpServer over the files map. The static block installs a URL handler once for the
 * JVM. device() sets the android flag so HTTP goes through Android's stack, and prepares storage
 * before each test. off() lifts any speed limit and clears the flag. download() serves a body,
 * presses the dialog's first button and returns the intent that open() starts DownActivity with.
 */
package com.ralverel.lsjjslt;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.DownAdapter;
import com.ralverel.lsjjslt.databinding.ItemDownBinding;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.StoragePaths;

/** Jobs 13 and 14 with real Aria downloads from the local server. */
@RunWith(RobolectricTestRunner.class)
public class BrowserAndDownloadsTest {
    // Robolectric keeps the JVM's HTTP, whose header map is case-sensitive: Aria would find no "Content-Length".
    // While these tests run, http goes through Android's own (android-all's okhttp), as on a device.
    private static volatile boolean android;

    static {
        // jdk is made before the factory exists, so it carries the JVM's default http handler. new
        // URL(jdk, spec) reuses that handler for http specs instead of asking the factory again,
        // which would recurse.
        try {
            URL jdk = new URL("http://127.0.0.1/");
            URLStreamHandler ok = new com.android.okhttp.HttpHandler();
            // A URL stream handler factory can be set only once per JVM. Returning null for other
            // protocols keeps their default handlers, and android, read on every openConnection,
            // picks okhttp or the JDK per connection.
            URL.setURLStreamHandlerFactory(p -> !"http".equals(p) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return (android ? new URL(null, u.toString(), ok) : new URL(jdk, u.toString())).openConnection();
                }
            });
        } catch (IOException e) {
            // A malformed URL fails class loading, so no test runs without the handler.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * MIME type handed to the download listener and expected back as the type of the install
     * intent.
     */
    private static final String APK = "application/vnd.android.package-archive";
    /**
     * Routes for the local server. download() adds each body before the request is made.
     */
    private final HashMap<String, String> files = new HashMap<>();
    private HttpServer server;

    @Before
    public void device() throws Exception {
        android = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // else Aria logs into ./nulllog
        ShadowStatFs.registerStats("/", 1000, 1000, 1000); // Aria checks the free space
        server = TestSupport.serve(files);
    }

    @After
    public void off() {
        // Resets the Aria speed limit to unlimited, so a limit set by one test does not slow the
        // next.
        speed(0);
        android = false;
        server.stop(0);
    }

    private static void speed(int kb) { // kB/s, 0 for no limit: at 64 a 200 kB file runs ~3 s
        Aria.get(RuntimeEnvironment.getApplication()).getDownloadConfig().setMaxSpeed(kb);
    }

    private String url(String path) {
        return TestSupport.url(server, path);
    }

    private BrowserActivity browser(String url) {
        // Starts BrowserActivity with the URL under the empty extra key and runs it through to
        // resumed.
        return Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("", url)).setup().get();
    }

    /** The page starts a download: the browser's dialog. */
    private AlertDialog dialog(BrowserActivity b, String path, String disposition) {
        // Calls the WebView's registered download listener as a page link would, with the given
        // Content-Disposition, the APK type and length 0. It then idles so the dialog is showing
        // before it is returned.
        shadowOf(b.mAgentWeb.getWebCreator().getWebView()).getDownloadListener().onDownloadStart(url(path), "", disposition, APK, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Downloads through the dialog's first button; the intent it opens. */
    private Intent download(String path, int size) {
        // The body repeats "0123456789" size / 10 times, so size counts bytes rounded down to
        // tens: 200000 gives 200000 bytes, about 195 kB.
        files.put(path, "0123456789".repeat(size / 10));
        BrowserActivity b = browser(url("/page"));
        dialog(b, path, null).getButton(BUTTON_POSITIVE).performClick();
        // The first button starts Aria and then DownActivity from the browser, so this is the
        // intent a test later opens DownActivity with.
        return shadowOf(b).getNextStartedActivity();
    }

    private static File file(String name) {
        // Plain concatenation of the download dir, the app name and the file name, matching the
        // path Aria records.
        return new File(StoragePaths.getDownloadDir() + RuntimeEnvironment.getApplication().getString(R.string.app_name) + name);
    }

    private static DownActivity open(Intent intent) {
        return Robolectric.buildActivity(DownActivity.class, intent).setup().get();
    }

    private static ItemDownBinding row(DownActivity d, int i) {
        return ItemDownBinding.bind(d.binding.rv.getChildAt(i));
    }

    private static boolean complete(DownActivity d) {
        // A row counts as finished only with both conditions: the bar hidden as INVISIBLE and at
        // 100.
        return row(d, 0).progressBar.getVisibility() == View.INVISIBLE && row(d, 0).progressBar.getProgress() == 100;
    }

    private static void longPress(DownActivity d, int button) {
        // The long-press dialog shows after the looper idles. button then chooses what happens to
        // row 0, the newest task.
        row(d, 0).cardview.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void browserShowsThePageGoesBackHasItsMenuAndItsDownloadDialogStartsAriaOrOpensOutside() {
        String page = url("/page");
        BrowserActivity b = browser(page);
        WebView web = b.mAgentWeb.getWebCreator().getWebView();
        // The title and the WebView both get the intent's URL.
        assertEquals(page, b.binding.title.getText().toString());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(b.binding.scroll, web.getParent().getParent()); // AgentWeb's frame

        // The menu icon shows three options. Choosing one, or tapping the backdrop, hides the menu
        // as INVISIBLE, not GONE.
        b.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, b.binding.switchLayout.getVisibility());
        assertEquals(3, b.binding.switchRv.getChildCount());
        b.binding.switchRv.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, b.binding.switchLayout.getVisibility());
        b.binding.iconCard.performClick();
        b.binding.switchLayout.performClick();
        assertEquals(View.INVISIBLE, b.binding.switchLayout.getVisibility());

        // first button: Aria loads it to root + app name + the name guessed from the header (separators hidden)
        files.put("/get", "apk");
        dialog(b, "/get", "attachment; filename=\"app.apk\"").getButton(BUTTON_POSITIVE).performClick();
        // Aria stores the task under its URL, and the file name app.apk comes from the header's
        // filename.
        assertEquals(file("app.apk").getPath(), Aria.download(b).getFirstDownloadEntity(url("/get")).getFilePath());
        assertEquals(DownActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        dialog(b, "/get", null).getButton(BUTTON_NEGATIVE).performClick(); // the URL outside (action hidden: "")
        assertEquals(url("/get"), shadowOf(b).getNextStartedActivity().getDataString());
        AlertDialog copy = dialog(b, "/get", null); // stops at getSystemService(""), null
        assertThrows(NullPointerException.class, () -> copy.getButton(BUTTON_NEUTRAL).performClick());

        // Two history entries: the first back press has a page behind it and goes back in the
        // WebView. The second has none and finishes the activity.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "#next");
        b.binding.back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(b.isFinishing());
        b.binding.back.performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void downloadsListTasksNewestFirstLiveUntilTheFileIsCompleteThenOpenIt() throws Exception {
        // a (20000 bytes) runs unthrottled. b (200000 bytes) is throttled to 64 kB/s so its
        // running state can be seen, and the list shows b first, newest on top.
        Intent intent = download("/a.apk", 20000);
        speed(64);
        download("/b.apk", 200000);
        DownActivity d = open(intent);
        assertTrue(row(d, 0).name.getText().toString().endsWith(file("b.apk").getName()));
        assertTrue(row(d, 1).name.getText().toString().endsWith(file("a.apk").getName()));
        // 200000 bytes / 1024 = 195.3125, shown with two decimals as 195.31kb.
        assertEquals("195.31kb", row(d, 0).fileSize.getText().toString());
        assertEquals("", row(d, 0).button.getText() + "" + row(d, 0).speed.getText()); // state text, date pattern: hidden
        // The first wait catches b part way, with progress above 0 but not complete. The second
        // waits for the finished row.
        TestSupport.idleUntil(() -> row(d, 0).progressBar.getProgress() > 0 && !complete(d)); // running
        TestSupport.idleUntil(() -> complete(d)); // by Aria's callbacks through the proxy
        // The file on disk equals the served body.
        assertEquals(files.get("/b.apk"), Files.readString(file("b.apk").toPath()));

        // On a finished row the button opens the file. It uses a FileProvider URI with the package
        // name as authority, the APK type, and flags that start a new task and grant read access.
        row(d, 0).button.performClick();
        Intent view = shadowOf(d).getNextStartedActivity(); // action and category hidden: ""
        assertEquals(FileProvider.getUriForFile(d, d.getPackageName(), file("b.apk")), view.getData());
        assertEquals(APK, view.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void itemButtonStopsARunningTaskThenResumesItToTheWholeFile() throws Exception {
        // Throttling makes the 200000-byte file take about 3 s, long enough to press the button
        // while it runs.
        speed(64);
        DownActivity d = open(download("/c.apk", 200000));
        TestSupport.idleUntil(() -> row(d, 0).progressBar.getProgress() > 0);
        // The first press on a running row stops it. The wait polls Aria's own record until it
        // reaches STATE_STOP.
        row(d, 0).button.performClick();
        TestSupport.idleUntil(() -> Aria.download(d).getFirstDownloadEntity(url("/c.apk")).getState() == AbsEntity.STATE_STOP);
        long later = System.currentTimeMillis() + 500; // the user's pause: Aria's stopped thread may write one more buffer
        TestSupport.idleUntil(() -> System.currentTimeMillis() > later);
        // The entity the adapter holds shows the stop as well, not only Aria's record.
        assertEquals(AbsEntity.STATE_STOP, ((DownAdapter) d.binding.rv.getAdapter()).data.get(0).getState());
        // A stopped task has left nothing at the final path.
        assertFalse(file("c.apk").exists());
        // The second press resumes the task, and it runs to the whole file.
        row(d, 0).button.performClick();
        TestSupport.idleUntil(() -> complete(d));
        assertEquals(files.get("/c.apk"), Files.readString(file("c.apk").toPath()));
    }

    @Test
    public void progressAfterALongPressRemovalLandsOnItsOwnRow() {
        // No Aria task starts here: the adapter gets three plain entities for /a, /b and /c on a
        // bare RecyclerView.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        host.setContentView(rv);
        List<AbsEntity> tasks = new ArrayList<>();
        for (String path : new String[]{"/a", "/b", "/c"}) {
            DownloadEntity task = new DownloadEntity();
            task.setUrl(url(path));
            tasks.add(task);
        }
        DownAdapter adapter = new DownAdapter(tasks);
        rv.setAdapter(adapter);
        // Long-pressing row 0 and confirming removes /a, so /b moves from index 1 to 0.
        ItemDownBinding.bind(rv.getChildAt(0)).cardview.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        // A new entity with /b's URL, as a progress callback would bring. setProgress puts it at
        // /b's current index 0, not its old index 1, and /c stays at 1.
        DownloadEntity b = new DownloadEntity();
        b.setUrl(url("/b"));
        adapter.setProgress(b);
        assertSame(b, adapter.data.get(0));
        assertEquals(url("/c"), ((DownloadEntity) adapter.data.get(1)).getUrl());
    }

    @Test
    public void longPressRemovesATaskWithOrWithoutItsFileAndTheMenuRemovesAll() throws Exception {
        // Two small downloads, waited on until both files exist, so the removals act on finished
        // tasks.
        Intent intent = download("/d.apk", 1000);
        download("/e.apk", 1000);
        TestSupport.idleUntil(() -> file("d.apk").exists() && file("e.apk").exists());
        DownActivity d = open(intent);
        // The row count is read rather than assumed, and each removal is checked as one row fewer.
        int rows = d.binding.rv.getChildCount();
        // Row 0 is e, the newest. The first button removes its record and keeps the file.
        longPress(d, BUTTON_POSITIVE); // e, without its file
        TestSupport.idleUntil(() -> Aria.download(d).getFirstDownloadEntity(url("/e.apk")) == null);
        assertEquals(rows - 1, d.binding.rv.getChildCount());
        assertTrue(file("e.apk").exists());
        // Now row 0 is d. The second button removes both the record and the file.
        longPress(d, BUTTON_NEGATIVE); // d, with it
        // Aria deletes the file, then the record
        TestSupport.idleUntil(() -> !file("d.apk").exists() && Aria.download(d).getFirstDownloadEntity(url("/d.apk")) == null);
        assertEquals(rows - 2, d.binding.rv.getChildCount());

        // Menu option 1 clears the list at once. Aria's task list empties afterwards, hence the
        // wait.
        d.binding.iconCard.performClick();
        d.binding.switchRv.getChildAt(1).performClick(); // both titles hidden (""): both removals run
        assertEquals(View.INVISIBLE, d.binding.switchLayout.getVisibility());
        assertEquals(0, d.binding.rv.getChildCount());
        TestSupport.idleUntil(() -> Aria.download(d).getTotalTaskList().isEmpty());
    }
}
