/*
 * Binds a list of EffectType to rows of the effect strip and reports taps by adapter position
 * through OnItemClickListener. Each bind reads the effect's label and flagged state. It works out
 * the lock from three inputs: this adapter's unlocked flag, the static
 * BaseEffectActivity.proUnlocked and the effect's settingsEnabled. Changing any of these redraws
 * nothing until refresh or another notify call is made.
 */
package com.talvetia.ezglitch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetia.ezglitch.BaseEffectActivity;
import com.talvetia.ezglitch.EffectType;
import com.talvetia.zglitch.R;

import java.util.List;

/**
 * The horizontal effect strip. A row shows the label, is selected while its effect is flagged,
 * and shows a lock for a locked effect (settingsEnabled) until pro is bought, unless the strip is
 * set unlocked.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to the list show up after refresh.
     */
    private final List<EffectType> effects;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnItemClickListener listener;
    private boolean unlocked;

    public EffectAdapter(Context context, List<EffectType> effects) {
        this.context = context;
        this.effects = effects;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * With true, no row shows a lock.
     */
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Rebinds every row. This is needed after setUnlocked, or after a change to proUnlocked or to
     * an effect's flag, because none of those notify the adapter.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        EffectType effect = effects.get(position);
        holder.nameText.setText(effect.getLabel());
        holder.rootLayout.setSelected(effect.isFlagged());
        // Example: with unlocked false, proUnlocked false and settingsEnabled true, the lock
        // shows; if either of the first two is true, or settingsEnabled is false, the lock is
        // hidden.
        boolean locked = !unlocked && !BaseEffectActivity.proUnlocked && effect.isSettingsEnabled();
        holder.lockImage.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    /**
     * The effect id, which is stable across reorders.
     */
    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when setHasStableIds(true) has been called on the
        // adapter.
        return effects.get(position).getId();
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        final View rootLayout;
        final TextView nameText;
        final ImageView lockImage;

        EffectViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            nameText = itemView.findViewById(R.id.text_name);
            lockImage = itemView.findViewById(R.id.image_lock);
            // Each holder gets one listener, made once, that reads the position at click time, so
            // the position stays correct after rows move.
            itemView.setOnClickListener(new RowClickListener(this));
        }
    }

    /**
     * Reports the row's current adapter position to the listener.
     */
    class RowClickListener implements View.OnClickListener {
        final EffectViewHolder holder;

        RowClickListener(EffectViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is being
                // removed, and that value is passed on unchecked.
                listener.onItemClick(holder.getAdapterPosition());
            }
        }
    }
}
