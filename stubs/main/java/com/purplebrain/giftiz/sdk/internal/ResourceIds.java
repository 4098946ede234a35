// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk.internal): finds the SDK's resources by
// name in the host app's package; 0 where there is none.
package com.purplebrain.giftiz.sdk.internal;

import android.content.Context;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static int layoutId(String name, Context context) {
        return id(name, "layout", context);
    }

    public static int viewId(String name, Context context) {
        return id(name, "id", context);
    }

    public static int stringId(String name, Context context) {
        return id(name, "string", context);
    }

    public static int animId(String name, Context context) {
        return id(name, "anim", context);
    }

    public static int rawId(String name, Context context) {
        return id(name, "raw", context);
    }

    private static int id(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
