/*
 * Carries a kind code, a target and a flag for the listener registry. Kind 0 passes the b_2.a_2
 * target and the flag to a_2.A, and every other kind calls onSkipSilenceChanged without reading
 * either.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import util.ListenerRegistry;

public final class g_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event {
    public final int c;
    public final Object e;
    public final boolean d;

    public g_2(int kind, Object target, boolean flag) {
        c = kind;
        e = target;
        d = flag;
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                a_2.A((b_2.a_2) e, d, (b_2) listener);
                return;
            default:
                ((PlaybackEventListener) listener).onSkipSilenceChanged();
                return;
        }
    }
}
