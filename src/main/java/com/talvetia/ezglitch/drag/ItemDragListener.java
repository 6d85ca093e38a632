/*
 * Implemented by whoever owns a DragAdapter. For every drag step, the adapter calls onMove first
 * and then moveCategory.
 */
package com.talvetia.ezglitch.drag;

/**
 * Told about drags in a DragRecyclerView: the row picked up, and each move of a row from one
 * position to another (once as onMove and once as moveCategory).
 */
public interface ItemDragListener {
    void onItemSelected(int position);

    void onMove(int from, int to);

    void moveCategory(int from, int to);
}
