// Stand-in for ImmersionBar (com.geyifeng.immersionbar:immersionbar): styles an activity's status and navigation bars.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    /** Fit mode; 2: the title-bar view of the params gets the status-bar height added to its top margin. */
    public int fitsStatusBarType;
    public BarParams barParams = new BarParams();

    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Each call makes a fresh instance, so settings from an earlier with() on the same
        // activity are not kept; ImmersionBar itself reuses one instance per activity.
        return new ImmersionBar(activity);
    }

    /** Transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        barParams.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Navigation-bar colour, a colour resource. */
    public ImmersionBar navigationBarColor(int colorRes) {
        barParams.navigationBarColorRes = colorRes;
        return this;
    }

    /** Lays the content out behind the status bar. */
    public ImmersionBar فمضﺝ() {
        barParams.behindStatusBar = true;
        return this;
    }

    /** Dark status-bar icons and text (for a light bar). */
    public ImmersionBar statusBarDarkFont(boolean dark) {
        barParams.statusBarDarkFont = dark;
        return this;
    }

    /** Dark navigation-bar icons (for a light bar). */
    public ImmersionBar navigationBarDarkIcon(boolean dark) {
        barParams.navigationBarDarkIcon = dark;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        BarParams params = barParams;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (params.statusBarColor != null) {
            window.setStatusBarColor(params.statusBarColor);
        }
        if (params.navigationBarColorRes != 0) {
            window.setNavigationBarColor(activity.getColor(params.navigationBarColorRes));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = set(flags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, params.behindStatusBar);
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, params.statusBarDarkFont);
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, params.navigationBarDarkIcon);
        decor.setSystemUiVisibility(flags);

        View titleBar = params.titleBarView;
        if (fitsStatusBarType == 2 && titleBar != null
                && titleBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            // Each init() adds the height again, e.g. a 24 px bar after two calls gives 48 px,
            // where ImmersionBar tags the view so the margin is added only once.
            lp.topMargin += statusBarHeight();
            titleBar.setLayoutParams(lp);
        }
    }

    private static int set(int flags, int bits, boolean on) {
        return on ? flags | bits : flags & ~bits;
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
