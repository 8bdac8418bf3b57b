/*
 * Runs once the play dialog is showing, when findViewById can find the design_bottom_sheet frame.
 * The fragment supplies the context for the dp conversion, and dialogBinding supplies the handle
 * line that is resized.
 */
package listener;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.DialogMusicPlayBinding;

import java.util.Objects;

import util.FileSizeFormatter;

// Expands the play sheet when shown and widens the handle line while it slides.
public final class PlayerShowListener implements DialogInterface.OnShowListener {
    public final BaseFragment<?> fragment;
    public final BottomSheetDialog dialog;
    public final DialogMusicPlayBinding dialogBinding;

    public PlayerShowListener(BaseFragment<?> fragment, BottomSheetDialog dialog, DialogMusicPlayBinding dialogBinding) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        // Fails at once if the layout has no such frame, before BottomSheetBehavior.from is
        // reached.
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // Opens at full height instead of the collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dialogBinding.line.getLayoutParams();
                // slideOffset is 1 when expanded, 0 when collapsed and down to -1 when hidden, so
                // the width runs 80, 40 and 0 dp; e.g. 0.5 gives 60 dp.
                params.width = FileSizeFormatter.dpToPx(fragment.context, 40 * (1 + slideOffset));
                dialogBinding.line.setLayoutParams(params);
            }
        });
    }
}
