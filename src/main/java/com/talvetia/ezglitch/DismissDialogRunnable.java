package com.talvetia.ezglitch;

class DismissDialogRunnable implements Runnable {
    final ExportRunnable holder;

    DismissDialogRunnable(ExportRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // hide() keeps the dialog attached to the window, unlike dismiss().
        holder.progressDialog.hide();
    }
}
