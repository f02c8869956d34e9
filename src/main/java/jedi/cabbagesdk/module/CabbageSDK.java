/*
 * Stores the game's activity and channel adapter at init, then routes the privacy dialog's answer.
 * Agreeing starts the adapter on that activity, and refusing finishes the activity. logout passes
 * straight to the adapter.
 */
package jedi.cabbagesdk.module;

import android.app.Activity;

import com.jedi.cabbagesdk.base.CabbageBaseSDK;

import jedi.cabbagesdk.module.view.CabbagePrivacyDialog;

/**
 * The module's single instance. init asks for privacy consent first; the channel adapter starts
 * only once the user agrees.
 */
public class CabbageSDK {

    private static final CabbageSDK sInst = new CabbageSDK();

    private Activity mActivity;
    private CabbageBaseSDK mChannel;

    public static CabbageSDK getsInst() {
        return sInst;
    }

    public void init(Activity activity, CabbageBaseSDK channel) {
        mActivity = activity;
        mChannel = channel;
        new CabbagePrivacyDialog(activity).show();
    }

    /**
     * mChannel and mActivity stay null until init runs, so this method, disAgreePrivacy and logout
     * all need init to have run first.
     */
    public void agreementPrivacy() {
        mChannel.init(mActivity);
    }

    public void disAgreePrivacy() {
        mActivity.finish();
    }

    public void logout() {
        mChannel.doLogout();
    }
}
