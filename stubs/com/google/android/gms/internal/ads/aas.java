// Stand-in for the ads logger: the real one is Google's and is not served here.
// Logs through java.util.logging so it works off-device.
package com.google.android.gms.internal.ads;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class aas {

    public static void b(String message, Throwable throwable) {
        Logger.getLogger(aas.class.getName()).log(Level.WARNING, message, throwable);
    }
}
