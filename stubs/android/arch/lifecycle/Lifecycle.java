// Stand-in for the lifecycle type with its State enum: the real one is part of the Android lifecycle library and is not served here.
package android.arch.lifecycle;

/**
 * Unlike the library class, this declares no observer methods and no getCurrentState.
 */
public abstract class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
