/*
 * Holds an event time, a format and an evaluation. On invoke, kind 0 passes them with the listener
 * cast to b_2 to a_2.l, and any other kind passes them to a_2.F.
 */
package com.applovin.exoplayer2.a;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final com.applovin.exoplayer2.v_2 e;
    public final com.applovin.exoplayer2.c.h_2 f;

    public p_2(b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation, int kind) {
        c = kind;
        d = eventTime;
        e = format;
        f = evaluation;
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 0:
                a_2.l(d, e, f, (b_2) listener);
                return;
            default:
                a_2.F(d, e, f, (b_2) listener);
                return;
        }
    }
}
