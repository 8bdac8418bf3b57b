/*
 * Runs on the Timer's thread and deletes everything under the cache directory depth first. It then
 * posts to the main looper to close FileSizeFormatter.loadingDialog and show a toast.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralverel.lsjjslt.fragment.FourFragment;

import java.io.File;
import java.util.TimerTask;

// Clears the app's cache, then closes the loading dialog and tells the user
public class CacheTimerTask extends TimerTask {

    private final Context context;

    public CacheTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        // Dialog and toast work is posted to the main thread because run executes on the Timer
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (FileSizeFormatter.loadingDialog != null) {
                FileSizeFormatter.loadingDialog.dismiss();
            }
            Toast.makeText(context, FourFragment.stringDecrypt("", 50), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Children are deleted first because File.delete removes a directory only when it is empty; a
     * plain file lists as null and is deleted at once.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
