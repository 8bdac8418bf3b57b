/*
 * Robolectric tests that drive the splash screen FirstActivity, then MainActivity and AaaActivity,
 * through their views, dialogs and listeners. splash() runs FirstActivity's setup until it throws,
 * which leaves the activity with its loading dialog showing. Tests then call makeHttpRequest
 * directly and wait through nextDialog or TestSupport.idleUntil, because results reach the screen
 * only when the main looper is idled. FirstActivity.config is static and is read by both screens,
 * so each test fills it before the code that reads it runs.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.HomeToolsAdapter;
import com.ralverel.lsjjslt.adapter.InformListAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.fragment.FourFragment;
import com.ralverel.lsjjslt.fragment.OneFragment;
import com.ralverel.lsjjslt.fragment.ThreeFragment;
import com.ralverel.lsjjslt.fragment.TwoFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.TimerTask;

import crypto.Crypto;
import listener.ConfirmClickListener;
import listener.ImageClickListener;
import timer.UpdateRunnable;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest {

    /**
     * Runs after every test so that no test starts with another test's map, including the null
     * that a failed parse leaves in config.
     */
    @After
    public void reset() {
        FirstActivity.config = new HashMap<>();
    }

    // The splash start stops at LoadingDialog's parseColor("") (see FirstActivityTest); the loading dialog is up by then.
    private static FirstActivity splash() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        // assertThrows runs setup and also fails the test if setup completes; the activity already
        // exists at that point, so get() still returns it.
        assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        return controller.get();
    }

    /**
     * Compares by identity, so `before` must be read before the main looper has shown the new
     * dialog; otherwise the wait runs its full ten seconds and ends in an AssertionError. A dialog
     * of another type fails the cast.
     */
    private static AlertDialog nextDialog(Dialog before) throws InterruptedException {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void servedConfigThatCryptoCannotDecryptIsRetried() throws Exception {
        HashMap<String, String> routes = new HashMap<>();
        routes.put("/config", "{\"\":{\"\":{\"\":\"c2VjcmV0\"}}}");
        HttpServer server = TestSupport.serve(routes);
        try {
            FirstActivity activity = splash();
            Dialog loading = ShadowDialog.getLatestDialog();
            activity.makeHttpRequest(TestSupport.url(server, "/config"));
            AlertDialog choice = nextDialog(loading);
            // The body reached parseConfig; the hidden key is "", so Crypto yields null, config is null and the NPE is caught
            assertNull(Crypto.decrypt("c2VjcmV0", "", ""));
            assertNull(FirstActivity.config);
            assertTrue(choice.isShowing());
            // One failed attempt leaves tries at 1, and the line list checks the item whose
            // position equals tries.
            assertEquals(1, activity.tries);
            assertEquals(1, choice.getListView().getCheckedItemPosition());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void choosingALineRequestsAgainAndNegativeFinishes() throws Exception {
        FirstActivity activity = splash();
        activity.makeHttpRequest("");
        // Reading the latest dialog after makeHttpRequest still yields the loading dialog, because
        // the failure dialog is shown only while nextDialog idles the main looper.
        AlertDialog choice = nextDialog(ShadowDialog.getLatestDialog());
        choice.getListView().performItemClick(null, 3, 3);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // tries becomes the chosen line, then the new request (its hidden URL) fails once more
        AlertDialog again = nextDialog(choice);
        // Trace: choosing position 3 sets tries to 3, and the next failure adds one, so tries and
        // the checked item are both 4.
        assertEquals(4, activity.tries);
        assertEquals(4, again.getListView().getCheckedItemPosition());
        assertFalse(activity.isFinishing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets work that the click posts to the main thread run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureReachingMaxTriesFinishesWithoutLineChoice() throws Exception {
        FirstActivity activity = splash();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Set one below the limit, so this single failure brings tries to exactly MAX_TRIES.
        activity.tries = activity.MAX_TRIES - 1;
        activity.makeHttpRequest("");
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(activity.MAX_TRIES, activity.tries);
        // The loading dialog is dismissed, and no line-choice dialog replaced it as the latest
        // dialog.
        assertFalse(loading.isShowing());
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void countdownLowersTheButtonAndOpensMainAtZero() throws Exception {
        FirstActivity activity = splash();
        activity.duration = 3;
        // One tick run by hand on the test thread: duration goes from 3 to 2 and is shown on the
        // button, and since it has not reached zero, MainActivity is not started yet.
        new UpdateRunnable(1, activity).run();
        assertEquals("2", activity.binding.materialbutton1.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The splash's own timer task, scheduled as parseConfig does (faster), ticks on to zero
        activity.timer.schedule(activity.timerTask, 0, 20);
        // The timer fires on its own thread, and idleUntil keeps draining the main looper so the
        // ticks from 2 to 1 to 0 reach the screen.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(0, activity.duration);
        assertEquals("0", activity.binding.materialbutton1.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTimerStopped(activity);
    }

    private static void assertTimerStopped(FirstActivity activity) {
        // A fresh task, so the IllegalStateException from Timer.schedule can only mean that the
        // timer is cancelled, not that the task was already scheduled.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
            }
        };
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(task, 0));
    }

    @Test
    public void iconOpensConfigLinkAndButtonEntersMainAtOnce() {
        FirstActivity activity = splash();
        HashMap<String, Object> config = new HashMap<>();
        config.put("", "http://127.0.0.1/app");
        FirstActivity.config = config;
        // parseConfig sets these listeners once a config parses
        activity.binding.image.setOnClickListener(new ImageClickListener(0, activity));
        activity.binding.materialbutton1.setOnClickListener(new ConfirmClickListener(2, activity));
        // The icon opens the config's link through an ACTION_VIEW intent, so the link stored above
        // must come back as the intent's data.
        activity.binding.image.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app", view.getDataString());
        activity.binding.materialbutton1.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTimerStopped(activity);
    }

    @Test
    public void mainShowsFourTabsAndEachPageLoadsOnceWhenShown() throws Exception {
        HashMap<String, Object> config = new HashMap<>();
        // MainActivity takes the page titles from the same static config, so the config is set
        // before the activity is built.
        config.put("", "Toolbox");
        FirstActivity.config = config;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the TabLayout is the strip that holds one view per tab; clicking view
        // i selects tab i, which moves the ViewPager2.
        ViewGroup strip = (ViewGroup) activity.binding.tabs.getChildAt(0);
        int[] labels = {R.string.tab_one, R.string.tab_two, R.string.tab_three, R.string.tab_four};
        assertEquals(4, activity.binding.tabs.getTabCount());
        FragmentStateAdapter adapter = (FragmentStateAdapter) activity.binding.viewpager.getAdapter();
        Class<?>[] pages = {OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class};
        // The test relies on createFragment returning the same instance for a position on every
        // call; with fresh instances, the checks on three and on each page would see fragments
        // that were never shown.
        ThreeFragment three = (ThreeFragment) adapter.createFragment(2);
        assertNull(three.binding.rv.getAdapter()); // hidden pages wait for lazyLoad
        for (int i = 0; i < 4; i++) {
            assertEquals(activity.getString(labels[i]), activity.binding.tabs.getTabAt(i).getText().toString());
            strip.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            BaseFragment<?> page = (BaseFragment<?>) adapter.createFragment(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(adapter.containsItem(adapter.getItemId(i))); // the page ids that state restore looks up
            assertEquals(i, activity.binding.viewpager.getCurrentItem());
            assertTrue(page.isVisible());
            assertTrue(page.getView().isShown());
            assertEquals("Toolbox", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        }
        OneFragment one = (OneFragment) adapter.createFragment(0);
        assertTrue(one.binding.rv.getAdapter() instanceof HomeToolsAdapter);
        Object informList = three.binding.rv.getAdapter();
        assertTrue(informList instanceof InformListAdapter);
        // Showing page three a second time must keep the adapter object it got when it was first
        // shown.
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(informList, three.binding.rv.getAdapter()); // loaded once
    }

    @Test
    public void aaaShowsRoundedCardsAndBackCloses() {
        AaaActivity activity = Robolectric.buildActivity(AaaActivity.class).setup().get();
        // Radii in pixels are 18dp and 24dp times the density, so at density 1.0 a is 18 and b is
        // 24, and at 2.0 they are 36 and 48.
        float a = 18 * activity.getResources().getDisplayMetrics().density, b = a * 24 / 18;
        // getCornerRadii lists an x,y pair for top-left, top-right, bottom-right and bottom-left,
        // so card one is rounded only at the top and card two at all four corners; the 1f
        // tolerance absorbs rounding.
        assertArrayEquals(new float[]{a, a, a, a, 0, 0, 0, 0},
                ((GradientDrawable) activity.binding.cardOne.getBackground()).getCornerRadii(), 1f);
        assertArrayEquals(new float[]{b, b, b, b, b, b, b, b},
                ((GradientDrawable) activity.binding.cardTwo.getBackground()).getCornerRadii(), 1f);
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
