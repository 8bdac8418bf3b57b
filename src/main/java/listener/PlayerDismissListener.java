/*
 * Handles the dismissal of MusicOneFragment's play sheet by stopping the progress runnable and the
 * player.
 */
package listener;

import android.content.DialogInterface;

import com.ralverel.lsjjslt.fragment.MusicOneFragment;

// Stops the progress updates and the playback when the play sheet closes.
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final MusicOneFragment fragment;

    public PlayerDismissListener(MusicOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The pending progress runnable is removed before reset, so it cannot read the player
        // after it has gone back to idle.
        fragment.handler.removeCallbacks(fragment.runnable);
        fragment.mediaPlayer.reset();
    }
}
