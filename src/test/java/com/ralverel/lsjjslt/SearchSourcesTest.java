/*
 * Robolectric tests for the search result pages on tabs 6 to 11 (two wallpaper pages, stickers and
 * three app sources), and for HcWallFragment, WallFragment and StickerAdapter on their own.
 * search() serves routes, types the local URL ".../w" as keyword and picks a type, so all twelve
 * tabs appear. page selects a tab and settle waits until the page's SmartRefreshLayout shows
 * neither of its first two children. Helpers record the ranges an adapter inserts, measure grid
 * columns from laid-out cells, and return the link a row click hands to BrowserActivity. Route
 * paths are the keyword followed by a page value, so "/w0" and "/w30" answer different pages of
 * one source.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.core.state.StickerItemClickListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.HcWallAdapter;
import com.ralverel.lsjjslt.adapter.StickerAdapter;
import com.ralverel.lsjjslt.adapter.WallOneAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.fragment.AppListFragment;
import com.ralverel.lsjjslt.fragment.HcWallFragment;
import com.ralverel.lsjjslt.fragment.HlxAppFragment;
import com.ralverel.lsjjslt.fragment.HlxSqAppFragment;
import com.ralverel.lsjjslt.fragment.MusicOneFragment;
import com.ralverel.lsjjslt.fragment.MusicTwoFragment;
import com.ralverel.lsjjslt.fragment.SniffWebFragment;
import com.ralverel.lsjjslt.fragment.StickerFragment;
import com.ralverel.lsjjslt.fragment.VxatAppFragment;
import com.ralverel.lsjjslt.fragment.WallFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchSourcesTest {

    /**
     * Maps paths to bodies; filled before search() or serve starts the server.
     */
    private final HashMap<String, String> routes = new HashMap<>();
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Types the local URL ".../w" as keyword and picks a type: every type is "", so all 12 tabs come. */
    private SearchActivity search() throws Exception {
        server = TestSupport.serve(routes);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.binding.searchEdit.setText(TestSupport.url(server, "/w"));
        a.binding.switchRv.getChildAt(0).performClick();
        // Twelve tabs confirm every type's pages were built.
        assertEquals(12, a.binding.tabs.getTabCount());
        return a;
    }

    /** Selects the tab; its page refreshes on first show; waits until the refresh spinner is gone. */
    private static RecyclerView page(SearchActivity a, int tab, Fragment f) throws Exception {
        // Selecting the tab shows the page, and its first show starts the refresh that settle
        // waits out.
        a.binding.tabs.getTabAt(tab).select();
        return settle(f);
    }

    private static RecyclerView settle(Fragment f) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup srl = f.getView().findViewById(R.id.srl);
        // Both of the layout's first two children must be GONE before the list is read.
        TestSupport.idleUntil(() -> srl.getChildAt(0).getVisibility() == View.GONE
                && srl.getChildAt(1).getVisibility() == View.GONE);
        return f.getView().findViewById(R.id.rv);
    }

    private static RecyclerView loadMore(Fragment f) throws Exception {
        // autoLoadMore returns false when the layout refuses it, so this assertion fails at once
        // instead of settling on the old list.
        assertTrue(((SmartRefreshLayout) f.getView().findViewById(R.id.srl)).autoLoadMore());
        return settle(f);
    }

    /** Records each range the list's adapter announces as inserted, as "start+count". */
    private static List<String> insertions(RecyclerView rv) {
        List<String> ranges = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // For example, one row appended after two gives "2+1".
                ranges.add(positionStart + "+" + itemCount);
            }
        });
        return ranges;
    }

    /** Clicks a row and returns the link BrowserActivity is opened with. */
    private static String open(Activity a, ViewGroup rv, int row) {
        rv.getChildAt(row).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The link travels as the intent's "" extra.
        return next.getStringExtra("");
    }

    private static String text(ViewGroup rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Grid columns as laid out: the width over the step from the first cell to the second. */
    private static int columns(ViewGroup rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        // For example, a width of 1080 with cells starting at 0 and 360 gives a step of 360 and so
        // 3 columns; rounding absorbs item spacing.
        return Math.round(rv.getWidth() / (float) (rv.getChildAt(1).getLeft() - rv.getChildAt(0).getLeft()));
    }

    @Test
    public void wallpapersListLoadMoreAndOpenStickersFailOnTheirUrl() throws Exception {
        // The first page has two items, "a" and "b"; the page at 30 has one, "c".
        routes.put("/w0", "{\"\":{\"\":[{\"\":\"a\"},{\"\":\"b\"}]}}");
        routes.put("/w30", "{\"\":{\"\":[{\"\":\"c\"}]}}");
        SearchActivity a = search();

        RecyclerView one = page(a, 6, a.wallFragment1);
        assertTrue(one.getAdapter() instanceof WallOneAdapter);
        assertEquals(2, one.getChildCount());
        // The first wallpaper page lays out three columns, the second two.
        assertEquals(3, columns(one));
        List<String> added = insertions(one);
        assertEquals(3, loadMore(a.wallFragment1).getChildCount()); // keyword + 30
        assertEquals(List.of("2+1"), added); // the page is appended as new rows
        // Row 2 is the appended item, so its link is "c".
        assertEquals("c", open(a, one, 2));

        RecyclerView two = page(a, 7, a.wallFragment2);
        assertTrue(two.getAdapter() instanceof WallOneAdapter);
        assertEquals(2, two.getChildCount());
        assertEquals(2, columns(two));
        // The second wallpaper page opens the item's value as its link.
        assertEquals("a", open(a, two, 0));
        added = insertions(two);
        assertEquals(3, loadMore(a.wallFragment2).getChildCount());
        assertEquals(List.of("2+1"), added);

        // Sticker URLs start with the page offset ("0" + keyword): malformed, the refresh and load more fail.
        RecyclerView sticker = page(a, 8, a.stickerFragment);
        assertNull(sticker.getAdapter());
        assertNull((loadMore(a.stickerFragment)).getAdapter());
    }

    @Test
    public void appSourcesListLoadMoreAndOpen() throws Exception {
        routes.put("/w1", "ab"); // VxatApp: the hidden markers split the page into one item per character
        routes.put("/w2", "c");
        routes.put("/w", "{\"\":[{\"\":\"5\"}]}"); // HlxApp and HlxSqApp: the keyword is the whole URL
        SearchActivity a = search();

        ViewGroup vxat = page(a, 9, a.vxatAppFragment);
        assertEquals(2, vxat.getChildCount());
        // Row 1 comes from the character "b" and shows "bb" as its name.
        assertEquals("bb", text(vxat, 1, R.id.name));
        List<String> added = insertions((RecyclerView) vxat);
        assertEquals(3, loadMore(a.vxatAppFragment).getChildCount());
        assertEquals(List.of("2+1"), added);
        // The appended third row comes from the second page's "c" and opens "cc".
        assertEquals("cc", open(a, vxat, 2));

        ViewGroup hlx = page(a, 10, a.hlxAppFragment);
        // The same item gives "5" as name, "55" as content and "5" as link.
        assertEquals("5", text(hlx, 0, R.id.name));
        assertEquals("55", text(hlx, 0, R.id.content));
        assertEquals("5", open(a, hlx, 0));

        ViewGroup sq = page(a, 11, a.hlxSqAppFragment);
        assertEquals("5", text(sq, 0, R.id.song));
        assertEquals("", text(sq, 0, R.id.singer)); // SimpleDateFormat("") of the time
        assertEquals("5", open(a, sq, 0));

        // Their next pages put the offset first ("20" + keyword): malformed, load more fails, the lists stay.
        assertEquals(1, loadMore(a.hlxAppFragment).getChildCount());
        assertEquals(1, loadMore(a.hlxSqAppFragment).getChildCount());
    }

    @Test
    public void everySearchPageCanBeMadeAgainAsTheFrameworkRestoresIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Class<?> page : List.of(SniffWebFragment.class, MusicOneFragment.class, MusicTwoFragment.class, WallFragment.class,
                StickerFragment.class, VxatAppFragment.class, HlxAppFragment.class, HlxSqAppFragment.class, HcWallFragment.class,
                AppListFragment.class)) {
            // instantiate creates each class by reflection, so a page without a public no-argument
            // constructor throws here.
            assertEquals(page, android.app.Fragment.instantiate(host, page.getName()).getClass()); // by its no-argument constructor
        }
    }

    /** Shows HcWallFragment in a plain activity (no screen hosts it); its page loads load as successful. */
    private static WebView hcWall(FragmentActivity host, HcWallFragment f) throws Exception {
        // commitNow attaches the fragment and builds its view before returning, so the private
        // field below is already set.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The WebView is private, so reflection reads it for the shadow.
        Field field = HcWallFragment.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(f);
        // Runs the page-finished callbacks as though the load had succeeded.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle(); // lazyLoad -> autoRefresh -> loadUrl
        return web;
    }

    @Test
    public void hcWallLoadsItsPageAndListsTheHtml() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HcWallFragment f = new HcWallFragment("http://127.0.0.1/hc");
        WebView web = hcWall(host, f);
        // The base URL gets the page number 1 appended.
        assertEquals("http://127.0.0.1/hc1", shadowOf(web).getLastLoadedUrl());
        // The page's HTML is read by evaluating this script.
        assertEquals("document.documentElement.outerHTML", shadowOf(web).getLastEvaluatedJavascript());

        // No page loads under Robolectric: hand back the HTML as the page's script would (a JSON string).
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<i>\"");
        RecyclerView rv = settle(f);
        assertTrue(rv.getAdapter() instanceof HcWallAdapter);
        // "<i>" has three characters, so three items.
        assertEquals(3, rv.getChildCount()); // hidden markers: one item per character
        assertEquals(2, columns(rv));
        rv.getChildAt(0).performClick();
        assertNull(shadowOf(host).getNextStartedActivity()); // its item click does nothing
    }

    @Test
    public void hcWallWithoutAWebUrlGetsNoHtmlAndNoList() throws Exception {
        // "hc" is no web URL, so nothing loads and no HTML comes back.
        HcWallFragment f = new HcWallFragment("hc");
        WebView web = hcWall(Robolectric.buildActivity(FragmentActivity.class).setup().get(), f);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertNull(settle(f).getAdapter());
    }

    @Test
    public void wallPageThatIsNoJsonLeavesNoList() throws Exception {
        // The wall page at offset 0 answers with HTML instead of JSON.
        routes.put("/w0", "<html>");
        server = TestSupport.serve(routes);
        WallFragment f = new WallFragment(TestSupport.url(server, "/w"), false);
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNull(settle(f).getAdapter()); // JsonSyntaxException caught, refresh ended
    }

    @Test
    public void stickerItemsNeedNumericSizesAndOpenInTheBrowser() {
        // The sticker refresh never gets a page (above), so its adapter is run in a list by hand.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare list in a plain activity hosts the adapter without any fragment.
        RecyclerView rv = new RecyclerView(host);
        host.setContentView(rv);
        HashMap<String, Object> item = new HashMap<>();
        item.put("", "64");
        BaseAdapter<HashMap<String, Object>> adapter = new StickerAdapter(new ArrayList<>(List.of(item)));
        // The click listener's argument is passed as given.
        adapter.setOnItemClickListener(new StickerItemClickListener(1));
        rv.setAdapter(adapter);
        // The row click opens BrowserActivity with the item's value "64".
        assertEquals("64", open(host, rv, 0));
        item.put("", "x"); // its size is parsed with no catch
        // notifyDataSetChanged rebinds the row, the size "x" is parsed there, and the
        // NumberFormatException escapes from the call.
        assertThrows(NumberFormatException.class, adapter::notifyDataSetChanged);
    }
}
