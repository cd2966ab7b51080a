/*
 * Stand-in for the ad service's error model (the ad SDK is not served): handed to onError when an
 * ad cannot be shown.
 */
package ir.tapsell.plus.model;

public class TapsellPlusErrorModel {
}
