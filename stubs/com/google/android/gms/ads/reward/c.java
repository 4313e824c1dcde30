// Stand-in for the reward listener: the real one is Google's and is not served here.
package com.google.android.gms.ads.reward;

public interface c {
}
