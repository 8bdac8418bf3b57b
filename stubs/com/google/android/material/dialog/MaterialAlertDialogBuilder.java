// Stand-in for Material's MaterialAlertDialogBuilder (com.google.android.material:material): builds the AndroidX AlertDialog with buttons and a single-choice list.
package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public class MaterialAlertDialogBuilder {

    private final Context context;

    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralListener;

    private CharSequence[] choiceItems;
    private int checkedItem = -1;
    private DialogInterface.OnClickListener choiceListener;

    private boolean cancelable = true;

    public MaterialAlertDialogBuilder(Context context) {
        this.context = context;
    }

    public MaterialAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public MaterialAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public MaterialAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    public MaterialAlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        choiceItems = items;
        this.checkedItem = checkedItem;
        choiceListener = listener;
        return this;
    }

    public MaterialAlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    // Sets no content, so requestWindowFeature still works until show()
    public AlertDialog create() {
        // Unlike Material's builder, which wraps the context in its materialAlertDialogTheme
        // overlay and gives the window a rounded Material shape background with insets, this stub
        // builds the dialog with the context's own theme.
        final AlertDialog dialog = new AlertDialog(context);
        // A button without a listener just dismisses the dialog when clicked
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        if (neutralText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        }
        if (choiceItems != null) {
            ListView listView = new ListView(context);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, choiceItems));
            if (checkedItem >= 0 && checkedItem < choiceItems.length) {
                listView.setItemChecked(checkedItem, true);
            }
            final DialogInterface.OnClickListener listener = choiceListener;
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) {
                    listener.onClick(dialog, position);
                }
            });
            // The choices go in as a custom view, not the dialog's own list, so
            // AlertDialog.getListView() gives null here, where Material's builder returns the
            // list.
            dialog.setView(listView);
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
