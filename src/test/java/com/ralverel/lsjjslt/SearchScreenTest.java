/*
 * Robolectric tests for SearchActivity: its type switch menu, search field and text button, the
 * sniffing web page, and the two music pages. A test builds the activity, types a keyword, often a
 * URL on a local TestSupport HttpServer so that the pages fetch from it, and picks a type from
 * switchRv. It then drives tabs, WebViewClient callbacks, SmartRefreshLayout refresh and
 * load-more, and MediaPlayer through Robolectric shadows. Background work is awaited with
 * TestSupport.idleUntil or by idling the main looper. Each test fills routes before serving, and
 * the server is stopped after it.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.databinding.ActivitySearchBinding;
import com.ralverel.lsjjslt.databinding.DialogMusicPlayBinding;
import com.ralverel.lsjjslt.fragment.MusicOneFragment;
import com.ralverel.lsjjslt.fragment.MusicRefreshCallback;
import com.ralverel.lsjjslt.fragment.MusicTwoFragment;
import com.ralverel.lsjjslt.fragment.MusicTwoFragmentCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Maps request paths to response bodies; a test fills it before calling TestSupport.serve.
     */
    private final HashMap<String, String> routes = new HashMap<>();
    private HttpServer server;

    @After
    public void stop() {
        // Null when the test never started a server.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Launches the screen, types the keyword and picks the first type in the switch menu. */
    private SearchActivity open(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivitySearchBinding b = activity.binding;
        // The keyword goes in before the pick, because picking a type is what builds the pages
        // that use it.
        b.searchEdit.setText(keyword);
        // The menu's rows are laid out by setup(), so child 0 exists.
        b.switchRv.getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void switchMenuPicksATypeAndShowsEveryTypesPages() throws Exception {
        server = TestSupport.serve(routes);
        String keyword = TestSupport.url(server, "/page");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivitySearchBinding b = activity.binding;
        // All six types are both in the adapter and laid out as rows.
        assertEquals(6, b.switchRv.getAdapter().getItemCount());
        assertEquals(6, b.switchRv.getChildCount());
        assertEquals(View.GONE, b.tabs.getVisibility());
        // The switch button looks up the keyboard by a hidden name: getSystemService("") is null.
        assertThrows(NullPointerException.class, b.switchButton::performClick);
        // The throw ends the click before the menu is shown, so it stays INVISIBLE.
        assertEquals(View.INVISIBLE, b.switchLayout.getVisibility());

        b.switchLayout.setVisibility(View.VISIBLE); // the menu as the button would leave it
        // Clicking the menu's own backdrop hides it again.
        b.switchLayout.performClick();
        assertEquals(View.INVISIBLE, b.switchLayout.getVisibility());

        b.searchEdit.setText(keyword);
        b.switchLayout.setVisibility(View.VISIBLE);
        // Picking any row hides the menu and the switch card and shows the tabs with their pages.
        b.switchRv.getChildAt(2).performClick();
        assertEquals(View.INVISIBLE, b.switchLayout.getVisibility());
        assertEquals(View.GONE, b.switchCard.getVisibility());
        assertEquals("", b.switchButton.getText().toString());
        assertEquals("", b.searchEdit.getHint().toString());
        assertEquals(View.VISIBLE, b.tabs.getVisibility());
        assertEquals(View.VISIBLE, b.viewpager.getVisibility());
        // Every type's name is "": all four blocks run, each adding its pages to one list (4 + 2 + 3 + 3).
        assertEquals(12, b.viewpager.getAdapter().getItemCount());
        assertEquals(12, b.tabs.getTabCount());
        // These pages are created as part of the twelve, not on demand.
        assertNotNull(activity.wallFragment2);
        assertNotNull(activity.hlxSqAppFragment);
        // The sniffing page loads the keyword itself as its URL.
        WebView web = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals(keyword, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchTextCancelsUntilTypingAndTheSearchActionsThenRunNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivitySearchBinding b = activity.binding;
        b.searchText.performClick(); // shows its cancel label: back, and the type is not sniffing
        // With nothing typed, the click closes the screen.
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        b = activity.binding;
        b.searchEdit.setText("word");
        assertEquals("", b.searchText.getText().toString()); // its label is hidden
        // Neither the IME search action nor the text button runs anything here: the tabs stay GONE
        // and the screen stays open.
        b.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        b.searchText.performClick();
        assertEquals(View.GONE, b.tabs.getVisibility());
        assertFalse(activity.isFinishing());

        b.switchRv.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, b.tabs.getVisibility());
        b.searchEdit.setText("");
        // Clearing the field hides both the tabs and the pager again.
        assertEquals(View.GONE, b.tabs.getVisibility());
        assertEquals(View.GONE, b.viewpager.getVisibility());
    }

    @Test
    public void sniffingListsEachLoadedResourceAndBackGoesBackInThePageFirst() throws Exception {
        // Only "/a.png" answers, so "/missing" gets a 404.
        routes.put("/a.png", "png");
        server = TestSupport.serve(routes);
        SearchActivity activity = open(TestSupport.url(server, "/page"));
        WebView web = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // Four resources are reported: a 404, a data: URL, and the same image twice.
        client.onLoadResource(web, TestSupport.url(server, "/missing"));
        client.onLoadResource(web, "data:image/png;base64,AA");
        client.onLoadResource(web, TestSupport.url(server, "/a.png"));
        client.onLoadResource(web, TestSupport.url(server, "/a.png"));
        TestSupport.idleUntil(() -> activity.sniffImageFragment.listmap.size() == 1);
        // Idling a further 300 ms gives a second, wrong addition the time to appear before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Every type prefix is "": each probed resource goes to the image list; a 404, a data: URL and a repeat do not.
        assertEquals(1, activity.sniffImageFragment.listmap.size());
        // The single item is also laid out as one row in the image list.
        assertEquals(1, activity.sniffImageFragment.binding.rv.getChildCount());
        assertTrue(activity.sniffVideoFragment.listmap.isEmpty());
        assertTrue(activity.sniffAudioFragment.listmap.isEmpty());

        // Two history entries leave the page with one step back to take.
        shadowOf(web).pushEntryToHistory(TestSupport.url(server, "/page")); // the page, then a link followed in it
        shadowOf(web).pushEntryToHistory(TestSupport.url(server, "/next"));
        // The first back goes back inside the WebView and leaves the activity open; with one entry
        // left, the second back finishes it.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The play sheet's binding, and its title checked against the value the sheet should show. */
    private static DialogMusicPlayBinding sheet(String title) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The material bottom sheet container's first child is the sheet's own inflated layout.
        View root = ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        DialogMusicPlayBinding d = DialogMusicPlayBinding.bind(root);
        assertEquals(title, d.title.getText().toString());
        assertEquals(title, d.subTitle.getText().toString());
        return d;
    }

    /** Waits until the refresh layout takes the call: it refuses one while a refresh or load-more is on. */
    private static void untilTaken(BooleanSupplier call) throws InterruptedException {
        boolean[] taken = {false};
        // Once a call returns true, the short-circuit stops calling, so the taken call is made
        // exactly once.
        TestSupport.idleUntil(() -> taken[0] || (taken[0] = call.getAsBoolean()));
    }

    @Test
    public void musicOneRefreshesOnShowFailsThenListsPlaysInTheSheetAndLoadsMore() throws Exception {
        String mp3 = "http://127.0.0.1:1/a.mp3";
        // Gives this source a 60-second duration so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new MediaInfo(60000, 0));
        // The song page answers with a JSON object whose value is the mp3 URL.
        routes.put("/song", "{\"\":\"" + mp3 + "\"}");
        server = TestSupport.serve(routes);
        SearchActivity activity = open(TestSupport.url(server, "/page"));
        MusicOneFragment f = activity.musicOneFragment;
        SmartRefreshLayout srl = f.binding.srl;
        // Tab 4 is MusicOneFragment's page; showing it starts its first refresh.
        activity.binding.viewpager.setCurrentItem(4); // shown: lazyLoad refreshes
        assertFalse(srl.autoRefresh()); // a refresh is on
        // Its URL is hidden text + page + keyword, "0http://...": malformed, so the refresh finishes failed;
        // only then does the layout take a load-more (whose "1http://..." fails too).
        untilTaken(srl::autoLoadMore);
        // No adapter was ever set, because both requests failed.
        assertNull(f.binding.rv.getAdapter());

        String song = TestSupport.url(server, "/song");
        // A successful list response is fed straight into the fragment's callback: one item whose
        // value is the song page URL.
        new MusicRefreshCallback(f, f.binding).onSuccess(200, "{\"\":[{\"\":\"" + song + "\"}]}");
        assertEquals(1, f.binding.rv.getChildCount());
        f.binding.rv.getChildAt(0).performClick(); // fetches the song's URL, then plays it in the sheet
        TestSupport.idleUntil(f.mediaPlayer::isPlaying);
        // The loading dialog shown during the fetch is gone once play starts.
        assertFalse(FileSizeFormatter.loadingDialog.isShowing());
        // The sheet shows the song page URL as both title and subtitle.
        DialogMusicPlayBinding d = sheet(song);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(d.seekbar.getValue() >= 1000); // the slider spans the song and follows it
        d.button1.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dismiss listener runs from the dialog's handler
        // Closing the sheet resets the player, leaving it IDLE.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(f.mediaPlayer).getState());

        untilTaken(srl::autoRefresh); // the load-more finished
        // The list still holds its one row after the load-more.
        assertEquals(1, f.binding.rv.getChildCount());
    }

    @Test
    public void musicTwoRefreshFailsThenListsAndPlaysWithItsPlayer() throws Exception {
        String src = "[http://127.0.0.1:1/b.mp3]"; // the item's value is a list; the player gets its text
        // Registers the list's text form as a playable 60-second source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new MediaInfo(60000, 0));
        SearchActivity activity = open("word");
        MusicTwoFragment f = activity.musicTwoFragment;
        SmartRefreshLayout srl = f.binding.srl;
        // Tab 5 is MusicTwoFragment's page.
        activity.binding.viewpager.setCurrentItem(5);
        assertFalse(srl.autoRefresh());
        untilTaken(srl::autoLoadMore); // its URL is "": failed
        assertNull(f.binding.rv.getAdapter());

        // A one-item JSON array whose value is a one-element list of the mp3 URL.
        new MusicTwoFragmentCallback(f, f.binding).onSuccess(200, "[{\"\":[\"http://127.0.0.1:1/b.mp3\"]}]");
        f.binding.rv.getChildAt(0).performClick();
        TestSupport.idleUntil(f.mediaPlayer::isPlaying);
        // The sheet's title and subtitle are that list's text form.
        sheet(src).button1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(f.mediaPlayer).getState());
        untilTaken(srl::autoRefresh);
        assertEquals(1, f.binding.rv.getChildCount());
        activity.getFragmentManager().beginTransaction().remove(f).commitNow(); // its view goes: the player is released
        // END is the shadow player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(f.mediaPlayer).getState());
    }
}
