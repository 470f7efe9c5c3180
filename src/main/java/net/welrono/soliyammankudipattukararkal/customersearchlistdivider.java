/*
 * A RecyclerView decoration that gets the list divider drawable from the theme once. On each draw
 * it places the divider under every visible row except the last, spanning from the left padding
 * plus the margin to the right padding.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a list, indented on the left by
 * the margin (in dp).
 */
public class customersearchlistdivider extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int margin;

    public customersearchlistdivider(Context context, int orientation, int margin) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // The margin arrives in dp and is stored in pixels; for example, 5dp on a screen of
        // density 2.0 gives 10px.
        this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider gives null, and then no divider is drawn.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping one short of the child count gives n visible rows n-1 dividers.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
