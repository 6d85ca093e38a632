/*
 * Dismisses the unlockDialog of the activity reached through the UnlockDialogClickListener2
 * holder, reading that field at click time.
 */
package com.talvetia.ezglitch;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final UnlockDialogClickListener2 holder;

    DismissDialogClickListener2(UnlockDialogClickListener2 holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        holder.activity.unlockDialog.dismiss();
    }
}
