/*
 * Shows the shared FirstActivity.task data in a vertical RecyclerView through TaskAdapter, with
 * the back button acting as a system back press.
 */
package com.ralverel.lsjjslt;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralverel.lsjjslt.adapter.TaskAdapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityTaskBinding;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.back.setOnClickListener(v -> onBackPressed());
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(new TaskAdapter(FirstActivity.task));
    }
}
