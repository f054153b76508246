/*
 * Checkbox that reads its font id from the shared MyTextView styleable (default 0) and applies it
 * with ViewKit.setFont. On Lollipop and later it also tints the box with the a_checkbox_selector
 * color state list. All three constructors run the same setup, including the code-only one that
 * passes null attributes.
 */
package com.pelbedex.flexyandroid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.ViewKit;

public class MyCheckBox extends AppCompatCheckBox {

    private static final String LOGTAG = MyCheckBox.class.getSimpleName();
    private int fontTypeId;
    private Context context;

    public MyCheckBox(Context context) {
        super(context);
        setupWithAttrs(context, null);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWithAttrs(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWithAttrs(context, attrs);
    }

    public void setupWithAttrs(Context context, AttributeSet attrs) {
        baseSetupWithAttrs(context, attrs);
        // setButtonTintList exists only from API 21, so older devices skip the tint and keep the
        // default box colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The single-argument Resources.getColorStateList resolves the selector without a
            // theme.
            setButtonTintList(MyApp.getContext().getResources().getColorStateList(R.color.a_checkbox_selector));
        }
    }

    public void baseSetupWithAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);
        // When attrs is null, as from the code-only constructor, no attribute is set and font 0 is
        // used.
        fontTypeId = a.getInt(R.styleable.MyTextView_mtv_font, 0);
        try {
            ViewKit.setFont(fontTypeId, this);
        } finally {
            a.recycle();
        }
    }
}
