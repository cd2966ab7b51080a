/*
 * Stand-in for the ad service's ad model (the ad SDK is not served): carries the response id of
 * one ad request.
 */
package ir.tapsell.plus.model;

public class TapsellPlusAdModel {
    private final String responseId;

    public TapsellPlusAdModel(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
