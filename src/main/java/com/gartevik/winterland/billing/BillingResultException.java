/*
 * Checked exception that wraps a BillingResult built from a response code and a message. The
 * message becomes the exception message, and getResult returns the wrapped result.
 */
package com.gartevik.winterland.billing;

public final class BillingResultException extends Exception {
    BillingResult result;

    private BillingResultException(BillingResult result) {
        this(result, null);
    }

    public BillingResultException(int response, String message) {
        this(new BillingResult(response, message));
    }

    /**
     * Every constructor ends here, so result is never null and the optional cause is attached.
     */
    private BillingResultException(BillingResult result, Exception cause) {
        super(result.message, cause);
        this.result = result;
    }

    public BillingResultException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public final BillingResult getResult() {
        return this.result;
    }
}
