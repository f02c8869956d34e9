/*
 * Has only the constructor that layout inflation calls, so creating one in code needs an
 * AttributeSet too.
 */
package jedi.cabbagesdk.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The SDK's text view, inflated from its layouts.
 */
public class CabbageTextView extends TextView {

    public CabbageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
