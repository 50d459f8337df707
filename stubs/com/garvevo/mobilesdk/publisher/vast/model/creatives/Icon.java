package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's VAST icon of a Linear creative.
 */
public class Icon implements Serializable {
}
