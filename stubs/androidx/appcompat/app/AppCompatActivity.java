// Stand-in for AndroidX AppCompatActivity (androidx.appcompat:appcompat): the FragmentActivity the app's screens extend; it adds nothing the app uses.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Empty, so none of AppCompat's theme or action-bar support exists here.
 */
public class AppCompatActivity extends FragmentActivity {
}
