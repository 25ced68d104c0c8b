/*
 * Provides a third kind-switched implementation: c picks the extractor set, the Bundle
 * deserializer and the listener call, and unnamed kinds take each switch's default. The d0.h_2
 * fromBundle path checks what it reads, passing each clipping bound and rating-type test to
 * c2.a_2.a before building objects. It also dispatches rating bundles to one of four deserializers
 * by their stored type. Other methods test four-character ids, build a one-element j0.h_2 array,
 * call a() on a listener and send a fixed d0.o_2 to an n1_2.c_2 listener.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import c2.r_2;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.m.o_2;

import d0.a2_2;
import d0.j1_2;
import d0.n1_2;
import d0.p0_2;
import d0.q1_2;
import d0.t0_2;
import d0.w1_2;
import d0.y1_2;

import e1.m0_2;

import java.util.Map;

public final class e_2 implements com.applovin.exoplayer2.g_2.a_2, h_2, l_2, d0.h_2.a_2, r_2.a_2, r_2.b_2, j0.l_2, a1.a_2.a_3 {
    // Selects which of the implemented behaviours this instance provides.
    public final int c;

    /**
     * Any int is accepted, and kinds not named in a switch use its default branch.
     */
    public e_2(int kind) {
        this.c = kind;
    }

    @Override
    public final void a(Object obj, c2.l_2 details) {
        e0.b_2 target = (e0.b_2) obj;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        switch (this.c) {
            case 4:
                return b0_2.a(this, uri, map);
            case 5:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).a();
    }

    @Override
    public final j0.h_2[] b(Uri uri, Map map) {
        // Ignores uri and map and returns a fresh array from c() on each call.
        return c();
    }

    public final j0.h_2[] c() {
        return new j0.h_2[]{new n0.b_2()};
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Kinds 4 and 5 pick their own extractor sets, and all others use the i.c_2 set.
        switch (this.c) {
            case 4:
                return com.applovin.exoplayer2.e.b.b_2.d();
            case 5:
                return com.applovin.exoplayer2.e.g.e_2.e();
            default:
                return com.applovin.exoplayer2.e.i.c_2.b();
        }
    }

    // Matches the frame ids "COMM" and "MLLT" (any fourth character in major version 2).
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Kind 2 constructs ak directly from the bundle, while the others go through static b
        // methods.
        switch (this.c) {
            case 1:
                return ab.c_2.b(bundle);
            case 2:
                return new ak(bundle);
            case 7:
                return com.applovin.exoplayer2.h.a.a_2.b(bundle);
            default:
                return o_2.b(bundle);
        }
    }

    @Override
    public final d0.h_2 fromBundle(Bundle bundle) {
        boolean endValid;
        int kind = this.c;
        boolean typeMatches = true;
        switch (kind) {
            case 11:
                t0_2.b_2.a_2 clippingBuilder = new t0_2.b_2.a_2();
                // The start defaults to field b of the default g and must be non-negative before
                // it is stored.
                long start = bundle.getLong(t0_2.b_2.h, t0_2.b_2.g.b);
                c2.a_2.a(start >= 0);
                clippingBuilder.a = start;
                long end = bundle.getLong(t0_2.b_2.i, t0_2.b_2.g.c);
                // The end is valid when it is Long.MIN_VALUE or non-negative; for example -5 makes
                // endValid false, while Long.MIN_VALUE passes.
                if (end != Long.MIN_VALUE && end < 0) {
                    endValid = false;
                } else {
                    endValid = true;
                }
                c2.a_2.a(endValid);
                clippingBuilder.b = end;
                // Each flag falls back to the matching field of the same default object g.
                clippingBuilder.c = bundle.getBoolean(t0_2.b_2.j, t0_2.b_2.g.d);
                clippingBuilder.d = bundle.getBoolean(t0_2.b_2.k, t0_2.b_2.g.e);
                clippingBuilder.e = bundle.getBoolean(t0_2.b_2.l, t0_2.b_2.g.f);
                return new t0_2.c_2(clippingBuilder);
            case 12:
                // Kind 12 accepts only a bundle whose q1_2.b int is 1; a missing key reads as -1
                // and fails the check.
                if (bundle.getInt(q1_2.b, -1) != 1) {
                    typeMatches = false;
                }
                c2.a_2.a(typeMatches);
                float rating = bundle.getFloat(j1_2.e, -1.0f);
                // -1.0 doubles as the absent value, so a stored -1.0 also produces the no-arg
                // j1_2.
                if (rating == -1.0f) {
                    return new j1_2();
                }
                return new j1_2(rating);
            case 13:
                // The stored type picks the deserializer: 0 goes to p0_2.h, 1 to j1_2.f, 2 to
                // w1_2.h and 3 to y1_2.h, while a missing key (-1) or any other value throws
                // IllegalArgumentException naming it.
                int ratingType = bundle.getInt(q1_2.b, -1);
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType == 3) {
                                return (q1_2) y1_2.h.fromBundle(bundle);
                            }
                            throw new IllegalArgumentException(android.support.v4.media.a_2.a("Unknown RatingType: ", ratingType));
                        }
                        return (q1_2) w1_2.h.fromBundle(bundle);
                    }
                    return (q1_2) j1_2.f.fromBundle(bundle);
                }
                return (q1_2) p0_2.h.fromBundle(bundle);
            case 14:
                Bundle groupBundle = bundle.getBundle(a2_2.a_2.g);
                // getClass() makes a missing group bundle fail with NullPointerException before
                // parsing.
                groupBundle.getClass();
                m0_2 group = (m0_2) m0_2.i.fromBundle(groupBundle);
                int[] intArray = bundle.getIntArray(a2_2.a_2.h);
                // Missing arrays are replaced by default-filled arrays of length group.b; for
                // example a group.b of 3 gives {0,0,0} and {false,false,false}.
                if (intArray == null) {
                    intArray = new int[group.b];
                }
                boolean[] booleanArray = bundle.getBooleanArray(a2_2.a_2.i);
                if (booleanArray == null) {
                    booleanArray = new boolean[group.b];
                }
                return new a2_2.a_2(group, bundle.getBoolean(a2_2.a_2.j, false), intArray, booleanArray);
            default:
                // Unnamed kinds let the builder read its own fields from the bundle.
                z1.e_2.c_2.a_2 paramsBuilder = new z1.e_2.c_2.a_2(bundle);
                return new z1.e_2.c_2(paramsBuilder);
        }
    }

    @Override
    public final void invoke(Object obj) {
        n1_2.c_2 listener = (n1_2.c_2) obj;
        // Each call builds a new d0.o_2 from the fixed arguments 2, a d0.m0_2 of 1 and 1003, and
        // passes it to g0.
        listener.g0(new d0.o_2(2, new d0.m0_2(1), 1003));
    }
}
