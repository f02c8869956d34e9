/*
 * Stand-in for the phone maker's device-identifier service, which cannot be had here: only the
 * members that ChannelHelper calls.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
