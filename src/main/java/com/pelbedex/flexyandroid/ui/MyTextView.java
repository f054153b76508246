/*
 * Text view that applies the font named by the mtv_font attribute (default 0) through
 * ViewKit.setFont.
 */
package com.pelbedex.flexyandroid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.ViewKit;

public class MyTextView extends AppCompatTextView {

    private static final String LOGTAG = MyTextView.class.getSimpleName();
    private int fontTypeId;

    private Context context;

    /**
     * This constructor skips baseSetupWithAttrs, so such a view keeps the platform font, and
     * context stays null until baseSetupWithAttrs is called.
     */
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseSetupWithAttrs(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseSetupWithAttrs(context, attrs);
    }

    public void baseSetupWithAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        // This styleable is also read by the other custom views, so one mtv_font attribute serves
        // all of them.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);
        fontTypeId = a.getInt(R.styleable.MyTextView_mtv_font, 0);
        try {
            ViewKit.setFont(fontTypeId, this);
        } finally {
            a.recycle();
        }
    }
}
