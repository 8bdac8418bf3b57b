/*
 * Robolectric tests for the app-list screens: TwoFragment's folder tabs, AppListFragment's list,
 * LanzouFolderActivity and FileSizeFormatter.between. setUp swaps FirstActivity's static config
 * and lanzou for fresh collections and starts a local HttpServer over the routes map. tearDown
 * stops that server and puts the saved statics back, so no test sees another test's data. Each
 * test drives a screen by clicks, refreshes and load-more calls. TestSupport.idleUntil then waits
 * for the RecyclerView or retry layout to settle, and next() takes the intents the clicks started,
 * in click order.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;
import com.ralverel.lsjjslt.fragment.AppListFragment;
import com.ralverel.lsjjslt.fragment.MoreAppListCallback;
import com.ralverel.lsjjslt.fragment.TwoFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * Two file entries, f1 and f2. The parsed list adds them as the last two rows, and the last
     * test hands this text straight to MoreAppListCallback.
     */
    static final String FILES = "{\"\":[{\"\":\"f1\"},{\"\":\"f2\"}]}";
    /**
     * Per-test copy of the file-list answer. A test may replace it with text that is not JSON, so
     * that only the file list fails to parse while the page is still served.
     */
    String files = FILES;
    /**
     * Counts reads of "/f". The load-more checks compare it before and after, to prove that no
     * request was sent.
     */
    int hits;
    // The GET gets the page; the POST that follows (built from the page URL with hidden parts: the same URL) gets the file list.
    final HashMap<String, String> routes = new HashMap<>() {
        @Override
        public String get(Object path) {
            if (!"/f".equals(path)) {
                return super.get(path);
            }
            hits++;
            // remove consumes the "posted" marker. Exactly one read after it answers with files,
            // and every other read gets the page text again.
            return remove("posted") != null ? files : super.get(path);
        }
    };
    HttpServer server;
    /**
     * Field initializers run before setUp, so these hold the statics as they were, and tearDown
     * can restore them.
     */
    final HashMap<String, Object> config = FirstActivity.config;
    final ArrayList<HashMap<String, Object>> lanzou = FirstActivity.lanzou;

    @Before
    public void setUp() throws Exception {
        FirstActivity.config = new HashMap<>();
        FirstActivity.lanzou = new ArrayList<>();
        server = TestSupport.serve(routes);
        routes.put("/f", "ab"); // hidden markers: the whole page is every value, and each of its characters a folder entry
    }

    @After
    public void tearDown() {
        server.stop(0);
        FirstActivity.config = config;
        FirstActivity.lanzou = lanzou;
    }

    /**
     * Mutable copies of the List.of and Map.of results, one map holding "t" under the empty key.
     * It shows as the first row, and the list's toString is "[{=t}]".
     */
    static ArrayList<HashMap<String, Object>> top() {
        return new ArrayList<>(List.of(new HashMap<>(Map.of("", "t"))));
    }

    /**
     * Attaches a platform android.app.Fragment through getFragmentManager, not the support
     * manager. commitNow runs the transaction at once, so the fragment's binding exists when this
     * returns.
     */
    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /**
     * Each call removes one started intent from the application's queue, so the calls pair up with
     * the clicks in order.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the name text of the i-th laid-out row. The child index equals the adapter position
     * while the list starts at its first row.
     */
    static String row(FragmentAppListBinding b, int i) {
        return ((TextView) b.rv.getChildAt(i).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void appsTabMakesATabPerFolderWhosePageRetriesAndOpensSearchAndDownloads() throws Exception {
        FirstActivity.config.put("", "Apps");
        FirstActivity.lanzou.add(new HashMap<>(Map.of("", top())));
        TwoFragment two = new TwoFragment();
        host(two);
        // TwoFragment builds one tab per lanzou entry, so one entry gives one tab.
        TestSupport.idleUntil(() -> two.binding.tabs.getTabCount() == 1);
        assertEquals("Apps", two.binding.title.getText().toString());
        // The entry's one value is both the page URL and the top list: a list, so the title and URL are its text.
        assertEquals("[{=t}]", two.binding.tabs.getTabAt(0).getText().toString());
        // The page URL is the list's text, not an address, so its load fails and the retry layout
        // appears. Clicking sx hides the layout at once, and the repeated failure shows it again.
        View retry = two.binding.viewpager.findViewById(R.id.layout);
        TestSupport.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        two.binding.viewpager.findViewById(R.id.sx).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        TestSupport.idleUntil(() -> retry.getVisibility() == View.VISIBLE);

        // The search card and the icon card each start one screen, and next() takes them in click
        // order.
        two.binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), next().getComponent().getClassName());
        two.binding.iconCard.performClick();
        assertEquals(DownActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void folderPageListsTopFolderAndFileEntriesAndOpensThem() throws Exception {
        AppListFragment f = new AppListFragment(TestSupport.url(server, "/f"), 0, top());
        host(f);
        FragmentAppListBinding b = f.binding;
        // Five rows in all (1 + 2 + 2): "t" from the top list, two folder rows from the page "ab",
        // then f1 and f2 from the posted answer. Row 2 is the second folder row and is left out of
        // the check.
        TestSupport.idleUntil(() -> b.rv.getChildCount() == 5);
        assertEquals(View.GONE, b.layout.getVisibility());
        assertEquals(View.VISIBLE, b.rv.getVisibility());
        assertEquals("t||f1|f2", row(b, 0) + "|" + row(b, 1) + "|" + row(b, 3) + "|" + row(b, 4));

        // A file row opens AppDetailsActivity with the whole array text, both entries, not only
        // the clicked one. A folder row opens LanzouFolderActivity.
        b.rv.getChildAt(4).performClick();
        Intent details = next();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("[{\"\":\"f1\"},{\"\":\"f2\"}]", details.getStringExtra(""));
        b.rv.getChildAt(1).performClick();
        Intent folder = next();
        assertEquals(LanzouFolderActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("", folder.getStringExtra(""));

        // Load more: the page number from hidden markers is "", its parse fails and the code's catch ends it.
        int before = hits;
        // Idling the main looper runs the load-more path to its end before hits is compared.
        b.srl.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, hits);
    }

    @Test
    public void folderScreenListsThePageRefreshesAndOpensTheNoticeSheet() throws Exception {
        Intent start = new Intent().putExtra("", TestSupport.url(server, "/f"));
        LanzouFolderActivity a = Robolectric.buildActivity(LanzouFolderActivity.class, start).setup().get();
        // Four rows: two folder rows and the two files. This screen gets no top list.
        TestSupport.idleUntil(() -> a.binding.rv.getChildCount() == 4);
        assertEquals(View.VISIBLE, a.binding.contentCard.getVisibility());
        assertEquals("ab", a.binding.content.getText().toString());
        // Refresh swaps in a new adapter, so the wait compares identity. The reload gives the same
        // four rows.
        Object first = a.binding.rv.getAdapter();
        a.binding.srl.autoRefresh();
        TestSupport.idleUntil(() -> a.binding.rv.getAdapter() != first);
        assertEquals(4, a.binding.rv.getChildCount());
        int before = hits;
        a.binding.srl.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, hits);

        // The content card opens a sheet that holds the page text. button1 closes the sheet, and
        // the second opening is used for the copy button.
        a.binding.contentCard.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("ab", ((TextView) sheet.findViewById(R.id.sub_title)).getText().toString());
        sheet.findViewById(R.id.button1).performClick();
        assertFalse(sheet.isShowing());
        a.binding.contentCard.performClick();
        // copy: getSystemService("") is null, so the copy stops there
        assertThrows(NullPointerException.class, () -> ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick());
    }

    @Test
    public void textBetweenMarkers() {
        // between returns the text after the start marker up to the end marker. An empty end takes
        // the rest of the text, a missing marker or a null input gives "", and two empty markers
        // return the whole input.
        assertEquals("x", FileSizeFormatter.between("a[x]b", "[", "]"));
        assertEquals("x]b", FileSizeFormatter.between("a[x]b", "[", ""));
        assertEquals("", FileSizeFormatter.between("a[x", "[", "]"));
        assertEquals("", FileSizeFormatter.between("ax]", "[", "]"));
        assertEquals("", FileSizeFormatter.between(null, "[", "]"));
        assertEquals("ab", FileSizeFormatter.between("ab", "", ""));
    }

    @Test
    public void unparsableFileListLeavesTopAndFolderEntriesAndLoadMoreAppends() throws Exception {
        // The page is still served as "ab", but the posted answer is HTML, so the file list fails
        // to parse.
        files = "<html>busy</html>";
        AppListFragment f = new AppListFragment(TestSupport.url(server, "/f"), 0, top());
        host(f);
        // Three rows, the top entry and the two folder rows. The list stays shown instead of the
        // retry layout.
        TestSupport.idleUntil(() -> f.binding.rv.getChildCount() == 3);
        assertEquals(View.GONE, f.binding.layout.getVisibility());
        // Calling the load-more callback directly with the file JSON appends f1 and f2 after the
        // existing rows, so 3 + 2 = 5.
        new MoreAppListCallback(f).onSuccess(200, FILES);
        assertEquals(5, f.binding.rv.getChildCount());
        assertEquals("f2", row(f.binding, 4));
    }
}
