package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's VAST companion ad.
 */
public class Companion implements Serializable {
}
