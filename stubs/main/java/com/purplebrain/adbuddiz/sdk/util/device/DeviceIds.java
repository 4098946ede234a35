// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the device's ids. The
// device id is the Giftiz internals' (ANDROID_ID, or the wifi MAC where that is unusable); the MAC
// and the IMEI are read where the app holds the permission, else null.
package com.purplebrain.adbuddiz.sdk.util.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class DeviceIds {

	private DeviceIds() {
	}

	public static String getAndroidId(Context context) {
		return com.purplebrain.giftiz.sdk.internal.DeviceIds.getDeviceId(context);
	}

	public static String getMacAddress(Context context) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) return null;
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}

	public static String getImei(Context context) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return null;
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
