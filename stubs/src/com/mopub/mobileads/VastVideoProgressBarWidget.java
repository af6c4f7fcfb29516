// Stand-in for com.mopub.mobileads.VastVideoProgressBarWidget (MoPub SDK 5.x): records its calibration and shows itself.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.ImageView;

public class VastVideoProgressBarWidget extends ImageView {
    public int duration;
    public int skipOffset;

    public VastVideoProgressBarWidget(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public void calibrateAndMakeVisible(int duration, int skipOffset) {
        this.duration = duration;
        this.skipOffset = skipOffset;
        setVisibility(VISIBLE);
    }
}
