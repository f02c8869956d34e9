/*
 * A non-cancelable progress dialog with a message line; the back key is ignored, so it closes only
 * through code such as dismiss or removeDiaog.
 */
package jedi.cabbagesdk.module.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import jedi.cabbagesdk.module.util.CabbageResFinder;

public class CabbageProgressDialog extends Dialog {

    private TextView progress_msg;
    protected Context mContext;
    private View layout;

    public CabbageProgressDialog(Context context,
                                 AttributeSet attrs) {
        super(context, CabbageResFinder.getId(context, "style", "cbg_sdk_dialog"));
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext,CabbageResFinder.getId(mContext, "layout", "cbg_sdk_progress_dialog"),null);
        setCancelable(false);
        setContentView(view);
        progress_msg = findViewById(CabbageResFinder.getId(mContext, "id", "mango_sdk_progress_msg"));
    }

    public void showDialog(String msg) {
        try {
            // The first show() runs onCreate, so progress_msg is found before setText is called.
            // Any exception from showing or from setting the text is printed and swallowed.
            show();
            progress_msg.setText(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDiaog() {
        cancel();
    }

    @Override
    public void onBackPressed() {

    }
}
