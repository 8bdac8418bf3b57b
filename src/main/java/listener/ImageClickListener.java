/*
 * Click handler that takes a value from FirstActivity.config, parses it as a URI and opens it with
 * an ACTION_VIEW intent.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralverel.lsjjslt.FirstActivity;

public final class ImageClickListener implements View.OnClickListener {
    public final int n;
    public final FirstActivity activity;

    public ImageClickListener(int n, FirstActivity activity) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure, such as no app handling the URI, is logged and the click does nothing.
        try {
            Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(FirstActivity.stringDecrypt("", 33))));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
