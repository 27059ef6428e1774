// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: just the
// members the app calls. An ad loads whenever the device has a network, and shows nothing.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
