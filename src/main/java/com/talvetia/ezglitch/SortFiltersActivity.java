/*
 * Shows the effects in their current order in a vertical, divided list backed by a DragAdapter.
 * onCreate loads the ordered effect types, collects their ids in that order, and passes the
 * effects to the adapter and the ids to a SortFiltersDragListener. The adapter itself only fills
 * in each row's name.
 */
package com.talvetia.ezglitch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talvetia.ezglitch.drag.DragAdapter;
import com.talvetia.ezglitch.drag.DragRecyclerView;
import com.talvetia.zglitch.R;

import java.util.ArrayList;
import java.util.List;

public class SortFiltersActivity extends BaseEffectActivity {

    DragRecyclerView mRecyclerView;

    /**
     * Target of the back button's binding; it behaves like the system back key.
     */
    void back() {
        onBackPressed();
    }

    private SortFilterAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_filters);
        ButterKnife.bind(this);

        List<EffectType> effects = getOrderedEffectTypes();

        // The ids are collected in the list's starting order before the adapter and drag listener
        // are set up.
        final List<Integer> ids = new ArrayList<>();
        for (EffectType item :
                effects) {
            ids.add(item.getId());
        }

        adapter = new SortFilterAdapter(this, effects);
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setAdapter(adapter);
        // Long-press no longer starts a drag on this list.
        adapter.setLongPressDragEnabled(false);
        adapter.setDragListener(new SortFiltersDragListener(this, ids));
    }

    public class SortFilterAdapter extends DragAdapter {

        public SortFilterAdapter(Context context, List<EffectType> list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sort_filter, parent, false);
            return new SortFilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Rows set only the effect label; the order button and root layout are bound but not
            // changed here.
            final EffectType item = getItems().get(position);
            ((SortFilterViewHolder) viewHolder).mNameText.setText(item.getLabel());
        }

        public class SortFilterViewHolder extends RecyclerView.ViewHolder {
            TextView mNameText;

            ImageButton mOrderButton;

            View mRootLayout;

            public SortFilterViewHolder(View itemView) {
                super(itemView);
                // Binding fills mNameText, mOrderButton and mRootLayout, and must happen before
                // onBindViewHolder reads mNameText.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
