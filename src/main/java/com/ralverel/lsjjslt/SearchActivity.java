/*
 * A search screen where the user types a query, picks one of six search modes from a pop-up
 * picker, and gets a ViewPager2 of result fragments with matching tabs. The text in the switch
 * button is the current mode. The edit field holds the query. switchTab turns the two into a new
 * list of fragments and titles, and the tab-title callbacks read that title list by position. A
 * text watcher changes the search label and hides the results when the query is emptied. Search
 * starts from a label click or the keyboard's search key. The fragment fields are kept so Back and
 * destroy can reach the web fragment's WebView.
 */
package com.ralverel.lsjjslt;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.SwitchListAdapter;
import com.ralverel.lsjjslt.adapter.ViewPager2Adapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivitySearchBinding;
import com.ralverel.lsjjslt.fragment.HlxAppFragment;
import com.ralverel.lsjjslt.fragment.HlxSqAppFragment;
import com.ralverel.lsjjslt.fragment.MusicOneFragment;
import com.ralverel.lsjjslt.fragment.MusicTwoFragment;
import com.ralverel.lsjjslt.fragment.SniffAudioFragment;
import com.ralverel.lsjjslt.fragment.SniffImageFragment;
import com.ralverel.lsjjslt.fragment.SniffVideoFragment;
import com.ralverel.lsjjslt.fragment.SniffWebFragment;
import com.ralverel.lsjjslt.fragment.StickerFragment;
import com.ralverel.lsjjslt.fragment.VxatAppFragment;
import com.ralverel.lsjjslt.fragment.WallFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.MusicTabConfigurator;
import callback.SearchClickListener;
import callback.SwitchItemClickListener;
import callback.SwitchLayoutClickListener;
import callback.WallTabConfigurator;
import listener.SwitchButtonClickListener;
import util.FileSizeFormatter;

