package com.garvevo.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garvevo.mobilesdk.publisher.configuration.GarvevoAdConfiguration;
import com.garvevo.mobilesdk.publisher.log.SDKLogger;

/**
 * Stand-in for the garvevo ad SDK's banner view (an ad service, not rebuilt): it keeps its
 * configuration and fetches no ad.
 */
public class GarvevoBannerView extends FrameLayout {

    private static final SDKLogger LOGGER = SDKLogger.getInstance(GarvevoBannerView.class);
    private GarvevoAdConfiguration adConfiguration;

    public GarvevoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdConfiguration(GarvevoAdConfiguration adConfiguration) {
        this.adConfiguration = adConfiguration;
    }

    public void load() {
        LOGGER.d("load " + adConfiguration);
    }

    public void stop() {
        LOGGER.d("stop " + adConfiguration);
    }
}
