// Stand-in for the video controller: the real one is Google's and is not served here.
// It holds the callbacks wrapper it is given.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class bud {

    private bvc callbacks;

    public void a(bvc callbacks) throws RemoteException {
        this.callbacks = callbacks;
    }
}
