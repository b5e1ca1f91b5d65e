// Stand-in for Umeng push SDK's com.umeng.message.UmengRegistrar, which can't be had here: reads the device token that the stand-in PushAgent.enable() registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** Empty until push is enabled on this device. */
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.KEY_REGISTRATION_ID, "");
    }
}
