/*
 * Countdown tick for FirstActivity. Each run lowers the activity's duration by one and shows it on
 * the button. At zero or below it cancels the timer, opens MainActivity and finishes.
 */
package timer;

import android.content.Intent;

import com.ralverel.lsjjslt.FirstActivity;
import com.ralverel.lsjjslt.MainActivity;

public final class UpdateRunnable implements Runnable {
    public final int n;
    public final FirstActivity activity;

    public UpdateRunnable(int n, FirstActivity activity) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A finishing activity is skipped, so late ticks never touch it.
        if (activity.isFinishing()) {
            return;
        }
        activity.duration--;
        activity.binding.materialbutton1.setText(FirstActivity.stringDecrypt("", 33) + activity.duration);
        if (activity.duration <= 0) {
            activity.timer.cancel();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
