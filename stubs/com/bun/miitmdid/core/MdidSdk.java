/*
 * Stand-in for the phone maker's device-identifier service, which cannot be had here: only the
 * members that ChannelHelper calls. This machine has no such device, so it reports the device as
 * unsupported unless a caller hands it the ids to give out.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdk {
    /** The code the service returns for a device it does not support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static IdSupplier supplier;

    public static void setIdSupplier(IdSupplier idSupplier) {
        supplier = idSupplier;
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (supplier == null) {
            listener.OnSupport(false, null);
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, supplier);
        return 0;
    }
}
