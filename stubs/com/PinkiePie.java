// Stands in for com.PinkiePie (not served here): the ad calls routed through it do nothing.
package com;

public final class PinkiePie {
    public static void DianePie() {
    }
}
