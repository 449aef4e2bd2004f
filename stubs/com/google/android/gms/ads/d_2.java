// Stand-in for Google Mobile Ads' banner sizes, in dp.
package com.google.android.gms.ads;

public class d_2 {
    public static final d_2 a = new d_2(320, 50);
    public static final d_2 e = new d_2(300, 250);
    public static final d_2 g = new d_2(468, 60);

    final int width;
    final int height;

    d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
