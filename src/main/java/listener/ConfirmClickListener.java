/*
 * Confirm button of FirstActivity. It cancels the activity's timer, starts MainActivity and
 * finishes FirstActivity, so Back does not return to it.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.ralverel.lsjjslt.FirstActivity;
import com.ralverel.lsjjslt.MainActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int n;
    public final FirstActivity activity;

    public ConfirmClickListener(int n, FirstActivity activity) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.timer.cancel();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
