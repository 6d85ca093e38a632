/*
 * A plain holder: the button is fixed at construction, and this class changes nothing on it.
 */
package com.talvetia.ezglitch;

import android.widget.Button;

/**
 * Holds an unlock dialog's Cancel button, which CancelButtonResetRunnable restores after the ad
 * wait.
 */
class CancelButtonController {
    final Button cancelButton;

    CancelButtonController(Button cancelButton) {
        this.cancelButton = cancelButton;
    }
}
