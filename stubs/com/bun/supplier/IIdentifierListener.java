/*
 * Stand-in for the phone maker's device-identifier service, which cannot be had here: only the
 * members that ChannelHelper calls.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
