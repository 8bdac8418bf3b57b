/*
 * Robolectric tests for MainActivity's home, inform and me tabs. Each test fills FirstActivity's
 * static config and lists and launches MainActivity on a tab by clicking its tab view. It finds
 * that tab's fragment by type, then clicks items and checks the intent each click started. The
 * statics are saved when the test object is built. restore() puts them back and stops the image
 * server if a test started one.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.HomeToolsAdapter;
import com.ralverel.lsjjslt.adapter.InformListAdapter;
import com.ralverel.lsjjslt.fragment.FourFragment;
import com.ralverel.lsjjslt.fragment.OneFragment;
import com.ralverel.lsjjslt.fragment.ThreeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Captured in the field initializer, before any test writes the statics, in the order
     * restore() reads them back.
     */
    private final Object[] saved = {FirstActivity.config, FirstActivity.banner, FirstActivity.homeTools,
            FirstActivity.inform, FirstActivity.fourItem};
    private HttpServer server;

    @After
    @SuppressWarnings("unchecked")
    public void restore() {
        FirstActivity.config = (HashMap<String, Object>) saved[0];
        FirstActivity.banner = (ArrayList<HashMap<String, Object>>) saved[1];
        FirstActivity.homeTools = (ArrayList<HashMap<String, Object>>) saved[2];
        FirstActivity.inform = (ArrayList<HashMap<String, Object>>) saved[3];
        FirstActivity.fourItem = (ArrayList<HashMap<String, Object>>) saved[4];
        // server is set only when a test calls image().
        if (server != null) {
            server.stop(0);
        }
    }

    // Every hidden key is "": one entry answers every read of an item
    private static HashMap<String, Object> m(Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    private static ArrayList<HashMap<String, Object>> list(Object... values) {
        // One map per value, in order, so item i gets the i-th value.
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (Object value : values) {
            list.add(m(value));
        }
        return list;
    }

    // A 1x1 BMP served from 127.0.0.1; its bytes are all ASCII, so it passes as a String body
    private String image() throws Exception {
        byte[] b = new byte[58];
        b[0] = 'B'; b[1] = 'M'; b[2] = 58; b[10] = 54; b[14] = 40; b[18] = 1; b[22] = 1; b[26] = 1; b[28] = 24;
        b[34] = 4; b[54] = 0x10; b[55] = 0x20; b[56] = 0x7f;
        HashMap<String, String> routes = new HashMap<>();
        routes.put("/i.bmp", new String(b, StandardCharsets.US_ASCII));
        // Kept in the field so that restore() stops it.
        server = TestSupport.serve(routes);
        return TestSupport.url(server, "/i.bmp");
    }

    private static MainActivity launch(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.binding.tabs.getChildAt(0)).getChildAt(tab).performClick();
        return activity;
    }

    private static <F> F tab(Activity activity, Class<F> type) {
        // Fragments come from the platform manager, and get() throws NoSuchElementException if no
        // fragment of that type was added.
        return type.cast(activity.getFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static Intent next(Activity activity) {
        // Removes the next started intent, so calls follow click order. The result is null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String extra, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // An extra of null means the intent carries no such extra.
        assertEquals(extra, intent.getStringExtra(""));
    }

    // The share intent's action, extra key and type are hidden (""); its text is the config's value
    private static void assertShares(String text, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is read from the intent wrapped inside the chooser.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));
    }

    private static void assertOutside(String data, Intent intent) {
        assertEquals("", intent.getAction()); // ACTION_VIEW's name is hidden
        // No component means an implicit intent for another app, with the URL as its data.
        assertNull(intent.getComponent());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void homeTabShowsConfigBannerAndToolsAndOpensThem() throws Exception {
        // Images come from the local server, so the drawable waits below can finish.
        String url = image();
        FirstActivity.config = m("Cfg");
        FirstActivity.banner = list(url, url);
        FirstActivity.homeTools = list(url, ""); // marker "": a URL differs (outside), "" matches (in-app)
        MainActivity activity = launch(0);
        OneFragment home = tab(activity, OneFragment.class);

        assertEquals("Cfg", home.binding.title.getText().toString());
        assertEquals("Cfg", home.binding.subtitle.getText().toString());
        assertEquals("Cfg", home.binding.text.getText().toString());
        assertEquals("Cfg", home.binding.gdtz.getText().toString());
        // Two banner entries give two pages, and two tool entries give two cells.
        assertEquals(2, home.binding.banner.getChildCount());
        assertTrue(home.binding.rv.getAdapter() instanceof HomeToolsAdapter);
        assertEquals(2, home.binding.rv.getChildCount());
        ImageView page = home.binding.banner.getChildAt(1).findViewById(R.id.image);
        ImageView cell = home.binding.rv.getChildAt(0).findViewById(R.id.imageview1);
        // Image loads finish after the click-free setup. The wait polls until both views have
        // drawables.
        TestSupport.idleUntil(() -> page.getDrawable() != null && cell.getDrawable() != null);

        // The first tool has a URL and opens outside. The second opens BrowserActivity with its
        // own value as the extra, search opens with no extra, and the icon card shares the config
        // text.
        home.binding.rv.getChildAt(0).performClick();
        assertOutside(url, next(activity));
        home.binding.rv.getChildAt(1).performClick();
        assertOpens(BrowserActivity.class, "", next(activity));
        home.binding.searchCard.performClick();
        assertOpens(SearchAppActivity.class, null, next(activity));
        home.binding.iconCard.performClick();
        assertShares("Cfg", next(activity));
    }

    @Test
    public void informTabListsEntriesOnceShownAndOpensThem() throws Exception {
        String url = image();
        FirstActivity.config = m("Inf");
        FirstActivity.inform = list(url, url);
        MainActivity activity = launch(0);
        ThreeFragment inform = tab(activity, ThreeFragment.class);
        assertEquals("Inf", inform.binding.title.getText().toString());
        assertEquals("Inf", inform.binding.subtitle.getText().toString());
        assertNull(inform.binding.rv.getAdapter()); // the list loads when the tab first shows

        ((ViewGroup) activity.binding.tabs.getChildAt(0)).getChildAt(2).performClick();
        // Showing the tab creates an InformListAdapter with one row per entry.
        Object adapter = inform.binding.rv.getAdapter();
        assertTrue(adapter instanceof InformListAdapter);
        assertEquals(2, inform.binding.rv.getChildCount());
        ImageView row = inform.binding.rv.getChildAt(0).findViewById(R.id.image);
        TestSupport.idleUntil(() -> row.getDrawable() != null);
        // A row opens BrowserActivity with its entry's value as the extra.
        inform.binding.rv.getChildAt(1).performClick();
        assertOpens(BrowserActivity.class, url, next(activity));
        inform.binding.iconCard.performClick();
        assertShares("Inf", next(activity));

        ((ViewGroup) activity.binding.tabs.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) activity.binding.tabs.getChildAt(0)).getChildAt(2).performClick();
        // Leaving and returning to the tab keeps the same adapter object.
        assertSame(adapter, inform.binding.rv.getAdapter()); // loaded once only
    }

    @Test
    public void meTabShowsItemsOpensThemAndClearsTheCache() throws Exception {
        FirstActivity.config = m("Me");
        FirstActivity.fourItem = list("a", "b", "c", "d");
        MainActivity activity = launch(3);
        FourFragment me = tab(activity, FourFragment.class);
        // All five header texts show the config value, read from its one entry.
        for (android.widget.TextView text : new android.widget.TextView[]{me.binding.title, me.binding.subtitle,
                me.binding.name, me.binding.content, me.binding.size}) {
            assertEquals("Me", text.getText().toString());
        }
        // Items one to four show the list values in order: a, b, c, d.
        assertEquals("a", me.binding.oneName.getText().toString());
        assertEquals("b", me.binding.twoContent.getText().toString());
        assertEquals("c", me.binding.threeName.getText().toString());
        assertEquals("d", me.binding.fourContent.getText().toString());

        View[] items = {me.binding.itemOne, me.binding.itemTwo, me.binding.itemThree};
        // Items one to three open BrowserActivity. substring(i, i + 1) is the i-th letter of
        // "abc", which matches the i-th value.
        for (int i = 0; i < 3; i++) {
            items[i].performClick();
            assertOpens(BrowserActivity.class, "abc".substring(i, i + 1), next(activity));
        }
        // Item four opens its value outside. one opens DownActivity, and both two and the icon
        // card share.
        me.binding.itemFour.performClick();
        assertOutside("d", next(activity));
        me.binding.one.performClick();
        assertOpens(DownActivity.class, null, next(activity));
        me.binding.two.performClick();
        assertShares("Me", next(activity));
        me.binding.iconCard.performClick();
        assertShares("Me", next(activity));

        // A nested directory holding a file, plus a top-level file, checks that clearing also
        // removes subdirectories.
        File dir = new File(activity.getCacheDir(), "d");
        assertTrue(dir.mkdirs() && new File(dir, "f").createNewFile() && new File(activity.getCacheDir(), "g").createNewFile());
        // Clearing shows the shared loading dialog, then hides it and shows a toast. The wait is
        // on the toast.
        me.binding.three.performClick();
        assertSame(FileSizeFormatter.loadingDialog, ShadowDialog.getLatestDialog());
        assertTrue(FileSizeFormatter.loadingDialog.isShowing());
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(FileSizeFormatter.loadingDialog.isShowing());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the toast's text is hidden
        assertEquals(0, activity.getCacheDir().listFiles().length);
    }

    @Test
    public void emptyListsAndNoOutsideAppLeaveTheTabsUsable() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // no activity resolves, while in-app screens still start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app answers the outside views
        FirstActivity.config = m("C");
        FirstActivity.homeTools = list("x");
        FirstActivity.fourItem = list("a", "b");
        MainActivity activity = launch(0);
        OneFragment home = tab(activity, OneFragment.class);
        // banner is not set in this test, and no pages are made.
        assertEquals(0, home.binding.banner.getChildCount());
        home.binding.rv.getChildAt(0).performClick(); // outside, not found: caught
        // The failed start leaves nothing in the queue.
        assertNull(next(activity));
        home.binding.searchCard.performClick();
        assertOpens(SearchAppActivity.class, null, next(activity));

        FirstActivity.homeTools = new ArrayList<>();
        activity = launch(3);
        // An empty tools list still gives OneFragment an adapter, but with no items.
        assertEquals(0, tab(activity, OneFragment.class).binding.rv.getAdapter().getItemCount());
        FourFragment me = tab(activity, FourFragment.class);
        // With two entries, item two shows b.
        assertEquals("b", me.binding.twoName.getText().toString());
        assertFalse(me.binding.itemThree.performClick()); // items past the list get no click
        // The download entry does not depend on the list and still opens DownActivity.
        me.binding.one.performClick();
        assertOpens(DownActivity.class, null, next(activity));
    }
}
