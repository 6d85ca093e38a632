/*
 * Reacts to a tap on a filter's ad button: the button is disabled and shows a loading label, and
 * the result is left to an AdLoadCallback registered on the activity.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.Button;

class AdButtonClickListener implements View.OnClickListener {
    final FilterItemClickListener holder;
    final Button button;
    final int index;

    AdButtonClickListener(FilterItemClickListener holder, Button button, int index) {
        this.holder = holder;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        button.setText("Loading Ad...");
        button.setEnabled(false);
        // Queued 5000 ms ahead on the activity's handler, and nothing in this class removes it if
        // the callback fires first.
        holder.activity.handler.postDelayed(new CancelButtonRunnable(this), 5000);
        holder.activity.setCameraViewListener(new AdLoadCallback(this));
    }
}
