/*
 * Wires an AlertDialog's positive button so that it copies a fixed message.
 */
package ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralverel.lsjjslt.ShortVideoActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;
    public final String message;

    public DialogShowListener(AlertDialog dialog, Context context, String message, int n) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
    }

    // The positive button copies the message, toasts and closes the dialog
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The listener is attached in onShow because getButton returns the button only once the
        // dialog is shown. Replacing its click listener also stops AlertDialog from dismissing by
        // itself, which is why dismiss is called explicitly.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(ShortVideoActivity.stringDecrypt("", 14));
            // The message becomes the clipboard's primary clip, replacing whatever was there.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(ShortVideoActivity.stringDecrypt("", 14), message));
            Toast.makeText(context, ShortVideoActivity.stringDecrypt("", 14), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
    }
}
