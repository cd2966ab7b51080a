/*
 * Stand-in for the store billing client's purchase (the billing client is not served).
 */
package ir.myket.billingclient.util;

public class Purchase {
}
