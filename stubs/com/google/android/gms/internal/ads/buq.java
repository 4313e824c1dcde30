// Stand-in for the ad client behind the interstitial facade: the real one is Google's and is not served here.
// It holds whatever it is given; no network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class buq {

    private final Context context;
    private com.google.android.gms.ads.a adListener;
    private brj brj;
    private Bundle request;
    private com.google.android.gms.ads.reward.a rewardedAdListener;
    private com.google.android.gms.ads.reward.c rewardListener;
    private String adUnitId;
    private boolean a;
    private boolean b;
    private int shown;

    public buq(Context context) {
        this.context = context;
    }

    public void a(com.google.android.gms.ads.a adListener) {
        this.adListener = adListener;
    }

    public void a(brj brj) {
        this.brj = brj;
    }

    public void a(Bundle request) {
        this.request = request;
    }

    public void a(com.google.android.gms.ads.reward.a rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void a(com.google.android.gms.ads.reward.c rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean a) {
        this.a = a;
    }

    public boolean a() {
        return a;
    }

    public void b(boolean b) {
        this.b = b;
    }

    public boolean b() {
        return b;
    }

    // The only Bundle this client is given is the request's, so that is the one it hands back.
    public Bundle c() {
        return request;
    }

    public void d() {
        shown++;
    }
}
