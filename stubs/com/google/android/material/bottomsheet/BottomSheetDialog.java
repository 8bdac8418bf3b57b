// Stand-in for Material's BottomSheetDialog (com.google.android.material:material): a full-width dialog at the bottom of the screen.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /** The app's id {@code design_bottom_sheet} (res/values/ids.xml), 0 if not declared. */
    static int sheetId(Context context) {
        return context.getResources().getIdentifier("design_bottom_sheet", "id", context.getPackageName());
    }

    /** Shows {@code view} inside the sheet: a FrameLayout with the id {@code design_bottom_sheet}. */
    @Override
    public void setContentView(View view) {
        FrameLayout sheet = new FrameLayout(getContext());
        int id = sheetId(getContext());
        if (id != 0) {
            sheet.setId(id);
        }
        ViewGroup.LayoutParams own = view.getLayoutParams();
        int height = own != null && own.height != ViewGroup.LayoutParams.MATCH_PARENT
                ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        sheet.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Material's BottomSheetDialog puts the sheet in a CoordinatorLayout with a
        // BottomSheetBehavior; this stub has no behavior, so the sheet cannot be dragged,
        // collapsed or swiped down to dismiss.
        super.setContentView(sheet, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        placeWindow();
    }

    /** Full width at the bottom, over a dimmed screen; the sheet's own content draws its background. */
    private void placeWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
    }
}
