/*
 * Edit text that applies the mtv_font font (default 0) and replaces its background with the
 * a_edit_text_background drawable. Fields created in code and fields inflated from XML therefore
 * get the same look. toString returns the current text, so concatenating or logging an instance
 * yields its content.
 */
package com.pelbedex.flexyandroid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.ViewKit;

public class MyEditText extends AppCompatEditText {

    private static final String LOGTAG = MyEditText.class.getSimpleName();
    private int fontTypeId;
    private Context context;

    public MyEditText(Context context) {
        super(context);
        setupWithAttrs(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWithAttrs(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWithAttrs(context, attrs);
    }

    public void setupWithAttrs(Context context, AttributeSet attrs) {
        baseSetupWithAttrs(context, attrs);
        // The background is set after the superclass constructor has applied XML attributes, so it
        // overrides any android:background given in the layout.
        setBackground(MyApp.getResourceDrawable(R.drawable.a_edit_text_background));
    }

    public void baseSetupWithAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);
        fontTypeId = a.getInt(R.styleable.MyTextView_mtv_font, 0);
        try {
            ViewKit.setFont(fontTypeId, this);
        } finally {
            a.recycle();
        }
    }

    @Override
    public String toString() {
        // Returns the typed content instead of the default View description; a field holding 42
        // gives "42".
        return getText().toString();
    }
}
