/*
 * Delivers a flag to a listener; kind 0 passes the b_2.a_2 target and the flag to a_2.O.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import util.ListenerRegistry;

public final class i_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event {
    public final int c;
    public final Object e;
    /**
     * Field d holds the flag and e holds the target, the reverse of the constructor's parameter
     * order.
     */
    public final boolean d;

    public i_2(int kind, Object target, boolean flag) {
        c = kind;
        e = target;
        d = flag;
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                a_2.O((b_2.a_2) e, d, (b_2) listener);
                return;
            default:
                {
                    // Other kinds ignore the flag and call both loading callbacks,
                    // onLoadingChanged first and then onIsLoadingChanged.
                    PlaybackEventListener eventListener = (PlaybackEventListener) listener;
                    eventListener.onLoadingChanged();
                    eventListener.onIsLoadingChanged();
                    return;
                }
        }
    }
}
