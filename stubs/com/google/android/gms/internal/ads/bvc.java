// Stand-in for the wrapper that carries video lifecycle callbacks to a controller: the real one is Google's and is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.j;

public final class bvc {

    private final j.a callbacks;

    public bvc(j.a callbacks) {
        this.callbacks = callbacks;
    }
}
