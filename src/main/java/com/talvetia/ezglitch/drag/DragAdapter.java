/*
 * Keeps its own ordered copy of the effects, applies each drag step to that copy, and then tells
 * an optional ItemDragListener. DragRecyclerView creates the ItemTouchHelper and stores it in
 * touchHelper; the adapter uses it only to start a drag from a row's order handle. Outside a
 * DragRecyclerView, touchHelper stays null and touching a handle starts nothing.
 */
package com.talvetia.ezglitch.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetia.ezglitch.EffectType;
import com.talvetia.zglitch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of effects whose rows can be dragged to a new place in a DragRecyclerView.
 * A drag starts by touching a row's order handle (R.id.button_order), or by a long press when that
 * is enabled. Subclasses create and bind the rows.
 */
public abstract class DragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<EffectType> items;
    private boolean longPressDragEnabled = true;
    private ItemDragListener dragListener;
    /** Set by DragRecyclerView when this adapter is attached to it. */
    ItemTouchHelper touchHelper;

    /**
     * The list is copied, so moves change only this adapter's order.
     */
    public DragAdapter(Context context, List<EffectType> items) {
        this.items = new ArrayList<>(items);
    }

    /**
     * Returns the live list, not a copy, so it reflects the order after drags; changing it
     * directly skips the notify calls.
     */
    public List<EffectType> getItems() {
        return items;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public void setDragListener(ItemDragListener listener) {
        dragListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Moves the row at from to to (later rows shift), redraws it there and tells the listener.
     */
    public boolean onItemMove(int from, int to) {
        // Example: for [A, B, C, D] with from 0 and to 2, removing A gives [B, C, D], and
        // inserting it at 2 gives [B, C, A, D].
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        if (dragListener != null) {
            dragListener.onMove(from, to);
            dragListener.moveCategory(from, to);
        }
        // Always returns true, which tells ItemTouchHelper that the move was accepted.
        return true;
    }

    /**
     * Called by DragCallback when a row is picked up for a drag.
     */
    void onItemSelected(int position) {
        if (dragListener != null) {
            dragListener.onItemSelected(position);
        }
    }

    /**
     * Hooks the row's order handle, if it has one, so touching it starts the drag at once.
     */
    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View handle = holder.itemView.findViewById(R.id.button_order);
        if (handle == null) return;
        // A new listener is set on every attach and replaces the one left from the holder's
        // previous use.
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchHelper != null) {
                    touchHelper.startDrag(holder);
                }
                // Returning false lets the handle's own touch handling still receive the event.
                return false;
            }
        });
    }
}
