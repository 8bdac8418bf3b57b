// Stand-in for AndroidX AppCompat AlertDialog (androidx.appcompat:appcompat): the framework AlertDialog whose list is the single-choice ListView set as its view.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

    // The single-choice list given as the dialog's view (MaterialAlertDialogBuilder.setSingleChoiceItems)
    private ListView choiceList;

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setView(View view) {
        // Unlike AppCompat, where getListView gives only the list the dialog builds from its
        // items, this stub also returns a ListView passed to setView.
        choiceList = view instanceof ListView ? (ListView) view : null;
        super.setView(view);
    }

    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        choiceList = view instanceof ListView ? (ListView) view : null;
        super.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    @Override
    public ListView getListView() {
        return choiceList != null ? choiceList : super.getListView();
    }
}
