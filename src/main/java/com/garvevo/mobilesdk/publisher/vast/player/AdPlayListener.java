package com.garvevo.mobilesdk.publisher.vast.player;

import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;

/**
 * Player listener.
 */
public interface AdPlayListener {

    /**
     * Pod playback started.
     * @param response {@link VastResponse}
     */
    void onAdPodStarted(VastResponse response);

    /**
     * Pod playback finished.
     */
    void onAdPodFinished();

}
