/*
 * Android activity that serves as its own LifecycleOwner through a LifecycleRegistry. onCreate
 * injects the lifecycle library's ReportFragment, which forwards the activity's lifecycle events
 * into that registry. onSaveInstanceState moves the registry to CREATED before the superclass
 * saves state.
 */
package android.support.v4.a;

import android.app.Activity;
import android.os.Bundle;

/**
 * 生命周期Activity
 * @see android.arch.lifecycle.Lifecycle 生命周期
 */
public class y extends Activity implements android.arch.lifecycle.LifecycleOwner {

    private  android.support.v4.d.h<Class< ? >,  Object> a_4 = new  android.support.v4.d.h<>();

    private  android.arch.lifecycle.LifecycleRegistry b_3 = new  android.arch.lifecycle.LifecycleRegistry(this);

    @Override
    public  android.arch.lifecycle.Lifecycle getLifecycle() {
        return b_3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         android.arch.lifecycle.ReportFragment.injectIfNeededIn(this);
    }

	/**
	 * 生命周期状态：CREATED 已被创建
	 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Setting CREATED before super.onSaveInstanceState means observers see the owner drop
        // below STARTED while state is being saved.
        this.b_3.markState(android.arch.lifecycle.Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }
}
