// Stand-in for the AdMob SDK (com.google.ads): a banner size in dp.
package com.google.ads;

public final class g {

    public static final g b = new g(320, 50);
    public static final g d = new g(728, 90);

    final int width;
    final int height;

    private g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
