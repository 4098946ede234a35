/*
 * Checked exception for billing failures, with an optional message.
 */
package com.gartevik.winterland.billing;

public final class BillingException extends Exception {
    public BillingException() {
    }

    public BillingException(String message) {
        super(message);
    }
}
