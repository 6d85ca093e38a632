/*
 * Sets the holder's button text to "Cancel" and re-enables it. It touches a view, so it must run
 * on the UI thread.
 */
package com.talvetia.ezglitch;

class CancelButtonRunnable implements Runnable {
    final AdButtonClickListener holder;

    CancelButtonRunnable(AdButtonClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.button.setText("Cancel");
        holder.button.setEnabled(true);
    }
}
