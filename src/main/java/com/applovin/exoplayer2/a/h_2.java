/*
 * Holds a target, an int and two long times, and on invoke hands them to one of three receivers
 * chosen by kind: a_2.D, a_2.a0, or a PlaybackEventListener bandwidth sample.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import util.ListenerRegistry;

public final class h_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event {
    public final int c;
    public final Object d;
    public final int e;
    public final long f;
    public final long g;

    /**
     * The kind comes last in the parameter list, unlike in the field order.
     */
    public h_2(Object eventTime, int value, long firstTime, long secondTime, int kind) {
        c = kind;
        d = eventTime;
        e = value;
        f = firstTime;
        g = secondTime;
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                a_2.D((b_2.a_2) this.d, this.e, this.f, g, (b_2) listener);
                return;
            case 1:
                a_2.a0((b_2.a_2) this.d, this.e, this.f, g, (b_2) listener);
                return;
            // The bandwidth branch passes only the stamp, the value and firstTime; secondTime in g
            // is not handed on.
            default:
                {
                    PlaybackEventListener.EventStamp eventStamp = (PlaybackEventListener.EventStamp) this.d;
                    int value = this.e;
                    long firstTime = this.f;
                    ((PlaybackEventListener) listener).onBandwidthSample(eventStamp, value, firstTime);
                    return;
                }
        }
    }
}
