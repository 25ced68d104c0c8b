// Stand-in for an obfuscated library class (AppLovin's bundled ExoPlayer, not in the served AppLovin SDK); only the members kept code calls.
package com.applovin.exoplayer2.a;

public final class a_2 {
    public static void q(b_2.a_2 t, b_2 l) {}
    public static void T(b_2.a_2 t, Exception e, b_2 l) {}
    public static void d0(b_2.a_2 t, com.applovin.exoplayer2.g.a_2 m, b_2 l) {}
    public static void R(b_2.a_2 t, com.applovin.exoplayer2.c.e_2 c, b_2 l) {}
    public static void k(b_2.a_2 t, com.applovin.exoplayer2.am p, b_2 l) {}
    public static void u(b_2.a_2 t, com.applovin.exoplayer2.an.a_2 c, b_2 l) {}
    public static void A(b_2.a_2 t, boolean f, b_2 l) {}
    public static void C(b_2.a_2 t, int n, long ms, b_2 l) {}
    public static void D(b_2.a_2 t, int n, long a, long b, b_2 l) {}
    public static void a0(b_2.a_2 t, int n, long a, long b, b_2 l) {}
    public static void N(b_2.a_2 t, com.applovin.exoplayer2.h.ad g, com.applovin.exoplayer2.j.h_2 s, b_2 l) {}
    public static void O(b_2.a_2 t, boolean f, b_2 l) {}
    public static void g0(b_2.a_2 t, com.applovin.exoplayer2.ak e, b_2 l) {}
    public static void j0(b_2.a_2 t, com.applovin.exoplayer2.c.e_2 c, b_2 l) {}
    public static void x(b_2.a_2 t, Exception e, b_2 l) {}
    public static void v(b_2.a_2 t, com.applovin.exoplayer2.m.o_2 s, b_2 l) {}
    public static void y(b_2.a_2 t, int w, int h, b_2 l) {}
    public static void l(b_2.a_2 t, com.applovin.exoplayer2.v_2 f, com.applovin.exoplayer2.c.h_2 e, b_2 l) {}
    public static void F(b_2.a_2 t, com.applovin.exoplayer2.v_2 f, com.applovin.exoplayer2.c.h_2 e, b_2 l) {}
    public static void i0(b_2 l, com.applovin.exoplayer2.l.m_2 f) {}
}
