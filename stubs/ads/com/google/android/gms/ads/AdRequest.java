package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad request; the network is not served here. Only the members that
 * the app calls.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
