// Stand-in for the second listener interface an ad listener may also implement: the real one is Google's and is not served here.
package com.google.android.gms.internal.ads;

public interface brj {
}
