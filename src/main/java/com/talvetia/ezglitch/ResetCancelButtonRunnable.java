/*
 * Restores the WatchAdClickListener2 button to an enabled button labelled Cancel, wrapped as a
 * Runnable so it can be posted to another thread such as the UI thread.
 */
package com.talvetia.ezglitch;

class ResetCancelButtonRunnable implements Runnable {
    ResetCancelButtonRunnable(WatchAdClickListener2 holder){
        this.holder = holder;
    }
    final WatchAdClickListener2 holder;

    public void run() {
        this.holder.button.setText("Cancel");
        this.holder.button.setEnabled(true);
    }
}