/**
 * Every string the screen shows or compares is produced at runtime by stringDecrypt, or by
 * decodeText inside the text watcher, not written inline.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Pages for the pager, rebuilt on each switchTab call; kept in the same order as titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels read by index in the tab-title callbacks, so entry i must name fragments entry i.
     */
    private List<String> titles = new ArrayList<>();

    // Fragment声明区
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffWebFragment sniffWebFragment;
    public StickerFragment stickerFragment;
    public VxatAppFragment vxatAppFragment;
    /**
     * Both wall pages use the same class and keyword and differ only in the boolean passed to the
     * constructor.
     */
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;

    private void initData() {
    }

    /**
     * Closes the picker, makes the chosen entry's value the new mode and hint, marks the row
     * selected, then rebuilds the pages for that mode with the current query.
     */
    private void onSwitchItemClick(SwitchListAdapter adapter, View view, HashMap hashMap, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        FileSizeFormatter.swapCards(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(hashMap.get(stringDecrypt("", 120))));
        binding.searchEdit.setHint(String.valueOf(hashMap.get(stringDecrypt("", 120))));
        adapter.setSelection(position);
        switchTab(String.valueOf(hashMap.get(stringDecrypt("", 120))), String.valueOf(binding.searchEdit.getText()));
    }

    /**
     * Closes the picker without changing the mode or selection.
     */
    private void onSwitchOverlayClick(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        FileSizeFormatter.swapCards(binding.getRoot(), binding.switchCard, binding.switchButton);
    }

    /**
     * Hides the keyboard first so it does not cover the picker, then shows the overlay and swaps
     * the button into the card, the reverse argument order of the two closing paths.
     */
    private void onSwitchButtonClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 120));
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        FileSizeFormatter.swapCards(binding.getRoot(), binding.switchButton, binding.switchCard);
    }

    /**
     * The label acts as the submit control only while it matches one decoded constant; with any
     * other text, a tap behaves like Back.
     */
    private void onSearchClick(View view) {
        if (binding.searchText.getText().equals(stringDecrypt("", 120))) {
            // Checks the label text, not the query, so an empty label does nothing here.
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 120));
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Used by method reference in switchTab for the web and app modes; like the two below, it
     * returns titles.get(position), which throws if the title list is shorter than the pager.
     */
    private void setTabTitleAlt(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Reached only through applyMusicTabTitle.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Reached only through applyWallTabTitle.
     */
    private void setWallTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    // 供外部回调类调用的入口
    public static void applyMusicTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        // These static bridges let listener objects that hold this activity reach the private
        // handlers.
        activity.setTabTitle(tab, position);
    }

    public static void dispatchSwitchItemClick(SearchActivity activity, SwitchListAdapter adapter, View view, HashMap hashMap, int position) {
        activity.onSwitchItemClick(adapter, view, hashMap, position);
    }

    public static void dispatchSearchClick(SearchActivity activity, View view) {
        activity.onSearchClick(view);
    }

    public static void applyWallTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setWallTabTitle(tab, position);
    }

    public static void dispatchSwitchOverlayClick(SearchActivity activity, View view) {
        activity.onSwitchOverlayClick(view);
    }

    public static void dispatchSwitchButtonClick(SearchActivity activity, View view) {
        activity.onSwitchButtonClick(view);
    }

    /**
     * Exposes the view binding to objects that receive this activity.
     */
    public ActivitySearchBinding getBinding() {
        return binding;
    }

    /**
     * Sets up the status bar, the query watcher, the picker data and the listeners, then builds
     * the first pages from the current button text and query. With an empty query that call just
     * hides the tabs and pager.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 状态栏设置
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.color_background)
                .فمضﺝ()
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        // 绑定事件监听
        binding.searchEdit.addTextChangedListener(new TextWatcher() {

            // 解码混淆的字符串常量
            public static String decodeText(String str) {
                // Each pair of input characters becomes one byte: the position of the first in the
                // lookup string gives the high four bits, the second the low four. The first byte
                // is then XORed with 0x4a, and every later byte with the previous output byte and
                // 0x53. Any exception is printed and gives an empty string.
                try {
                    int length = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    byte mask = (byte) 83;
                    byte value = (byte) (bytes[0] ^ 0x4a);
                    bytes[0] = value;
                    for (int i = 1; i < length; i++) {
                        value = (byte) (value ^ bytes[i] ^ mask);
                        bytes[i] = value;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // An empty query sets the label to one decoded value and hides the results; any
                // text sets it to another value, which onSearchClick compares against.
                if (TextUtils.isEmpty(sequence)) {
                    binding.searchText.setText(decodeText(""));
                    // The transition has to start before the visibility changes so AutoTransition
                    // animates the tabs and pager collapsing.
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                } else {
                    binding.searchText.setText(decodeText(""));
                }
            }

            @Override
            public final void afterTextChanged(Editable sequence) {
            }
        });

        // 数据源
        String[] titles = {
                stringDecrypt("", 120), stringDecrypt("", 120), stringDecrypt("", 120),
                stringDecrypt("", 120), stringDecrypt("", 120), stringDecrypt("", 120)};
        // The titles, text and image arrays run in parallel, with six entries each, one per picker
        // row.
        String[] text = {
                stringDecrypt("", 120), stringDecrypt("", 120), stringDecrypt("", 120),
                stringDecrypt("", 120), stringDecrypt("", 120), stringDecrypt("", 120)};
        String[] image = {
                stringDecrypt("", 120), stringDecrypt("", 120), stringDecrypt("", 120),
                stringDecrypt("", 120), stringDecrypt("", 120), stringDecrypt("", 120)};
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        // The bound 6 must stay equal to the array lengths or the lookups overflow.
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> map = new HashMap<>();
            // Each row map holds three keys; onSwitchItemClick later reads one of these keys back
            // to get the chosen mode.
            map.put(stringDecrypt("", 120), titles[i]);
            map.put(stringDecrypt("", 120), text[i]);
            map.put(stringDecrypt("", 120), image[i]);
            list.add(map);
        }

        // 适配器设置
        SwitchListAdapter switchListAdapter = new SwitchListAdapter(list);

        // 监听实例化
        SearchClickListener searchClickListener = new SearchClickListener(0, this);
        // Each listener is given this activity, and the item listener also gets the adapter so it
        // can pass both to the item handler.
        SwitchItemClickListener switchItemClickListener = new SwitchItemClickListener(this, switchListAdapter);
        SwitchLayoutClickListener switchLayoutClickListener = new SwitchLayoutClickListener(1, this);

        // The item listener is set before the adapter is attached to the list.
        switchListAdapter.setOnItemClickListener(switchItemClickListener);
        binding.switchRv.setAdapter(switchListAdapter);

        // 绑定事件
        binding.switchLayout.setOnClickListener(switchLayoutClickListener);
        binding.switchButton.setOnClickListener(new SwitchButtonClickListener(3, this));
        binding.searchText.setOnClickListener(searchClickListener);
        // The keyboard's search action repeats the submit path of onSearchClick without the label
        // comparison, but still needs a non-empty label.
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 120));
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                // Consuming the search action stops the default editor handling for it.
                return true;
            }
            // Other actions fall through to the default handling.
            return false;
        });

        // 初始化页面
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));

        // 初始化数据
        initData();
    }

    /**
     * Back goes through the web page history only when the mode matches a decoded constant, the
     * web fragment exists and the first page is shown; every other case finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (binding.switchButton.getText().equals(stringDecrypt("", 120)) && sniffWebFragment != null && binding.viewpager.getCurrentItem() == 0) {
            // When back() reports true, the WebView is also sent back one page and the screen
            // stays open.
            if (sniffWebFragment.mAgentWeb.back()) {
                WebView webView = sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Clears both lists, then either hides everything for an empty keyword or builds the page set
     * whose decoded constant equals the mode text. Each branch creates new fragments, so no page
     * state carries over between searches.
     */
    private void switchTab(String string, String keyword) {
        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(keyword)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            // The branches are separate ifs, each appending to the same two lists, with the titles
            // added in the same order as the pages.
            if (string.equals(stringDecrypt("", 120))) {
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                // Only the web page gets the keyword; the image, video and audio pages are built
                // without it.
                sniffWebFragment = new SniffWebFragment(keyword);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this, fragments);
                // Setting the offscreen limit to the page count keeps every page alive after it is
                // first loaded.
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                // TabLayoutMediator.attach throws if the pager has no adapter, so the adapter must
                // be set before the mediator below.
                binding.viewpager.setAdapter(pagerAdapter);
                //是否允许滑动
                binding.viewpager.setUserInputEnabled(false);
                // 标签栏设置
                new TabLayoutMediator(binding.tabs, binding.viewpager, this::setTabTitleAlt).attach();
            }
            if (string.equals(stringDecrypt("", 120))) {
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                // Both music pages get the same keyword and use MusicTabConfigurator for their
                // titles.
                musicOneFragment = new MusicOneFragment(keyword);
                musicTwoFragment = new MusicTwoFragment(keyword);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(pagerAdapter);
                //是否允许滑动
                binding.viewpager.setUserInputEnabled(true);
                // 标签栏设置
                new TabLayoutMediator(binding.tabs, binding.viewpager, new MusicTabConfigurator(this)).attach();
            }
            if (string.equals(stringDecrypt("", 120))) {
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                // wallFragment1 gets false and wallFragment2 gets true; the sticker page comes
                // third, which the three titles above must match.
                wallFragment1 = new WallFragment(keyword, false);
                wallFragment2 = new WallFragment(keyword, true);
                stickerFragment = new StickerFragment(keyword);
                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(pagerAdapter);
                //是否允许滑动
                binding.viewpager.setUserInputEnabled(true);
                // 标签栏设置
                new TabLayoutMediator(binding.tabs, binding.viewpager, new WallTabConfigurator(this)).attach();
            }
            if (string.equals(stringDecrypt("", 120))) {
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                titles.add(stringDecrypt("", 120));
                // The three app pages share the keyword and reuse setTabTitleAlt for their labels.
                vxatAppFragment = new VxatAppFragment(keyword);
                hlxAppFragment = new HlxAppFragment(keyword);
                hlxSqAppFragment = new HlxSqAppFragment(keyword);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(pagerAdapter);
                //是否允许滑动
                binding.viewpager.setUserInputEnabled(true);
                // 标签栏设置
                new TabLayoutMediator(binding.tabs, binding.viewpager, this::setTabTitleAlt).attach();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the web fragment from the last switchTab that built it is handled, and its WebView
        // is destroyed before the superclass teardown.
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }

    // 解码混淆的字符串常量
    public static String stringDecrypt(String str, int key) {
        // Decodes hex-style character pairs through the lookup string, like decodeText, but the
        // XOR chain uses a key-derived mask.
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With key 120 the mask is 0x78 ^ 0x24 = 0x5C.
            byte mask = (byte) (key ^ 0x24);
            // Worked example: raw bytes 0x41, 0x1E give 0x41 ^ 0x40 = 0x01, then 0x01 ^ 0x1E ^
            // 0x5C = 0x43.
            byte value = (byte) (bytes[0] ^ 0x40);
            bytes[0] = value;
            for (int i = 1; i < length; i++) {
                // Each output byte depends on all the ones before it, so decoding must run front
                // to back.
                value = (byte) (value ^ bytes[i] ^ mask);
                bytes[i] = value;
            }
            // The charset is named by the string literal here; any exception during decoding is
            // printed and gives an empty string, so callers never get null.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
