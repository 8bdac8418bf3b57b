/*
 * Static UI and text helpers: substring extraction between markers, dp conversion and rounded
 * backgrounds, size formatting, a card swap, string decoding, video thumbnails and a loading
 * dialog. The only shared state is loadingDialog, which showLoading overwrites on every call and
 * other code dismisses.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lsjlsj.lsjrjkluluse666.R;

import java.util.HashMap;
import java.util.Locale;

public class FileSizeFormatter {

    /**
     * Holds the last dialog showLoading created; a second call replaces the reference, so only the
     * newest dialog can be dismissed through it.
     */
    public static AlertDialog loadingDialog;

    // Text between two markers; an empty end marker means "to the end"
    public static String between(String text, String start, String end) {
        if (text == null || start == null) {
            return "";
        }
        // For example, between("a[b]c", "[", "]") finds "[" at 1, moves to 2, finds "]" at 3 and
        // returns "b".
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        if (end == null || end.isEmpty()) {
            return text.substring(from);
        }
        // The end marker is searched only after the start marker, so an earlier occurrence is
        // ignored; a missing end gives an empty result, not the rest of the text.
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    // Rounds the view's corners (radii in dp), keeping its background colour
    public static void setRoundCorners(Context context, View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float tl = dpToPx(context, topLeft);
        float tr = dpToPx(context, topRight);
        float br = dpToPx(context, bottomRight);
        float bl = dpToPx(context, bottomLeft);
        GradientDrawable shape = new GradientDrawable();
        Drawable background = view.getBackground();
        // Only a ColorDrawable, or a GradientDrawable with a colour state list, passes its colour
        // on; any other background is replaced by an uncoloured shape.
        if (background instanceof ColorDrawable) {
            shape.setColor(((ColorDrawable) background).getColor());
        } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
            shape.setColor(((GradientDrawable) background).getColor());
        }
        // Radii go in x,y pairs clockwise from top-left, so each corner is circular.
        shape.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        view.setBackground(shape);
        // Clipping to the outline makes the view's content follow the rounded corners, not just
        // its background.
        view.setClipToOutline(true);
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 8 dp at density 2.0 gives 16 px after rounding.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // Human-readable size; the unit labels are hidden
    public static String format(long size) {
        String[] units = {stringDecrypt(""), stringDecrypt(""), stringDecrypt(""), stringDecrypt("")};
        // Below 1024 the count is shown as a whole number with the first unit.
        if (size < 1024) {
            return size + units[0];
        }
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the last unit is reached. For example,
        // 1536 gives 1.50 with units[1]; sizes beyond the last unit stay above 1024.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.ROOT, "%.2f", value) + units[unit];
    }

    // Hides one card and shows the other with a transition on the root
    public static void swapCards(ViewGroup root, View from, View to) {
        // The transition must begin before the visibility changes so it captures both states.
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }

    // Shows the loading dialog at once; callers dismiss loadingDialog
    public static void showLoading(Context context) {
        loadingDialog = new MaterialAlertDialogBuilder(context).create();
        loadingDialog.setView(View.inflate(context, R.layout.dialog_loading, null));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The window is adjusted after show, so the changes apply to the window as displayed.
        Window window = loadingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Both sides use widthPixels, so the dialog is a square three fifths of the screen width.
        // Division comes first: 1080 / 5 * 3 = 648.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.MyDialogScale);
    }

    /**
     * Maps each pair of characters to a byte using their positions in key as high and low nibble;
     * an odd trailing character is dropped. It then undoes a chained XOR: the first byte with a
     * constant, each later byte with the previous decoded byte and another constant. Any exception
     * yields an empty result.
     */
    public static String stringDecrypt(String encoded) {
        try {
            String key = "";
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (key.indexOf(chars[i * 2]) << 4 | key.indexOf(chars[i * 2 + 1]));
            }
            byte prev = (byte) (bytes[0] ^ 0x2c);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ 0x4d);
                bytes[i] = prev;
            }
            return new String(bytes, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // First frame of a video, or null when it cannot be read
    public static Bitmap createVideoThumbnail(String url) {
        // The retriever is released in finally on both paths. Errors from release itself are
        // swallowed so they cannot replace the return value.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // The header map selects the setDataSource overload that takes a network URL.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
