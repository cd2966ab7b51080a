/*
 * Stand-in for the ad service's banner sizes (the ad SDK is not served).
 */
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50
}
