// Stand-in for the null-check helper: the real one is Google's and is not served here.
package com.google.android.gms.common.internal;

public final class i {

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
