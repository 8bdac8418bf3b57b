/*
 * Robolectric tests that drive ShortVideoActivity and AtlasActivity from request to listed rows.
 * Each test appends an entry to FirstActivity's shared static api lists and launches a screen. The
 * screen then either starts its own requests or has its private getVideoUrl called by reflection
 * against a local HttpServer from TestSupport. Results pass through the result dialog,
 * GetResultTask and GetItemTask into each screen's shortVideoAdapter. The tests wait on them with
 * TestSupport.idleUntil. The static lists are copied when the test instance is built and refilled
 * after each test, so entries appended by open never carry into the next test.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonSyntaxException;
import com.ralverel.lsjjslt.databinding.ItemShortVideoBinding;
import com.sun.net.httpserver.HttpServer;

import handler.GetItemTask;
import task.GetResultTask;
import util.ResponseCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ParseScreensTest {

    /**
     * JUnit builds a fresh instance for every test method, so this copy is the list's contents
     * before that test appended anything.
     */
    private final ArrayList<HashMap<String, Object>> shortApi = new ArrayList<>(FirstActivity.shortvideo_api);
    private final ArrayList<HashMap<String, Object>> atlasApi = new ArrayList<>(FirstActivity.atlas_api);
    /**
     * Kept so restore can undo the System.err redirection made by the first test.
     */
    private final PrintStream err = System.err;

    @After
    public void restore() {
        System.setErr(err);
        // Clearing and refilling keeps the same static list objects and drops every entry that
        // open appended during the test.
        FirstActivity.shortvideo_api.clear();
        FirstActivity.shortvideo_api.addAll(shortApi);
        FirstActivity.atlas_api.clear();
        FirstActivity.atlas_api.addAll(atlasApi);
    }

    /**
     * A one-entry map in the shape of the api list entries, holding v under the single key the
     * screens read.
     */
    private static HashMap<String, Object> entry(String v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", v);
        return map;
    }

    /** Opens the screen with entry v = "" (type, URL, headers and params all read it) and the given intent. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Both lists grow on every call, so a test that opens two screens leaves two appended
        // entries in each list.
        FirstActivity.shortvideo_api.add(entry(""));
        FirstActivity.atlas_api.add(entry(""));
        // setup() runs create, start, resume and visible, so the screen's start-up requests are
        // already under way when open returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the screen's private getVideoUrl as its start would, with a URL the hidden entry cannot give. */
    private static void request(Activity a, String api, HashMap<String, String> params, String link) throws Exception {
        // The parameter types must match the declaration exactly (String, String, HashMap,
        // HashMap, String), or getDeclaredMethod throws NoSuchMethodException.
        java.lang.reflect.Method m = a.getClass().getDeclaredMethod("getVideoUrl", String.class, String.class, HashMap.class, HashMap.class, String.class);
        m.setAccessible(true);
        // The first map passed is always empty; only params and link vary between calls.
        m.invoke(a, api, "", new HashMap<String, String>(), params, link);
    }

    private static ItemShortVideoBinding row(androidx.recyclerview.widget.RecyclerView rv) {
        // Binds the first laid-out row, so the list must already hold a laid-out child or
        // getChildAt gives null and binding fails.
        return ItemShortVideoBinding.bind(rv.getChildAt(0));
    }

    @Test
    public void bothScreensOpenEmptyAndSendGetAndPostToTheHiddenUrlWhichFail() throws Exception {
        // The failed requests print their exceptions to stderr, and this buffer lets the test
        // count them.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        ShortVideoActivity video = open(ShortVideoActivity.class, new Intent());
        AtlasActivity atlas = open(AtlasActivity.class, new Intent());
        // type "" matches both branches: GET and POST per screen, each to the hidden URL ""
        TestSupport.idleUntil(() -> log.toString().split("MalformedURLException: no protocol: \\R", -1).length == 5);
        // Every request failed, so no adapter got an item, the video list and the atlas fab stay
        // hidden, and no result dialog appeared.
        assertEquals(0, video.shortVideoAdapter.getItemCount());
        assertEquals(0, atlas.shortVideoAdapter.getItemCount());
        assertEquals(View.GONE, video.binding.rv.getVisibility());
        assertEquals(View.GONE, atlas.binding.fab.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startTakesTheEntryAtTheIntentIndexAndASharedLinkBreaksTheParams() {
        // the link shares the key "" with the index: entry 0, and "".replace("", encoded link) is no JSON
        assertThrows(JsonSyntaxException.class,
                () -> open(ShortVideoActivity.class, new Intent().putExtra("", "https://v.example/1")));
        // Entry 0 no longer parses as JSON; opening with the int index 1 still succeeds and lists
        // nothing.
        FirstActivity.shortvideo_api.set(0, entry("not json"));
        ShortVideoActivity a = open(ShortVideoActivity.class, new Intent().putExtra("", 1));
        assertEquals(0, a.shortVideoAdapter.getItemCount());
    }

    @Test
    public void shortVideoGetShowsTheResultDialogAndAProbedLinkIsListed() throws Exception {
        // Paths map to response bodies; the server also stores the last POST body under "posted",
        // which the test waits for.
        HashMap<String, String> routes = new HashMap<>();
        // The link "a b" is form-encoded to "a+b" and appended to the api URL for the GET, so this
        // path answers it while "/api/" answers the POST.
        routes.put("/api/a+b", "result");
        routes.put("/api/", "posted result");
        routes.put("/v.mp4", "12345");
        HttpServer server = TestSupport.serve(routes);
        try {
            ShortVideoActivity a = open(ShortVideoActivity.class, new Intent());
            HashMap<String, String> params = new HashMap<>();
            params.put("k", "v w");
            request(a, TestSupport.url(server, "/api/"), params, "a b");
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && routes.containsKey("posted"));
            // params {k: "v w"} are form-encoded, the space becoming '+', which gives the body
            // "k=v+w".
            assertEquals("k=v+w", routes.get("posted"));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("result", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).hasOnClickListeners());
            // copy: getSystemService("") is null
            assertThrows(NullPointerException.class, dialog.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
            assertEquals(View.VISIBLE, a.binding.rv.getVisibility());
            // the cut marker is hidden: the body splits into one-letter links, whose probes fail

            String[][] probed = new String[1][];
            // The assertion reads the array right after this call, so probe must deliver onSuccess
            // before it returns.
            GetResultTask.probe(TestSupport.url(server, "/v.mp4"), new ResponseCallback(0) {
                @Override
                public void onSuccess(int code, Object body) {
                    probed[0] = (String[]) body;
                }
            });
            // The file name is the URL's last segment, and 5 matches the five bytes of the body
            // "12345".
            assertArrayEquals(new String[]{"v.mp4", "5", ""}, probed[0]);

            // One worker runs the tasks in order: "/missing" adds nothing, then "/v.mp4" adds the
            // single row the wait expects.
            ExecutorService pool = Executors.newSingleThreadExecutor();
            pool.execute(new GetResultTask(0, a, TestSupport.url(server, "/missing")));
            pool.execute(new GetResultTask(0, a, TestSupport.url(server, "/v.mp4")));
            TestSupport.idleUntil(() -> a.shortVideoAdapter.getItemCount() == 1);
            // shutdown lets queued work finish and stops the worker thread afterwards.
            pool.shutdown();
            // every key is "": the item keeps its size only, shown as name and size; both the image and video branches run
            ItemShortVideoBinding item = row(a.binding.rv);
            assertEquals("5", item.name.getText().toString());
            assertEquals("5", item.size.getText().toString());
            // The image branch leaves a Glide RequestBuilder as the view's tag, and the video
            // branch shows the play card.
            assertTrue(item.image.getTag() instanceof RequestBuilder);
            assertEquals(View.VISIBLE, item.playCard.getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void atlasResponseShowsTheFabWhichDownloadsTheListWithAriaAndOpensDownloads() throws Exception {
        HashMap<String, String> routes = new HashMap<>();
        // Only the POST path and one image path answer; the image body "123" is three bytes long.
        routes.put("/api/", "result");
        routes.put("/a.jpg", "123");
        HttpServer server = TestSupport.serve(routes);
        try {
            AtlasActivity a = open(AtlasActivity.class, new Intent());
            // With null params and null link, the request goes to "/api/" as given.
            request(a, TestSupport.url(server, "/api/"), null, null);
            // The fab gets its listener only once the response is handled, so waiting on it waits
            // for that response.
            TestSupport.idleUntil(() -> a.binding.fab.hasOnClickListeners());
            assertEquals(View.VISIBLE, a.binding.fab.getVisibility());
            assertEquals(View.VISIBLE, a.binding.rv.getVisibility());

            // This pool is never shut down, so its thread stays idle until the JVM exits.
            Executors.newCachedThreadPool().execute(new GetItemTask(0, a, TestSupport.url(server, "/a.jpg")));
            TestSupport.idleUntil(() -> a.listmap.size() == 1);
            // The row's name is "3", the length of the three-byte body "123".
            assertEquals("3", row(a.binding.rv).name.getText().toString());

            a.binding.fab.performClick();
            // Aria sets itself up from the activity, but every key is "": the URL it gets is the size text, which it refuses
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("url\u30103\u3011")));
            // After the download attempt the click starts DownActivity.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }
}
