/*
 * Receives the setup outcome; the exception is set only when the support check itself threw.
 */
package com.gartevik.winterland.billing;

import android.os.RemoteException;

interface SetupCallback {
    void onSetupFinished(BillingResult result, RemoteException exception);
}
