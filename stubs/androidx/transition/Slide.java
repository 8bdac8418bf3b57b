// Stand-in for AndroidX Slide (androidx.transition:transition): the framework Slide transition from the given edge.
package androidx.transition;

public class Slide extends android.transition.Slide {

    public Slide(int slideEdge) {
        super(slideEdge);
    }
}
