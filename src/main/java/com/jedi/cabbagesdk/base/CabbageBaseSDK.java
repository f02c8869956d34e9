/*
 * A channel adapter subclasses this and implements every abstract step for login, payment, role
 * data, exit and the activity lifecycle. The only shared code is the listener hand-off. One
 * listener is held at a time, so a later setListener call replaces the earlier one.
 */
package com.jedi.cabbagesdk.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * What a game calls on a channel adapter. The adapter reports back through onCabbageCallBack,
 * which hands each event to the listener that the game set.
 */
public abstract class CabbageBaseSDK {

    private CabbageSDKListener listener;

    public void setListener(CabbageSDKListener listener) {
        this.listener = listener;
    }

    /**
     * An event raised while no listener is set is dropped silently. Set the listener before
     * calling init, or an event that init raises at once is lost.
     */
    protected void onCabbageCallBack(String eventType, Bundle message) {
        if (listener != null) {
            listener.onCallBack(eventType, message);
        }
    }

    public abstract void init(Context context);

    public abstract void doLogin();

    public abstract void doLogout();

    public abstract void startCpaturer(Bitmap bitMap);

    public abstract void doPay(Bundle message);

    public abstract void doSubmitACHV(Bundle message);

    public abstract void doExitApp();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract String getChannelOrderData();

    public abstract Bundle serverPayResult();
}
