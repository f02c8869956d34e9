/*
 * One method receives every event: the event name picks the meaning and the Bundle carries its
 * details.
 */
package com.jedi.cabbagesdk.base;

import android.os.Bundle;

/**
 * The game's receiver for the channel's string events, such as INIT_SUCCESS or PAY_FAIL.
 */
public interface CabbageSDKListener {
    void onCallBack(String eventType, Bundle message);
}
