/*
 * Builds a bottom-sheet player for one tapped row and drives the fragment's shared MediaPlayer,
 * Handler and Runnable from it. On tap the sheet is inflated, shown and filled from the row map.
 * The player is then reset, given the row's source and prepared asynchronously, and playback and
 * the handler's polling start only once preparation completes. Dismissing the sheet stops the
 * polling and resets the player, so the next tap starts from an idle player.
 */
package actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.MusicTwoAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.DialogMusicPlayBinding;
import com.ralverel.lsjjslt.fragment.MusicTwoFragment;
import com.ralverel.lsjjslt.fragment.MusicTwoFragmentCallback;

import java.io.IOException;
import java.util.HashMap;

import listener.PlayerCompletionListener;
import listener.PlayerShowListener;
import util.FileSizeFormatter;

// MusicTwoAdapter's item click: plays the tapped song in the play sheet with MusicTwoFragment's player.
public final class MusicPlayClickListener implements BaseAdapter.OnItemClickListener {
    /**
     * Supplies the fragment whose mediaPlayer, handler, runnable, seekBar and is flag every tap
     * reuses; no player is created here.
     */
    public final MusicTwoFragmentCallback cb;

    public MusicPlayClickListener(MusicTwoFragmentCallback cb) {
        this.cb = cb;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        MusicTwoFragment fragment = cb.fragment;
        Context context = view.getContext();
        DialogMusicPlayBinding dialogBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        bottomSheetDialog.setOnShowListener(new PlayerShowListener(fragment, bottomSheetDialog, dialogBinding));
        // Runs on any dismissal, whether from button1, a back press or an outside tap. The queued
        // runnable is removed before the reset, so polling does not outlive the sheet.
        bottomSheetDialog.setOnDismissListener(dialog -> {
            fragment.handler.removeCallbacks(fragment.runnable);
            fragment.mediaPlayer.reset();
        });
        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
        FileSizeFormatter.setRoundCorners(context, dialogBinding.getRoot(), 24, 24, 0, 0);
        dialogBinding.title.setText(String.valueOf(item.get(MusicTwoAdapter.stringDecrypt("", 95))));
        dialogBinding.subTitle.setText(String.valueOf(item.get(MusicTwoAdapter.stringDecrypt("", 95))));

        // Stored on the fragment so the shared player code reads this sheet's slider rather than
        // one from an earlier tap.
        fragment.seekBar = dialogBinding.seekbar;
        try {
            // MediaPlayer accepts setDataSource only in the idle state, so the reset clears
            // whatever the previous tap left prepared or playing.
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(String.valueOf(item.get(MusicTwoAdapter.stringDecrypt("", 95))));
            fragment.mediaPlayer.prepareAsync();
            // Fires once preparation ends. The slider range becomes the duration in milliseconds
            // (for example 0 to 215000 for a 3:35 track), and labels are drawn through formatTime.
            fragment.mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                fragment.seekBar.setValueTo(mediaPlayer.getDuration());
                fragment.seekBar.setLabelFormatter(value -> fragment.formatTime((int) value));
                fragment.seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                    @Override
                    public void onStartTrackingTouch(@NonNull Slider slider) {
                        // The is flag is cleared while the thumb is held and set again after the
                        // seek, so it brackets each drag.
                        fragment.is = false;
                    }

                    @Override
                    public void onStopTrackingTouch(@NonNull Slider slider) {
                        // The slider value is in the same millisecond range as getDuration, so it
                        // can be passed straight to seekTo.
                        fragment.mediaPlayer.seekTo((int) slider.getValue());
                        fragment.is = true;
                    }
                });
                // Playback and the handler's first post happen only here, because start() on an
                // unprepared player fails.
                mediaPlayer.start();
                fragment.handler.post(fragment.runnable);
            });
            fragment.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(bottomSheetDialog));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // button1 only dismisses, so cleanup runs through the dismiss listener above.
        dialogBinding.button1.setOnClickListener(v -> bottomSheetDialog.dismiss());
    }
}
