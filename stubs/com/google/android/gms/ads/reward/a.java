// Stand-in for the rewarded ad listener: the real one is Google's and is not served here.
package com.google.android.gms.ads.reward;

public interface a {
}
