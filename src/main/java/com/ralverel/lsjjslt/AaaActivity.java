/*
 * Styles the system bars for this screen, then makes the back view trigger the platform back
 * action and passes both card views to FileSizeFormatter.setRoundCorners with fixed values before
 * calling initData.
 */
package com.ralverel.lsjjslt;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityAaaBinding;
import util.FileSizeFormatter;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.blue);
        immersionBar.فمضﺝ();
        immersionBar.statusBarDarkFont(false);
        // The navigation bar icons are dark unless the configuration's uiMode equals exactly 33;
        // any other combination of uiMode bits selects dark icons.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        binding.back.setOnClickListener(v -> onBackPressed());
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        
        initData();
    }

    private void initData() {
    }
}
