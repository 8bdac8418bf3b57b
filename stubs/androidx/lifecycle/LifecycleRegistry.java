// Stand-in for AndroidX LifecycleRegistry (androidx.lifecycle:lifecycle-runtime): keeps an owner's state and tells its observers each event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;

    private State state = State.INITIALIZED;

    // Each observer with the state it has been brought to, in the order they were added
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        bringTo(observer, state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * No main-thread check here, whereas AndroidX's registry throws IllegalStateException when
     * called off the main thread.
     */
    public void handleLifecycleEvent(Event event) {
        State next = event.getTargetState();
        if (next == state) {
            return;
        }
        boolean up = next.compareTo(state) > 0;
        state = next;
        List<LifecycleObserver> order = new ArrayList<>(observers.keySet());
        if (!up) {
            // Going down, the latest observer hears first
            Collections.reverse(order);
        }
        for (LifecycleObserver observer : order) {
            bringTo(observer, next);
        }
    }

    // Steps one observer event by event from its own state to the target
    private void bringTo(LifecycleObserver observer, State target) {
        while (observers.containsKey(observer)) {
            State current = observers.get(observer);
            int cmp = current.compareTo(target);
            if (cmp == 0) {
                return;
            }
            Event event = cmp < 0 ? Event.upFrom(current) : Event.downFrom(current);
            if (event == null) {
                // An observer that never started has nothing to hear on its way to DESTROYED
                observers.put(observer, target);
                return;
            }
            observers.put(observer, event.getTargetState());
            dispatch(observer, event);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        // Only DefaultLifecycleObserver and LifecycleEventObserver are called; any other observer
        // hears nothing, while AndroidX also dispatches to methods annotated with
        // @OnLifecycleEvent.
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE: o.onCreate(owner); break;
                case ON_START: o.onStart(owner); break;
                case ON_RESUME: o.onResume(owner); break;
                case ON_PAUSE: o.onPause(owner); break;
                case ON_STOP: o.onStop(owner); break;
                case ON_DESTROY: o.onDestroy(owner); break;
                default: break;
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
