// Stand-in for Google Mobile Ads' banner sizes, in dp. The smart banner takes the full screen
// width and an automatic height.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    final int width;
    final int height;

    /**
     * Package-private here, while the public AdSize exposes this constructor.
     */
    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
