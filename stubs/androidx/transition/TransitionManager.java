// Stand-in for AndroidX TransitionManager (androidx.transition:transition): hands the delayed transition to the framework TransitionManager.
package androidx.transition;

import android.transition.Transition;
import android.view.ViewGroup;

public class TransitionManager {

    private TransitionManager() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
