// Stand-in for the lifecycle registry: the real one is part of the Android lifecycle library and is not served here.
// It holds its owner and the state last marked on it.
package android.arch.lifecycle;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;

    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void markState(State state) {
        // Unlike the library, no observers are told of the change.
        this.state = state;
    }
}
