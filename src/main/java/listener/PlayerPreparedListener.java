/*
 * Runs once the fragment's MediaPlayer is prepared. It sizes the slider to the duration, labels
 * slider values as times, and pauses following while the slider is dragged. Then it starts
 * playback and the progress runnable.
 */
package listener;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.ralverel.lsjjslt.fragment.MusicOneFragment;

// Starts the prepared song, follows it on the slider and seeks where the slider is released.
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicOneFragment fragment;

    public PlayerPreparedListener(MusicOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The range is 0 to the duration in ms, so a slider value is also a seekTo position.
        fragment.seekBar.setValueTo(mediaPlayer.getDuration());
        fragment.seekBar.setLabelFormatter(value -> fragment.formatTime((int) value));
        fragment.seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
                // followProgress false keeps the progress runnable from moving the thumb under the
                // user's finger.
                fragment.followProgress = false;
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                // Seeks to where the thumb was released, then lets the runnable move the slider
                // again.
                fragment.mediaPlayer.seekTo((int) slider.getValue());
                fragment.followProgress = true;
            }
        });
        mediaPlayer.start();
        // Starts the fragment's update loop, which PlayerDismissListener removes when the sheet
        // closes.
        fragment.handler.post(fragment.runnable);
    }
}
