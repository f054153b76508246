/*
 * Button that applies the font chosen by the mtv_font attribute of the MyTextView styleable,
 * falling back to font type 2, and turns off all-caps text. Every constructor goes through
 * setupWithAttrs, so the font setup also runs for buttons created in code with null attributes.
 */
package com.pelbedex.flexyandroid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.ViewKit;

public class MyButton extends AppCompatButton {

    private static final String LOGTAG = MyButton.class.getSimpleName();
    private int fontTypeId;
    private Context context;

    public MyButton(Context context) {
        super(context);
        setupWithAttrs(context, null);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWithAttrs(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWithAttrs(context, attrs);
    }

    public void setupWithAttrs(Context context, AttributeSet attrs) {
        // The default font id here is 2, while the other custom views use 0. What each id selects
        // is decided by ViewKit.setFont.
        baseSetupWithAttrs(context, attrs, 2);
        setAllCaps(false);
    }

    public void baseSetupWithAttrs(Context context, AttributeSet attrs, int defaultFontTypeId) {
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);
        fontTypeId = a.getInt(R.styleable.MyTextView_mtv_font, defaultFontTypeId);
        // The finally block recycles the TypedArray even when setting the font throws.
        try {
            ViewKit.setFont(fontTypeId, this);
        } finally {
            a.recycle();
        }
    }
}
