/*
 * Receives the billing setup result. On failure it reports the exception to the activity when one
 * is present and always reports the result message; on success it starts the inventory query that
 * InventoryHandler handles.
 */
package com.gartevik.winterland.billing;

import android.os.RemoteException;
import android.util.Log;

final class SetupHandler implements SetupCallback {
    final BillingHelper helper;

    SetupHandler(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onSetupFinished(BillingResult result, RemoteException exception) {
        if(!result.isSuccess()) {
            Log.d("BILLING", "Problem setting up In-app Billing: " + result);
            if(exception != null) {
                this.helper.activity.reportException(exception);
            }

            this.helper.activity.reportStackTrace(result.message);
        } else if(this.helper.client != null) {
            Log.d("BILLING", "Setup successful. Querying inventory.");
            this.helper.client.queryInventoryAsync(this.helper.inventoryHandler);
        }

    }
}
