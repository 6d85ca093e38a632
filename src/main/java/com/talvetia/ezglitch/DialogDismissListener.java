/*
 * Dismisses the Dialog passed in at construction each time the view it is set on is clicked.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final BaseEffectActivity host;
    final Dialog dialog;
    DialogDismissListener(BaseEffectActivity host, Dialog dialog){
        this.host = host;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
