/*
 * Opens help through DialogUtils.openHelp, passing the host activity, each time its view is
 * clicked.
 */
package com.talvetia.ezglitch;

import android.view.View;

import com.talvetia.ezglitch.utils.DialogUtils;

class OpenHelpClickListener implements View.OnClickListener {
    final BaseEffectActivity host;
    OpenHelpClickListener(BaseEffectActivity host){
        this.host = host;
    }

    public void onClick(View view) {
        DialogUtils.openHelp(host);
    }
}
