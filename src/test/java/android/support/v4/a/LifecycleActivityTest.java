/*
 * Checks, under Robolectric, which lifecycle state activity y reports after each controller step,
 * reading the state straight out of the object its getLifecycle returns.
 */
package android.support.v4.a;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.Lifecycle.State;
import android.os.Bundle;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleActivityTest {

    @Test
    public void lifecycleFollowsActivityAndSavingStateMarksCreated() throws Exception {
        ActivityController<y> controller = Robolectric.buildActivity(y.class);
        assertEquals(State.CREATED, state(controller.create().get()));
        assertEquals(State.STARTED, state(controller.start().get()));
        assertEquals(State.RESUMED, state(controller.resume().get()));
        assertEquals(State.STARTED, state(controller.pause().get()));
        // Saving instance state after pause is expected to move the state from STARTED down to
        // CREATED, although no stop was called.
        assertEquals(State.CREATED, state(controller.saveInstanceState(new Bundle()).get()));
    }

    private static State state(y activity) throws Exception {
        Object registry = activity.getLifecycle();
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there, not inherited.
        Field field = registry.getClass().getDeclaredField("state");
        field.setAccessible(true);
        return (State) field.get(registry);
    }
}
