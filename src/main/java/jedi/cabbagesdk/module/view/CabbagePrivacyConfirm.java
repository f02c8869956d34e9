/*
 * Shows a full-screen, non-cancelable second-chance privacy consent screen, which opens when the
 * user declines CabbagePrivacyDialog. Two text links open one shared web dialog on the agreement
 * or policy page. Two buttons close the dialog and report either consent or refusal to the SDK
 * instance returned by getsInst. The content's line spacing is set once, from a value derived from
 * the layout width after the first measurement.
 */
package jedi.cabbagesdk.module.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.jedi.cabbagesdk.base.CabbageSDKAPP;

import jedi.cabbagesdk.module.CabbageSDK;
import jedi.cabbagesdk.module.util.CabbageResFinder;
import jedi.cabbagesdk.module.util.CabbageUtil;

public class CabbagePrivacyConfirm extends Dialog {

    private Activity mActivity;
    private PercentRelativeLayout layout;
    private CabbageTextView tvContent,tvRule,tvPolicy;
    private Button btnAgree,btnDisAgree;
    private CabbagePrivacyWebDialog privacyWebDialog;
    private int layoutHeight;
    private int layoutWidth;

    public CabbagePrivacyConfirm(Context context) {
        super(context, CabbageResFinder.getId(context,"style", "cbg_ui_dialog"));
        // The cast means the dialog must be built with an Activity; any other Context throws
        // ClassCastException here. The Activity is then reused for resource lookups and for the
        // web dialog.
        mActivity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CabbageResFinder.getId(mActivity,"layout", "cbg_privacy_confirm"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        layout = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_prl_contentt"));
        tvContent = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_content"));
        tvRule = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_rule"));
        tvPolicy = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_policy"));
        btnAgree = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_btn_agree"));
        btnDisAgree = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_btn_disagree"));
        privacyWebDialog = new CabbagePrivacyWebDialog(mActivity);

        // Width and height read zero before the first layout pass, so spacing is applied in a
        // global-layout listener. The listener unregisters itself on its first callback, so later
        // layout passes do not recompute it.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layoutHeight = layout.getHeight();
                layoutWidth = layout.getWidth();
                Log.d("xcc","layoutHeight ="+layoutHeight);
                Log.d("xcc","layoutWidth ="+layoutWidth);
                Log.d("xcc","layoutHeight ="+(float)(layoutHeight * 0.04));

                Log.d("xcc","space ="+CabbageUtil.setLineSpace(layoutWidth));
                // The width-derived value is added as extra spacing with a multiplier of 1, so the
                // normal line height is kept and only the extra gap depends on width.
                tvContent.setLineSpacing(CabbageUtil.setLineSpace(layoutWidth), 1);
                Log.d("xcc","tvContent ="+tvContent.getText().toString().length());
            }
        });
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyWebDialog != null){
                    // The address appends gameID and thirdChannelID with no separator between
                    // them. loadUrl only stores it, and the page is requested when show() starts
                    // the web dialog.
                    privacyWebDialog.loadUrl("https://www.sdk-docs.example/"+CabbageSDKAPP.gameID+CabbageSDKAPP.thirdChannelID+"/agreement.html");
                    Log.d("gq","show");
                    privacyWebDialog.show();
                }
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyWebDialog != null){
                    privacyWebDialog.loadUrl("https://www.sdk-docs.example/"+CabbageSDKAPP.gameID+CabbageSDKAPP.thirdChannelID+"/policy.html");
                    Log.d("gq","show");
                    privacyWebDialog.show();
                }
            }
        });
        btnAgree.setOnClickListener(new btnAgreeListener());
        btnDisAgree.setOnClickListener(new btnDisAgreeListener());
    }

    @Override
    protected void onStart() {
        if (privacyWebDialog == null){
            privacyWebDialog = new CabbagePrivacyWebDialog(mActivity);
        }
        super.onStart();
    }

    private class btnAgreeListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Consent is reported before dismissing, while the disagree path below dismisses first
            // and reports refusal afterwards.
            CabbageSDK.getsInst().agreementPrivacy();
            dismiss();
        }
    }

    private class btnDisAgreeListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            dismiss();
            CabbageSDK.getsInst().disAgreePrivacy();
        }
    }
}
