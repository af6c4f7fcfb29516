package app.download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Always lays items out in two columns; gridColumns and isString are ignored.
 */
public class SpaceItemDecoration extends RecyclerView.l_2 {
    public int spacing;

    public SpaceItemDecoration(int gridColumns, int spacing, boolean isString) {
        this.spacing = spacing;
    }

    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.w state) {
        RecyclerView.z holder = RecyclerView.K(view);

        int position = holder != null ? holder.e() : RecyclerView.NO_POSITION;

        // Two columns.
        int column = position % 2;

        // Example: spacing 16 gives left 16, right 8 in column 0 and left 8, right 16 in column 1.
        // NO_POSITION makes column -1.
        outRect.left = spacing - column * spacing / 2;
        outRect.right = (column + 1) * spacing / 2;

        if (position < 2) {
            outRect.top = spacing;
        }

        outRect.bottom = spacing;

    }
}
