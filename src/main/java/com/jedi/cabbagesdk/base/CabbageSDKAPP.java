/*
 * Plain public static fields. Each value is shared by the whole process, starts as null and keeps
 * whatever was assigned last, with no checks.
 */
package com.jedi.cabbagesdk.base;

/**
 * Values shared across the SDK: the device ids that ChannelHelper reads, and the game and channel
 * ids that the game sets, from which the privacy pages' address is built.
 */
public class CabbageSDKAPP {
    public static String oaid;
    public static String vaid;
    public static String aaid;
    public static String gameID;
    public static String thirdChannelID;
}
