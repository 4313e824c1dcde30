// Stand-in for a marker annotation on ads classes: the real one is Google's and is not served here.
package com.google.android.gms.internal.ads;

public @interface qp {
}
