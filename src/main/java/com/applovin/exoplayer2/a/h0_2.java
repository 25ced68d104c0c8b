/*
 * Queues a count and a millisecond time for delivery to a listener, and which of the two
 * constructors built it fixes the branch invoke takes.
 */
package com.applovin.exoplayer2.a;

import analytics.PlaybackEventListener;

import util.ListenerRegistry;

public final class h0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerRegistry.Event {
    public final int c;
    public final Object f;
    public final int d;
    public final long e;

    public h0_2(int count, long timeMs, PlaybackEventListener.EventStamp eventStamp) {
        // Fixing kind at 1 sends invoke to the default branch, which calls onDroppedFrames without
        // passing the count, time or stamp.
        c = 1;
        this.f = eventStamp;
        this.d = count;
        this.e = timeMs;
    }

    public h0_2(b_2.a_2 eventTime, int count, long timeMs) {
        // Kind 0 forwards the event time, count and time to a_2.C.
        c = 0;
        this.f = eventTime;
        this.e = timeMs;
        this.d = count;
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                {
                    b_2.a_2 eventTime = (b_2.a_2) this.f;
                    long timeMs = this.e;
                    a_2.C(eventTime, d, timeMs, (b_2) listener);
                    return;
                }
            default:
                ((PlaybackEventListener) listener).onDroppedFrames();
                return;
        }
    }
}
