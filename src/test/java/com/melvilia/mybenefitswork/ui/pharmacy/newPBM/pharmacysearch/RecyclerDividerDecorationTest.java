/*
 * Tests RecyclerDividerDecoration by laying out and drawing a real two-column grid, then comparing
 * the divider's drawn bounds with the first item's decorated bounds. The horizontal case expects a
 * full-height divider at the first column's right edge, and the vertical case a full-width divider
 * at the first row's bottom, each as thick as the drawable's intrinsic size. An unknown
 * orientation must fail at construction.
 */
package com.melvilia.mybenefitswork.ui.pharmacy.newPBM.pharmacysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.mybenefitswork.ui.pharmacy.newPBM.savingcard.SavingCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecyclerDividerDecorationTest {

    /**
     * A real activity supplies the theme the decoration reads its divider drawable from.
     */
    private final Activity activity = Robolectric.buildActivity(SavingCardActivity.class).setup().get();

    /**
     * Lays out a two-column grid of four items with the decoration and draws it; returns the
     * divider's bounds after the last draw and the first item's decorated bounds.
     */
    private Rect[] drawGrid(int orientation) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items are 50 pixels high and fill their span, so two columns of 200 each fit the
                // 400-pixel grid.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        RecyclerDividerDecoration decoration = new RecyclerDividerDecoration(activity, orientation);
        grid.addItemDecoration(decoration);
        // Exact 400x400 measure and layout give fixed coordinates to compare against.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        // Drawing runs the decoration's onDraw, which sets the divider's bounds as it paints.
        grid.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        Rect first = new Rect();
        grid.getDecoratedBoundsWithMargins(grid.getChildAt(0), first);
        // Reads the private divider field by reflection, so renaming that field breaks the test.
        Drawable divider = ReflectionHelpers.getField(decoration, "divider");
        // Copies are returned because the drawable's bounds object changes on the next draw. The
        // third rectangle holds the intrinsic size, which sets the divider thickness.
        return new Rect[]{new Rect(divider.getBounds()), first, new Rect(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight())};
    }

    @Test
    public void horizontalDrawsTheDividerAtTheRightEdgeOfTheFirstColumn() {
        Rect[] drawn = drawGrid(RecyclerDividerDecoration.HORIZONTAL);
        assertEquals(drawn[1].right, drawn[0].right);
        // The divider's left edge is the intrinsic width in from the column's right edge. It spans
        // the whole 400-pixel height.
        assertEquals(drawn[1].right - drawn[2].width(), drawn[0].left);
        assertEquals(0, drawn[0].top);
        assertEquals(400, drawn[0].bottom);
    }

    @Test
    public void verticalDrawsTheDividerAtTheBottomOfTheFirstRowAcrossTheList() {
        Rect[] drawn = drawGrid(RecyclerDividerDecoration.VERTICAL);
        assertEquals(drawn[1].bottom, drawn[0].bottom);
        assertEquals(drawn[1].bottom - drawn[2].height(), drawn[0].top);
        // The vertical divider runs the full width of the list, from 0 to 400, and sits its
        // intrinsic height above the first row's bottom.
        assertEquals(new Rect(0, drawn[0].top, 400, drawn[0].bottom), drawn[0]);
    }

    @Test
    public void rejectsAnUnknownOrientation() {
        // 2 is rejected, which shows the constructor accepts only the known orientation values.
        assertThrows(IllegalArgumentException.class, () -> new RecyclerDividerDecoration(activity, 2));
    }
}
