// Stand-in for Google Mobile Ads' ad request and its builder (a_2.a() builds it).
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
