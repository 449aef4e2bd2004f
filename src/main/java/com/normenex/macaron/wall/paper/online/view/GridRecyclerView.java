/*
 * A RecyclerView that gives grid row and column positions to layout animations, so a
 * GridLayoutAnimationController can stagger children across the grid. The base RecyclerView
 * supplies only a linear index. setLayoutManager accepts only a GridLayoutManager, which keeps the
 * grid branch in use whenever an adapter is set.
 */
package com.normenex.macaron.wall.paper.online.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }


    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public GridRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // Without an adapter or a grid manager, the default linear parameters from the superclass
        // are used.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            // Each child's parameters object is created once and reused on later layout passes.
            // Every field is overwritten below.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            // The span count is read on each call, so a change to the column count is picked up on
            // the next layout.
            int columns = ((GridLayoutManager)getLayoutManager()).getSpanCount();
            // count is the number of children in this layout pass, and index is this child's place
            // among them.
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // A partial row counts. For example, 7 items in 3 columns give 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Counted from the first child, row by row, as GridLayoutManager lays them out. For
            // example, with 7 items and 3 columns, index 4 gets column 1, row 1.
            animationParams.column = index % columns;
            animationParams.row = index / columns;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        // A null layout manager also fails this check, because instanceof is false for null, so
        // clearing the manager throws too.
        if (!(layout instanceof GridLayoutManager)) {
            throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
        }

        super.setLayoutManager(layout);
    }
}
