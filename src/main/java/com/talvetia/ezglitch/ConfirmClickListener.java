/*
 * Confirm handler for the unlock dialog. It applies the effect at selectedEffectIndex, clears
 * unlockPending and unlockDialogShowing, and dismisses the dialog so both flags match its closed
 * state.
 */
package com.talvetia.ezglitch;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final FilterItemClickListener holder;

    ConfirmClickListener(FilterItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.selectEffect(holder.context, holder.activity.selectedEffectIndex, true);
        holder.activity.unlockPending = false;
        holder.activity.unlockDialog.dismiss();
        holder.activity.unlockDialogShowing = false;
    }
}
