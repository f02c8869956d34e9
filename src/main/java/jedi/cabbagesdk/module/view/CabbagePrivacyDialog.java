/*
 * Presents the first full-screen, non-cancelable privacy prompt: a fixed Chinese notice whose two
 * bracketed titles are tappable links to the agreement and policy pages. Link taps load the
 * matching page into one shared web dialog. Agreeing reports consent and closes the prompt, while
 * declining replaces it with the CabbagePrivacyConfirm second-chance screen. The notice's line
 * spacing is set once, from the content layout's measured width.
 */
package jedi.cabbagesdk.module.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.jedi.cabbagesdk.base.CabbageSDKAPP;

import jedi.cabbagesdk.module.CabbageSDK;
import jedi.cabbagesdk.module.util.CabbageResFinder;
import jedi.cabbagesdk.module.util.CabbageUtil;

public class CabbagePrivacyDialog extends Dialog {
    private Activity mActivity;
    private PercentRelativeLayout layout;
    private CabbageTextView tvContent;
    private Button btnAgree,btnDisAgree;
    private CabbagePrivacyWebDialog privacyWebDialog;
    private String loadUrl;
    private int layoutHeight;
    private int layoutWidth;
    public CabbagePrivacyDialog(Context context) {
        super(context, CabbageResFinder.getId(context,"style", "cbg_ui_dialog"));

        // Requires an Activity: any other Context fails this cast, and the span handlers and
        // disagree listener need it for runOnUiThread.
        mActivity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(CabbageResFinder.getId(mActivity,"layout", "cbg_privacy_policy"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        layout = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_prl_contentt"));
        tvContent = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_content"));
        btnAgree = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_btn_agree"));
        btnDisAgree = findViewById(CabbageResFinder.getId(mActivity,"id", "cbg_btn_disagree"));
        privacyWebDialog = new CabbagePrivacyWebDialog(mActivity);

        // Runs once, after the first layout, when getWidth() is known; removing the listener first
        // keeps later layout passes from resetting the spacing.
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
                tvContent.setLineSpacing(CabbageUtil.setLineSpace(layoutWidth), 1);
                Log.d("xcc","tvContent ="+tvContent.getText().toString().length());
            }
        });

        // The notice says personal information and privacy matter, asks the user to read the user
        // agreement and privacy policy, and tells them to tap agree-and-continue to use the
        // service.
        SpannableStringBuilder builder = new SpannableStringBuilder("我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用前，请务必阅读我们的《用户协议》和《隐私政策》。\n" +
                "如果您同意此协议，请点击“同意并继续”开始使用我们的服务。");
        // Offsets count characters in the string above, with the end exclusive. 46 to 51 covers
        // the six characters of the bracketed agreement title, and 53 to 58 covers the bracketed
        // policy title. Editing the text shifts these positions, so the links would cover the
        // wrong words.
        builder.setSpan(new ruleClickListener(),46,52,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new policyClickListener(),53,59,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would draw in color but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builder);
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
    /**
     * Declining does not report refusal here. It opens CabbagePrivacyConfirm and then dismisses
     * this dialog, leaving the final agree or disagree to that screen.
     */
    private class btnDisAgreeListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (mActivity == null){
               return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CabbagePrivacyConfirm(mActivity).show();
                    dismiss();
                }
            });
        }
    }

    private class btnAgreeListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            CabbageSDK.getsInst().agreementPrivacy();
            dismiss();
        }
    }

    private class ruleClickListener extends ClickableSpan{

        @Override
        public void onClick(View widget) {
            // The URL is set before show() because the web dialog requests whatever address it
            // holds when it starts. The same web dialog serves both links, so each tap overwrites
            // the previous address.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    privacyWebDialog.loadUrl("https://www.sdk-docs.example/"+CabbageSDKAPP.gameID+CabbageSDKAPP.thirdChannelID+"/agreement.html");
                    privacyWebDialog.show();
                }
            });

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws both link titles in a fixed color without the default underline.
            ds.setColor(Color.parseColor("#6F75B1"));
            ds.setUnderlineText(false);
        }

    }

    private class policyClickListener extends ClickableSpan{

        @Override
        public void onClick(View widget) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    privacyWebDialog.loadUrl("https://www.sdk-docs.example/"+CabbageSDKAPP.gameID+CabbageSDKAPP.thirdChannelID+"/policy.html");
                    privacyWebDialog.show();
                }
            });

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#6F75B1"));
            ds.setUnderlineText(false);
        }

    }
}
