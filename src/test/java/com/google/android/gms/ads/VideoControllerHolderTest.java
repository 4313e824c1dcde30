/*
 * Checks that callbacks given to holder j before any controller are passed on to a bud set later,
 * that a RemoteException from the controller is logged through the logger named for aas instead of
 * escaping, and that null callbacks are refused with a NullPointerException.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.aas;
import com.google.android.gms.internal.ads.bud;
import com.google.android.gms.internal.ads.bvc;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;

public class VideoControllerHolderTest {

    @Test
    public void callbacksReachLaterControllerAndFailuresAreLogged() throws Exception {
        j holder = new j();
        j.a callbacks = new j.a();
        holder.a(callbacks);
        bud controller = new bud();
        holder.a(controller);
        assertSame(controller, holder.a());
        // The callbacks sit two levels down: in a field of the object the controller keeps in its
        // own callbacks field.
        assertSame(callbacks, field(field(controller, "callbacks"), "callbacks"));

        List<LogRecord> logged = new ArrayList<>();
        // The handler collects records in memory so the test can see the exact exception that was
        // logged.
        Logger.getLogger(aas.class.getName()).addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        RemoteException failure = new RemoteException();
        holder.a(new bud() {
            @Override public void a(bvc wrapped) throws RemoteException { throw failure; }
        });
        assertSame(failure, logged.get(0).getThrown());

        assertThrows(NullPointerException.class, () -> holder.a((j.a) null));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
