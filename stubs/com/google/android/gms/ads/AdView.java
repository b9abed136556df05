// Stand-in for the ad SDK's banner view (Google Mobile Ads), which is an outside ad service and
// is not rebuilt here. It is an empty view: loadAd never loads an ad, so the listener's onAdLoaded
// is never called and the banner stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
