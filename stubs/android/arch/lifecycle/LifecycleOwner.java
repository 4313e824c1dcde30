// Stand-in for the lifecycle owner interface: the real one is part of the Android lifecycle library and is not served here.
package android.arch.lifecycle;

public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
