// Stand-in for AndroidX FragmentActivity (androidx.fragment:fragment): a framework Activity that hosts fragments through the framework FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {

    // The framework's key for the saved fragment states
    private static final String SAVED_FRAGMENTS = "android:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AndroidX restores saved fragments; this stub drops their state instead.
        if (savedInstanceState != null) {
            // Pages are fragments with constructor arguments that the screens create again: never restore them
            savedInstanceState.remove(SAVED_FRAGMENTS);
        }
        super.onCreate(savedInstanceState);
    }
}
