/*
 * Finishes BillingClient.startSetup once the system binds the store's billing service. It stores
 * the remote interface on the client, asks whether in-app items are supported at API version 3,
 * and marks the client ready only on a 0 answer. Unless the client was disposed, each connection
 * reports to the setup callback exactly once: the store's code, success, or -1001 with the
 * exception. A disconnect clears the client's service.
 */
package com.gartevik.winterland.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class StoreServiceConnection implements ServiceConnection {
    final BillingClient client;
    final SetupCallback callback;

    StoreServiceConnection(BillingClient client, SetupCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if(this.client.disposed) {
            return;
        }
        this.client.logDebug("Billing service connected.");
        // Stored before the check, so the client keeps the interface even when support is refused.
        this.client.service = IInAppBillingService.Stub.asInterface(binder);
        try {
            int response = this.client.service.isBillingSupported(3, this.client.context.getPackageName(), "inapp");
            if(response != 0) {
                this.callback.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."), null);
                return;
            }
            this.client.ready = true;
            this.callback.onSetupFinished(new BillingResult(0, "Setup successful."), null);
        } catch(RemoteException exception) {
            // The remote exception goes to the callback along with -1001.
            this.callback.onSetupFinished(new BillingResult(-1001, "RemoteException while setting up in-app billing."), exception);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.client.logDebug("Billing service disconnected.");
        // The binder is gone, so the stored interface is dropped.
        this.client.service = null;
    }
}
