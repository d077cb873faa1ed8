/*
 * Draws divider lines between RecyclerView items using the android:attr/listDivider drawable from
 * the theme. The orientation picks what is drawn: VERTICAL draws horizontal lines under rows,
 * HORIZONTAL draws vertical lines to the right of items, and BOTH draws both. getItemOffsets
 * reserves space so a line does not overlap content. With a GridLayoutManager, only enough
 * children are visited to draw one line per row or column, because each line spans the whole list.
 * If the theme has no divider, no space is reserved and nothing is drawn.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "RecyclerDividerDecoration";

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Only 0, 1 and 3 are valid; setOrientation rejects anything else, including 2.
     */
    public static final int BOTH = 3;

    private Drawable divider = null;

    private int orientation = 0;

    private Rect bounds = new Rect();

    /**
     * Default divider will be used
     */
    public RecyclerDividerDecoration(Context context, int orientation) {
        // Reads the single listDivider attribute from the theme of the context, and recycles the
        // TypedArray afterwards as the framework requires.
        final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = styledAttributes.getDrawable(0);
        if (divider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Only VERTICAL reserves height below each item; HORIZONTAL and BOTH reserve the divider's
        // width on the right, so in BOTH mode the horizontal lines get no extra vertical space.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        switch (orientation) {
            case VERTICAL:
                drawHorizontalDividers(canvas, parent);
                break;
            case BOTH:
                drawHorizontalDividers(canvas, parent);
                drawVerticalDividers(canvas, parent);
                break;
            default:
                drawVerticalDividers(canvas, parent);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;

        // With clipToPadding, the lines stop at the padding and the canvas is clipped to match;
        // otherwise they run edge to edge. The save/restore pair removes the clip before later
        // drawing.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        // Each vertical line spans the full height, so a grid needs only its first row, one child
        // per column, and childCount - 1 skips the last column; with span 3, lines go to the right
        // of children 0 and 1. Other layouts draw one line after every child except the last
        // attached one.
        final int childCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            childCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else {
            childCount = parent.getChildCount();
        }
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // Stops early when fewer children are attached than the loop expects, such as a grid
            // whose first row is only partly filled.
            if (child == null) {
                break;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The line sits inside the right edge of the decorated bounds, in the space
            // getItemOffsets reserved, and follows the child's translation during animations.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount;

        childCount = parent.getChildCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Leave out the last row of the grid
            childCount = childCount % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // With 7 children and span 3 the remainder is 1, so childCount becomes 6 and the loop
            // draws under children 0 to 4, covering rows one and two. With 6 children the
            // remainder is 0, so a full span is removed and lines go under children 0 and 1 only.
            // Each line spans the full width, so children in the same row draw the same line
            // again.
            childCount = parent.getChildCount() - (childCount == 0 ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : childCount);


        }

        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            if (child == null) {
                break;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL && orientation != BOTH) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}
