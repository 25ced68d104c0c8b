/*
 * Serves either as a registry event that passes two ints and a b_2.a_2 to a_2.y, or as a window
 * insets listener that widens a view's side margins. Field e holds whichever object the role
 * needs.
 */
package com.applovin.exoplayer2.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class u_2 implements com.applovin.exoplayer2.l.p_2.a_2, OnApplyWindowInsetsListener {
    public final Object e;
    public final int c;
    public final int d;

    public u_2(int first, int second, Object target) {
        e = target;
        c = first;
        d = second;
    }

    @Override
    public final void invoke(Object listener) {
        a_2.y((b_2.a_2) e, c, d, (b_2) listener);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.e;
        int leftMargin = this.c;
        int rightMargin = this.d;
        // Margins are rebuilt from the stored base on each call, so repeated insets do not pile
        // up; a base of 16 and a left inset of 48 give 64.
        params.leftMargin = insets.getSystemWindowInsetLeft() + leftMargin;
        params.rightMargin = insets.getSystemWindowInsetRight() + rightMargin;
        return insets;
    }
}
