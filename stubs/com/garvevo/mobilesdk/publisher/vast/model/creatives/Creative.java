package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's VAST creative: the base of Linear and CompanionAds.
 */
public class Creative implements Serializable {
}
