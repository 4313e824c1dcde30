// Stand-in for the ad listener: the real one is Google's and is not served here.
// A class, so that a listener can also be a brj.
package com.google.android.gms.ads;

public abstract class a {
}
