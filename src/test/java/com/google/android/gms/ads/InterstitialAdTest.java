/*
 * Checks that each setter and call on h lands on the one client object kept in its delegate field,
 * built with the same context, by reading that client's private fields through reflection.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.android.gms.internal.ads.brj;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    /**
     * One object of both types, so a single call can be checked to fill both listener fields at
     * once.
     */
    static class BothListener extends a implements brj {
    }

    @Test
    public void everyCallReachesClientBuiltFromSameContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        h ad = new h(context);
        Object client = field(ad, "delegate");
        assertSame(context, field(client, "context"));

        BothListener listener = new BothListener();
        ad.a(listener);
        assertSame(listener, field(client, "adListener"));
        assertSame(listener, field(client, "brj"));
        // Passing null is expected to clear both fields again.
        ad.a((a) null);
        assertNull(field(client, "adListener"));
        assertNull(field(client, "brj"));

        c request = new c();
        ad.a(request);
        // ad.d() is expected to hand back the very object that request.a() gives.
        assertSame(request.a(), ad.d());
        com.google.android.gms.ads.reward.a rewarded = new com.google.android.gms.ads.reward.a() {};
        com.google.android.gms.ads.reward.c reward = new com.google.android.gms.ads.reward.c() {};
        ad.a(rewarded);
        ad.a(reward);
        ad.a("unit");
        assertSame(rewarded, field(client, "rewardedAdListener"));
        assertSame(reward, field(client, "rewardListener"));
        assertEquals("unit", field(client, "adUnitId"));

        ad.a(false);
        assertTrue(ad.a());
        ad.b(true);
        assertTrue(ad.b());
        ad.c();
        // After one call to c the client's shown count is expected to be exactly 1.
        assertEquals(1, field(client, "shown"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the runtime class are found; an inherited field would throw
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
