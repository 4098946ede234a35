/*
 * Holds owned purchases keyed by sku; BillingClient.queryInventory fills it page by page.
 */
package com.gartevik.winterland.billing;

import java.util.HashMap;
import java.util.Map;

public final class Inventory {
    Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();
}
