// Stand-in for the Facebook Audience Network SDK (see Ad): what its two ad kinds share.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;

abstract class LoadableAd<L extends AdListener> implements Ad {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    L listener;

    LoadableAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            listener.onError(this, new AdError(AdError.NETWORK_ERROR_CODE, "Network Error"));
        } else {
            loaded = true;
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
