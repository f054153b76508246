/*
 * Abstract edit text that leaves attribute parsing to subclasses. The attribute constructors first
 * store the context, then obtain a TypedArray for the subclass's getStyleable(), hand it to setup
 * and recycle it afterwards. The context-only constructor never calls setup.
 */
package com.pelbedex.flexyandroid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public abstract class MyUI extends AppCompatEditText {

    private static final String LOGTAG = MyUI.class.getSimpleName();
    protected Context context;

    public MyUI(Context context) {
        super(context);
        initializeViews(context);
    }

    public MyUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        setupWithAttrs(attrs);
    }

    public MyUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
        setupWithAttrs(attrs);
    }

    protected abstract int[] getStyleable();

    public void initializeViews(Context context) {
        this.context = context;
    }

    public void setupWithAttrs(AttributeSet attrs) {
        // initializeViews must run first because context is read here. getStyleable and setup run
        // during the superclass constructor, before any subclass field initializers, so they must
        // not depend on subclass fields.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, getStyleable(), 0, 0);
        try {
            setup(a);
        } finally {
            a.recycle();
        }
    }

    /**
     * The array is recycled as soon as setup returns, so implementations must not keep a reference
     * to it.
     */
    protected abstract void setup(TypedArray a);
}
