/*
 * A full-screen, non-cancelable message dialog whose single button calls logout on the SDK
 * instance from getsInst and then closes. Callers pass a code and text through setMsg before
 * showing. The text is copied into the view each time the dialog starts, and a show() call while
 * the dialog is visible is ignored.
 */
package jedi.cabbagesdk.module.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import jedi.cabbagesdk.module.CabbageSDK;
import jedi.cabbagesdk.module.util.CabbageResFinder;

public class CabbageTips extends Dialog {
    private Context mContext;
    private Button btn;
    private CabbageTextView tv;
    /**
     * Static, so the latest setMsg call on any instance sets it for all instances.
     */
    private static int code;
    private String tipMsg;
    public CabbageTips(Context context) {
        super(context, CabbageResFinder.getId(context,"style", "cbg_ui_dialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CabbageResFinder.getId(mContext,"layout", "cbg_dialog_tips"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        tv = findViewById(CabbageResFinder.getId(mContext,"id", "cbg_content"));
        btn = findViewById(CabbageResFinder.getId(mContext,"id", "cbg_dialog_tips_btn"));
        btn.setOnClickListener(new btnListener());

    }

    @Override
    public void show() {
        if (isShowing()){
            return;
        }
        super.show();
    }

    /**
     * Call before show(): onStart reads tipMsg, so text set while the dialog is visible appears
     * only after it is shown again. The context must be an Activity, because onStart and the
     * button cast it.
     */
    public void setMsg(int code,String msg){
        CabbageTips.code = code;
        this.tipMsg = msg;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv.setText(tipMsg);
            }
        });
    }

    private class btnListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CabbageSDK.getsInst().logout();
                    dismiss();
                }
            });

        }
    }
}
