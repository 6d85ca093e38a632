package com.talvetia.ezglitch;

import com.talvetia.ezglitch.drag.ItemDragListener;

import io.paperdb.Paper;

import java.util.List;

class SortFiltersDragListener implements ItemDragListener {
    final SortFiltersActivity activity;
    final List<Integer> categoryList;

    SortFiltersDragListener(SortFiltersActivity activity, List<Integer> categoryList) {
        this.activity = activity;
        this.categoryList = categoryList;
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onMove(int from, int to) {
    }

    /**
     * Removing first shifts later entries, so newIndex applies to the shortened list. Example:
     * [a,b,c] moved from 0 to 2 becomes [b,c,a]. The whole order is persisted under category_order.
     */
    @Override
    public void moveCategory(int entryIndex, int newIndex) {
        Integer effectId = categoryList.remove(entryIndex);
        categoryList.add(newIndex, effectId);
        Paper.book().write("category_order", categoryList);
    }

}
