/*
 * A thin facade that forwards every call to one buq delegate, built from the Context given to the
 * constructor. The ad listener setter is the only method with logic of its own. It registers the
 * listener with the delegate in its general role and again in its brj role. The short letter names
 * do not line up across the two classes: c() calls the delegate's d(), and d() returns the
 * delegate's c().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.a;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.internal.ads.brj;
import com.google.android.gms.internal.ads.buq;

public final class h {

    private final buq delegate;

    public h(Context context) {
        this.delegate = new buq(context);
        com.google.android.gms.common.internal.i.a(context, "Context cannot be null");
    }

    public final void a(com.google.android.gms.ads.a adListener) {
        delegate.a(adListener);
        // A listener that also implements brj is registered in that role too, and a null listener
        // clears it. A non-null listener that is not a brj leaves any earlier brj registration
        // unchanged.
        if (adListener != null && adListener instanceof brj) {
            delegate.a((brj) adListener);
        } else if (adListener == null) {
            delegate.a((brj) null);
        }
    }

    public final void a(com.google.android.gms.ads.c adRequest) {
        // The delegate receives the request's a() value, not the request object itself.
        delegate.a(adRequest.a());
    }

    public final void a(a rewardedAdListener) {
        delegate.a(rewardedAdListener);
    }

    public final void a(c rewardListener) {
        delegate.a(rewardListener);
    }

    public final void a(String adUnitId) {
        delegate.a(adUnitId);
    }

    public final void a(boolean enabled) {
        delegate.a(true);
    }

    public final boolean a() {
        return delegate.a();
    }

    public final void b(boolean enabled) {
        delegate.b(enabled);
    }

    public final boolean b() {
        return delegate.b();
    }

    public final void c() {
        delegate.d();
    }

    public final Bundle d() {
        return delegate.c();
    }
}
