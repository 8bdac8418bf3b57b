// Stand-in for Material's BottomSheetBehavior (com.google.android.material:material): a bottom sheet's state, told to callbacks.
package com.google.android.material.bottomsheet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    /** Used only when the app declares no id to key the view tag with. */
    private static final Map<View, BottomSheetBehavior<?>> UNTAGGED = new WeakHashMap<>();

    private final V sheet;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state = STATE_COLLAPSED;

    private BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
    }

    /** The behavior of {@code view}, created on first use and kept in the view's tag. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        int key = BottomSheetDialog.sheetId(view.getContext());
        Object kept = key != 0 ? view.getTag(key) : UNTAGGED.get(view);
        if (kept instanceof BottomSheetBehavior) {
            return (BottomSheetBehavior<V>) kept;
        }
        // Any view gets a behavior here. Material throws IllegalArgumentException unless the view
        // is a CoordinatorLayout child that declares this behavior.
        BottomSheetBehavior<V> behavior = new BottomSheetBehavior<>(view);
        if (key != 0) {
            view.setTag(key, behavior);
        } else {
            UNTAGGED.put(view, behavior);
        }
        return behavior;
    }

    public int getState() {
        return state;
    }

    /** Moves the sheet to {@code newState}; on the next main-loop turn the callbacks see the slide and the new state. */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        // Jumps to the new state at once, with no animation and no STATE_SETTLING report. Material
        // animates the sheet and reports settling first.
        state = newState;
        sheet.setVisibility(newState == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        main.post(() -> {
            if (state != newState) {
                return;
            }
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                if (newState != STATE_DRAGGING && newState != STATE_SETTLING) {
                    callback.onSlide(sheet, slideOffset(newState));
                }
                callback.onStateChanged(sheet, newState);
            }
        });
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** 1 expanded, 0.5 half expanded, 0 collapsed, -1 hidden. */
    private static float slideOffset(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return 1f;
            case STATE_HALF_EXPANDED:
                return 0.5f;
            case STATE_HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
