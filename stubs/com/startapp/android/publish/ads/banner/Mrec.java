// Stand-in for StartApp's Mrec banner (ad service, not served by any registry here):
// a plain grey box of the banner's size, 300 x 250 dp.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Mrec extends View {
    public Mrec(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (300 * density), widthMeasureSpec), resolveSize((int) (250 * density), heightMeasureSpec));
    }
}
