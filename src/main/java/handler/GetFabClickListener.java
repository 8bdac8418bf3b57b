/*
 * Click handler for an AtlasActivity button. It queues one Aria download per row of the activity's
 * listmap, then opens DownActivity.
 */
package handler;

import android.content.Intent;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.AtlasActivity;
import com.ralverel.lsjjslt.DownActivity;

import java.util.HashMap;

import util.StoragePaths;

public final class GetFabClickListener implements View.OnClickListener {
    public final AtlasActivity owner;

    public GetFabClickListener(int n, AtlasActivity owner) {
        this.owner = owner;
    }

    // Downloads every listed item with Aria, then opens the download list
    @Override
    public void onClick(View view) {
        for (HashMap<String, Object> map : owner.listmap) {
            // String.valueOf turns a missing entry into the text "null" instead of throwing.
            String url = String.valueOf(map.get(AtlasActivity.stringDecrypt("", 66)));
            // Aria's permission and path-occupancy checks are skipped, and the URL is kept as the
            // task's extend field.
            Aria.download(owner)
                    .load(url)
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .setExtendField(url)
                    .setFilePath(StoragePaths.getDownloadDir() + AtlasActivity.stringDecrypt("", 66) + owner.getString(R.string.app_name) + AtlasActivity.stringDecrypt("", 66) + map.get(AtlasActivity.stringDecrypt("", 66)))
                    .create();
        }
        // Runs as soon as the tasks are created, without waiting for any download to start.
        owner.startActivity(new Intent(owner, DownActivity.class));
    }
}
