package com.vivo.mobilead.model;

/**
 * Stand-in for the ad SDK's location (an ad service, not rebuilt here).
 */
public class VLocation {
}
