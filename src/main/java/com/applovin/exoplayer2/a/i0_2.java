/*
 * Holds three payload objects and a kind. On invoke, kind 0 casts them to b_2.a_2, ad and j.h_2
 * and forwards them with the listener to a_2.N.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import com.applovin.exoplayer2.h.ad;

import util.ListenerRegistry;

public final class i0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event {
    public final int c;
    public final Object d;
    public final Object e;
    public final Object f;

    public i0_2(Object first, Object second, Object third, int kind) {
        c = kind;
        d = first;
        e = second;
        f = third;
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                a_2.N((b_2.a_2) d, (ad) e, (com.applovin.exoplayer2.j.h_2) f, (b_2) listener);
                return;
            // Every other kind ignores the payloads and only signals onTracksChanged.
            default:
                ((PlaybackEventListener) listener).onTracksChanged();
                return;
        }
    }
}
