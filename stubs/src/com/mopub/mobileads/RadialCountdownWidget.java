// Stand-in for com.mopub.mobileads.RadialCountdownWidget (MoPub SDK 5.x): records its calibration and shows itself.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.ImageView;

public class RadialCountdownWidget extends ImageView {
    public int initialCountdownMilliseconds;

    public RadialCountdownWidget(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public void calibrateAndMakeVisible(int initialCountdownMilliseconds) {
        this.initialCountdownMilliseconds = initialCountdownMilliseconds;
        setVisibility(VISIBLE);
    }
}
