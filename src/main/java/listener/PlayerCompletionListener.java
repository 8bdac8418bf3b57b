/*
 * Dismisses its BottomSheetDialog when the MediaPlayer reports that playback has reached the end.
 */
package listener;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// Closes the play sheet when the song ends.
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BottomSheetDialog dialog;

    public PlayerCompletionListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        dialog.dismiss();
    }
}
