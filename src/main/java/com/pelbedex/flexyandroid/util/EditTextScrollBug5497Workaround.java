package com.pelbedex.flexyandroid.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the activity content to the visible window area so that focused
 * EditTexts stay visible when the soft keyboard is shown.
 */
public class EditTextScrollBug5497Workaround {
    private static final String LOGTAG = EditTextScrollBug5497Workaround.class.getSimpleName();

    private View rootView;
    private ViewGroup contentContainer;
    private ViewTreeObserver viewTreeObserver;

    private ViewTreeObserver.OnGlobalLayoutListener listener = () -> possiblyResizeChildOfContent();

    private Rect contentAreaOfWindowBounds = new Rect();
    private FrameLayout.LayoutParams rootViewLayout;
    private int usableHeightPrevious = 0;

    /**
     * Must run after the activity's content view is set, because it takes the first child of
     * android.R.id.content. That child's layout params must be FrameLayout.LayoutParams, or the
     * cast throws.
     */
    public EditTextScrollBug5497Workaround(Activity activity) {
        this.contentContainer = activity.findViewById(android.R.id.content);
        this.rootView = contentContainer.getChildAt(0);

        this.rootViewLayout = (FrameLayout.LayoutParams) rootView.getLayoutParams();
    }

    public void onPause() {
        if (viewTreeObserver.isAlive()) {
            // ASSERT viewTreeObserver is.isAlive()
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * A ViewTreeObserver that is no longer alive cannot take listeners, so a fresh one is fetched
     * from rootView before the listener is added again.
     */
    public void onResume() {
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            // ASSERT viewTreeObserver is NOT YET alive
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        // register (or re-register) the same listener
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    public void onDestroy() {
        rootView = null;
        contentContainer = null;
        viewTreeObserver = null;
    }

    /**
     * Runs on every global layout pass. It acts only when the visible frame height changes, so its
     * own requestLayout does not cause an endless loop.
     */
    public void possiblyResizeChildOfContent() {
        contentContainer.getWindowVisibleDisplayFrame(contentAreaOfWindowBounds);

        int usableHeightNow = contentAreaOfWindowBounds.height();
        if (usableHeightNow != usableHeightPrevious) {
            LogMe.i(LOGTAG, "Change height = " + usableHeightNow + " ; before = " + usableHeightPrevious);
            rootViewLayout.height = usableHeightNow;
            // Debut partie
            int top = contentAreaOfWindowBounds.top;
            int bottom = contentAreaOfWindowBounds.bottom;
            // Places the view on the visible frame at once. The requestLayout below then measures
            // it again with the new height.
            rootView.layout(contentAreaOfWindowBounds.left, top, contentAreaOfWindowBounds.right, bottom);
            // Fin partie

            // ASSERT: Yikes - keyboard will change its display state
            rootView.requestLayout();
            // Stored last, so the layout pass started above sees the same height and does nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private boolean isKeyboordVisible() {
        // To know that the keyboard is displayed
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area
        // still visible.
        contentContainer.getWindowVisibleDisplayFrame(r);
        // get screen height and calculate the difference with the useable
        // area from the r
        int height = contentContainer.getRootView().getHeight();
        int diff = height - r.bottom;
        // if it could be a keyboard add the padding to the view
        return diff > height * 0.15;
    }

}
