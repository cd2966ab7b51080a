/*
 * Stand-in for the store billing client's result (the billing client is not served).
 */
package ir.myket.billingclient.util;

public class IabResult {
    private final boolean success;
    private final String message;

    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    public String getMessage() {
        return message;
    }
}
