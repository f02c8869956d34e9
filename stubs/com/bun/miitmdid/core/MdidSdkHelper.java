/*
 * Stand-in for the phone maker's device-identifier service, which cannot be had here: only the
 * members that ChannelHelper calls. It hands on to MdidSdk.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
