/*
 * Robolectric tests for the app details, task and app search screens. setUp swaps FirstActivity's
 * static config, lanzou and task collections for empty ones, and tearDown restores the saved ones,
 * so no test leaks state. details() builds a set-up AppDetailsActivity carrying APPS as its extra.
 * next() reads the next activity the application was asked to start. gate() adds the config and
 * lanzou entries that make the download button check a file, and choice() clicks download and
 * returns the dialog that appears.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.IEntity;
import com.lsjlsj.lsjrjkluluse666.R;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {

    // The last "" extra: the JSON list of recommended apps; every extra key is "", so every read gets it.
    static final String APPS = "[{\"\":\"a1\"},{\"\":\"a2\"},{\"\":\"a3\"},{\"\":\"a4\"},{\"\":\"a5\"},{\"\":\"a6\"}]";

    /**
     * These initialisers run when JUnit creates the test instance, before setUp, so they capture
     * the originals that tearDown puts back.
     */
    final HashMap<String, Object> config = FirstActivity.config;
    final ArrayList<HashMap<String, Object>> lanzou = FirstActivity.lanzou;
    final ArrayList<HashMap<String, Object>> task = FirstActivity.task;

    @Before
    public void setUp() {
        FirstActivity.config = new HashMap<>();
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.task = new ArrayList<>();
    }

    @After
    public void tearDown() {
        FirstActivity.config = config;
        FirstActivity.lanzou = lanzou;
        FirstActivity.task = task;
    }

    static AppDetailsActivity details() {
        return Robolectric.buildActivity(AppDetailsActivity.class, new Intent().putExtra("", APPS)).setup().get();
    }

    /**
     * Reads from the application's shadow, so it sees starts made through any context.
     */
    static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    // The gate is open: the config names a file (filesDir + "" + name) that exists.
    static File gate(AppDetailsActivity a, String entry) {
        FirstActivity.config.put("", "gate");
        FirstActivity.lanzou.add(new HashMap<>(Map.of("", entry)));
        // The file is only located, not created; each test decides whether it exists.
        return new File(a.getFilesDir() + "gate");
    }

    static AlertDialog choice(AppDetailsActivity a) {
        a.binding.download.performClick();
        // Idling the main looper runs the posted work, so the dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailsShowTheExtrasAndFiveRecommendedAppsThatOpenDetails() {
        AppDetailsActivity a = details();
        assertEquals(APPS, a.binding.name.getText().toString());
        assertEquals(APPS, a.binding.content.getText().toString());
        assertEquals(APPS, a.binding.size.getText().toString());
        // Six apps are supplied but only five rows appear. The name check accepts any of the six,
        // so it does not depend on which five are shown or their order.
        assertEquals(5, a.binding.rv.getChildCount());
        assertTrue(((TextView) a.binding.rv.getChildAt(0).findViewById(R.id.name)).getText().toString().matches("a[1-6]"));
        a.binding.rv.getChildAt(0).performClick();
        // Tapping a row starts another details screen from the activity and passes the same extra
        // on.
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(APPS, more.getStringExtra(""));
    }

    @Test
    public void anEmptyRecommendedListHidesTheRecommendations() {
        AppDetailsActivity a = Robolectric.buildActivity(AppDetailsActivity.class, new Intent().putExtra("", "[]")).setup().get();
        assertEquals(View.GONE, a.binding.hot.getVisibility());
        assertEquals(0, a.binding.rv.getChildCount());
    }

    @Test
    public void downloadDialogParsesOpensOutsideAndStopsAtCopy() throws Exception {
        AppDetailsActivity a = details();
        // Creating the gate file lets download show the choice dialog instead of the task screen.
        assertTrue(gate(a, "").createNewFile());
        AlertDialog choice = choice(a);
        // The positive button closes the choice dialog and opens the shared loading dialog, which
        // the test then waits on.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(choice.isShowing());
        Dialog loading = FileSizeFormatter.loadingDialog;
        assertTrue(loading.isShowing());
        // the parse request's URL is the hidden extra (the JSON list): it fails and the loading dialog closes
        TestSupport.idleUntil(() -> !loading.isShowing());

        // Each choice(a) call clicks download again and returns a fresh dialog.
        choice(a).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent outside = shadowOf(a).getNextStartedActivity();
        // The negative button starts an external view intent whose data is the extra.
        assertEquals("", outside.getAction());
        assertEquals(APPS, outside.getDataString());

        AlertDialog copy = choice(a);
        // The neutral button is expected to throw NullPointerException.
        assertThrows(NullPointerException.class, () -> copy.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
    }

    @Test
    public void webViewDownloadStartsAnAriaDownloadAndOpensDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // else Aria logs to ./nulllog
        HttpServer server = TestSupport.serve(new HashMap<>(Map.of("/a.apk", "apk")));
        AppDetailsActivity a = details();
        String url = TestSupport.url(server, "/a.apk");
        // Invoking the WebView's download listener directly drives the download path without
        // loading a page.
        shadowOf(a.binding.webview).getDownloadListener().onDownloadStart(url, "", "", "", 3);
        assertEquals(DownActivity.class.getName(), next());
        // The download screen opens and an Aria task for the URL is registered.
        assertTrue(Aria.download(a).taskExists(url));
        // wait for the task to end (failed or complete) while the server and the mounted storage last
        TestSupport.idleUntil(() -> Aria.download(a).getFirstDownloadEntity(url).getState() <= IEntity.STATE_COMPLETE);
        // The server stops only after the task has ended, so the download never races its
        // shutdown.
        server.stop(0);
    }

    @Test
    public void taskScreenListsTheTasksAndNeverWritesTheGate() {
        FirstActivity.config.put("", "gate");
        FirstActivity.task.add(new HashMap<>(Map.of("", "T")));
        TaskActivity t = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The task screen shows one row per task entry, with its content text.
        assertEquals(1, t.binding.rv.getChildCount());
        assertEquals("T", ((TextView) t.binding.rv.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // Building the task screen must not create the gate file.
        assertFalse(new File(t.getFilesDir() + "gate").exists());
    }

    @Test
    public void gateOpensTasksUntilItsFileExists() throws Exception {
        AppDetailsActivity a = details();
        File gate = gate(a, "");
        // With the gate path missing, and again when it is a directory, download opens
        // TaskActivity.
        a.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(), next());
        assertTrue(gate.mkdir());
        a.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(), next());
        // Only an existing regular file lets the choice dialog appear.
        assertTrue(gate.delete() && gate.createNewFile());
        assertTrue(choice(a).isShowing());
        // an entry whose value is not the marker skips the gate
        assertTrue(gate.delete());
        FirstActivity.lanzou.get(0).put("", "x");
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(choice(a).isShowing());
    }

    @Test
    public void appSearchStopsAtTheKeyboardServiceAndItsResultListOpensDetails() {
        SearchAppActivity s = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        s.binding.searchText.setText("qq");
        // getSystemService("") is null: the keyboard lookup stops the search there
        assertThrows(NullPointerException.class, () -> s.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        // The callback is driven directly with a two-result JSON body, so no network is involved,
        // and the list then shows two rows.
        new SearchResultCallback(s).onSuccess(200, "{\"\":[{\"\":\"r1\"},{\"\":\"r2\"}]}");
        assertEquals(2, s.binding.rv.getChildCount());
        // Tapping a result opens its details screen.
        s.binding.rv.getChildAt(1).performClick();
        assertEquals(AppDetailsActivity.class.getName(), next());
        // A failure clears the result list.
        new SearchResultCallback(s).onFailure();
        assertEquals(0, s.binding.rv.getChildCount());
    }
}
