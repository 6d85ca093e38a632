/*
 * Pairs itself with a DragAdapter through an ItemTouchHelper. setAdapter builds the helper around
 * a DragCallback, attaches it to this view and hands it to the adapter so order handles can start
 * drags. Each drag step goes from the helper to DragCallback.onMove and then to
 * DragAdapter.onItemMove. Picking up a row goes through onSelectedChanged to
 * DragAdapter.onItemSelected.
 */
package com.talvetia.ezglitch.drag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows can be dragged up and down when its adapter is a DragAdapter.
 */
public class DragRecyclerView extends RecyclerView {
    private ItemTouchHelper touchHelper;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A DragAdapter gets an ItemTouchHelper attached to this view; any earlier one is detached.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The old helper is detached first so it stops acting on this view; an adapter that is not
        // a DragAdapter then leaves no helper at all.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
        super.setAdapter(adapter);
        if (adapter instanceof DragAdapter) {
            DragAdapter dragAdapter = (DragAdapter) adapter;
            touchHelper = new ItemTouchHelper(new DragCallback(dragAdapter));
            touchHelper.attachToRecyclerView(this);
            // The helper is shared with the adapter, which needs it to call startDrag from the
            // order handle.
            dragAdapter.touchHelper = touchHelper;
        }
    }

    /**
     * Vertical drags only, no swipe; each step of a drag goes through DragAdapter.onItemMove.
     */
    static class DragCallback extends ItemTouchHelper.Callback {
        final DragAdapter adapter;

        DragCallback(DragAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // The swipe flags are 0, so rows can only be dragged.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            // Both positions are read at each step, as the dragged row passes over the target row.
            return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return adapter.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // On release, the helper calls this with a null holder and the idle state, which is
            // skipped, so only pickups reach the adapter.
            if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                adapter.onItemSelected(viewHolder.getAdapterPosition());
            }
        }
    }
}
