/*
 * Lists every Aria download task and keeps each row current from Aria's task events. initActivity
 * styles the bars and cards, then initData registers this screen with Aria, loads the tasks into
 * mData and binds DownAdapter. Aria events reach the task and on handlers through the generated
 * listener proxy: status changes call updateState and progress ticks call setProgress. A two-entry
 * pop-up menu removes all tasks, either keeping or deleting the downloaded files.
 */
package com.ralverel.lsjjslt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.DownAdapter;
import com.ralverel.lsjjslt.adapter.SwitchListAdapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ActivityDownBinding;
import util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownActivity extends BaseActivity<ActivityDownBinding> {
    private DownAdapter mAdapter;
    /**
     * Handed to DownAdapter; the removal entries clear this list and then tell the adapter to
     * redraw.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.navigationBarColor(R.color.blue);
        mImmersionBar.فمضﺝ();
        mImmersionBar.statusBarDarkFont(false);
        // Navigation icons are dark except when uiMode is exactly 33 (night yes plus normal type).
        mImmersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        mImmersionBar.init();

        binding.back.setOnClickListener(v -> onBackPressed());
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registering lets Aria deliver task events to this activity through the proxy; the
        // handlers below use mAdapter, which is built a few statements later.
        Aria.download(context).register();//注册
        // Keeps up to 9999 off-screen row views cached instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        // A null or empty list leaves mData empty; reverse then flips the order Aria returned.
        List<AbsEntity> allTasks = Aria.download(this).getTotalTaskList();
        if (allTasks != null && !allTasks.isEmpty()) {
            mData.addAll(allTasks);
        }
        Collections.reverse(mData);
        //刷新数据
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);

        // Two menu entries built as title/detail maps, like the list in BrowserActivity.
        String[] titles = {stringDecrypt("", 69), stringDecrypt("", 69)};
        String[] details = {stringDecrypt("", 69), stringDecrypt("", 69)};
        ArrayList<HashMap<String, Object>> arraylist = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(stringDecrypt("", 69), titles[i]);
            map.put(stringDecrypt("", 69), details[i]);
            arraylist.add(map);
        }
        BaseAdapter<HashMap<String, Object>> switchAdapter = new SwitchListAdapter(arraylist);
        // Both entries close the pop-up first. The first removes every task with
        // removeAllTask(false) and the second with removeAllTask(true); Aria's flag decides
        // whether the downloaded files are deleted too. Either way the list is cleared and
        // redrawn.
        switchAdapter.setOnItemClickListener((view, data, pos) -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            FileSizeFormatter.swapCards(binding.getRoot(), binding.switchCard, binding.iconCard);
            if (titles[0].equals(data.get(stringDecrypt("", 69)))) {
                Aria.download(this).removeAllTask(false);
                mData.clear();
                binding.rv.getAdapter().notifyDataSetChanged();
            }
            if (titles[1].equals(data.get(stringDecrypt("", 69)))) {
                Aria.download(this).removeAllTask(true);
                mData.clear();
                binding.rv.getAdapter().notifyDataSetChanged();
            }
        });
        binding.switchRv.setAdapter(switchAdapter);
        binding.switchLayout.setOnClickListener(view -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            FileSizeFormatter.swapCards(binding.getRoot(), binding.switchCard, binding.iconCard);
        });
        binding.iconCard.setOnClickListener(view -> {
            binding.switchLayout.setVisibility(View.VISIBLE);
            FileSizeFormatter.swapCards(binding.getRoot(), binding.iconCard, binding.switchCard);
        });
    }

    // Decodes a hex string whose bytes are chained with XOR against the key
    public static String stringDecrypt(String str, int key) {
        // Uses the same scheme as BrowserActivity.stringDecrypt but with other constants: 106 for
        // the first byte and key ^ 82 for the chain, so key 69 gives 69 ^ 82 = 23.
        try {

            int len = str.length();
            int count = len / 2;
            char[] hb = str.toCharArray();
            byte[] b = new byte[count];
            for (int i = 0; i < count; i++) {
                int pos = i * 2;
                int firstbyte = "".indexOf(hb[pos]) << 4;
                b[i] = (byte) (firstbyte | "".indexOf(hb[pos + 1]));
            }
            byte lastbyte = (byte) (key ^ 82);
            b[0] ^= 106;
            for (int i = 1; i < b.length; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ lastbyte);
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Status events refresh the row for the task's entity through updateState.
     */
    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Running events repeat while bytes arrive and only update progress.
     */
    public void taskRunning(DownloadTask task) {
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskFail(DownloadTask task) {
        // Unlike the other handlers, this one skips a null task or a null entity.
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

}
