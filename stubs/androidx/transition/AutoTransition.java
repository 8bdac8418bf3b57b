// Stand-in for AndroidX AutoTransition (androidx.transition:transition): the framework AutoTransition (fade out, move, fade in).
package androidx.transition;

public class AutoTransition extends android.transition.AutoTransition {

    public AutoTransition() {
        super();
    }
}
