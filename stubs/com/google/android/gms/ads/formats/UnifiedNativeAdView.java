// Stand-in for Google Mobile Ads' UnifiedNativeAdView (ad service, not served by any registry here):
// a plain frame that keeps its headline view; it tracks no clicks on the other views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    /**
     * Ignored here; the real view registers the ad for click tracking.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
