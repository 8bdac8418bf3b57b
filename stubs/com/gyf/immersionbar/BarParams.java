// Stand-in for ImmersionBar's BarParams (com.geyifeng.immersionbar:immersionbar): the bar settings ImmersionBar.init() applies.
package com.gyf.immersionbar;

import android.view.View;

public class BarParams {

    /** The title-bar view that is pushed below the status bar when the fit mode is 2. */
    public View titleBarView;

    Integer statusBarColor;
    int navigationBarColorRes;
    boolean behindStatusBar;
    boolean statusBarDarkFont;
    boolean navigationBarDarkIcon;
}
