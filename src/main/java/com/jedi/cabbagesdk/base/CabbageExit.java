/*
 * A Dialog subclass with no body of its own: its constructor only builds the base Dialog on the
 * given context.
 */
package com.jedi.cabbagesdk.base;

import android.app.Dialog;
import android.content.Context;

/**
 * The exit dialog that a channel adapter builds when it starts.
 */
public class CabbageExit extends Dialog {

    public CabbageExit(Context context, CabbageSDKListener listener) {
        super(context);
    }
}
