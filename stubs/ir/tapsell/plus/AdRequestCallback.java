/*
 * Stand-in for the ad service's request callback (the ad SDK is not served).
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback {
    public void response(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    public abstract void error(String message);
}
