/*
 * Spaces RecyclerView items as two columns: outer edges get the full spacing, inner edges half,
 * the first two items get top spacing, and every item gets bottom spacing.
 */
package app.download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpaceItemDecoration(int gridColumns, int spacing, boolean isString) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Two columns.
        int column = position % 2;

        // Example with spacing 16: column 0 gets left 16 and right 8, and column 1 gets left 8 and
        // right 16, so the gap between columns is 16.
        outRect.left = spacing - column * spacing / 2;
        outRect.right = (column + 1) * spacing / 2;

        if (position < 2) {
            outRect.top = spacing;
        }

        outRect.bottom = spacing;

    }
}
