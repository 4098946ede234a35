/*
 * Pairs a billing response code with a readable message. Code 0 is success; any other value,
 * including the client's negative codes, is failure.
 */
package com.gartevik.winterland.billing;

public final class BillingResult {
    int response;
    String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public final boolean isSuccess() {
        return this.response == 0;
    }

    public final boolean isFailure() {
        return !this.isSuccess();
    }

    @Override
    public final String toString() {
        return "BillingResult: " + this.message + " (response " + this.response + ")";
    }
}
