// Stand-in for the ad request: the real one is Google's and is not served here.
// It holds its own Bundle and hands it out through a().
package com.google.android.gms.ads;

import android.os.Bundle;

public final class c {

    private final Bundle a = new Bundle();

    public Bundle a() {
        return a;
    }
}
