/*
 * When run, sets the owner's cancel button back to its "Cancel" label and enables it again.
 */
package com.talvetia.ezglitch;

class CancelButtonResetRunnable implements Runnable {
    final CancelButtonController owner;
    CancelButtonResetRunnable(CancelButtonController owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.cancelButton.setText("Cancel");
        owner.cancelButton.setEnabled(true);
    }
}
