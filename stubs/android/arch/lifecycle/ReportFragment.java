// Stand-in for the report fragment: the real one is part of the Android lifecycle library and is not served here.
// A headless platform fragment whose lifecycle callbacks mark the owning activity's registry.
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class ReportFragment extends Fragment {

    private static final String TAG = ReportFragment.class.getName();

    public static void injectIfNeededIn(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new ReportFragment(), TAG).commit();
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mark(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        mark(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mark(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        super.onPause();
        mark(Lifecycle.State.STARTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        mark(Lifecycle.State.CREATED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mark(Lifecycle.State.DESTROYED);
    }

    /**
     * This stub sets the registry's state directly through markState, unlike the Android lifecycle
     * library, whose report fragment dispatches lifecycle events to the registry through
     * handleLifecycleEvent.
     */
    private void mark(Lifecycle.State state) {
        Activity activity = getActivity();
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).markState(state);
            }
        }
    }
}
