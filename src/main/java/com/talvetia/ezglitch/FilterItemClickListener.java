/*
 * For each tap, decides from the static proUnlocked flag and the effect's settingsEnabled mark
 * whether the effect is free. A free effect is selected fully; a locked one is previewed behind an
 * unlock dialog. unlockPending, unlockDialogShowing, unlockDialog and handler live on
 * CameraFilterActivity and are shared with the listeners created here. DialogCheckRunnable runs
 * later on that handler, and each tap on a locked effect builds a fresh dialog.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.talvetia.ezglitch.adapter.EffectAdapter;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * Handles taps in the Camera effect list.
 */
class FilterItemClickListener implements EffectAdapter.OnItemClickListener {
    final CameraFilterActivity activity;
    final Context context;

    FilterItemClickListener(CameraFilterActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemClick(int index) {
        // A locked effect tapped before pro is unlocked builds the unlock dialog, but still
        // previews the effect; unlockPending blocks recording meanwhile. Free effects are selected
        // at once and clear unlockPending.
        if (!BaseEffectActivity.proUnlocked && activity.effects.get(index).isSettingsEnabled()) {
            activity.unlockPending = true;
            // Only one unlock dialog is kept: an earlier one is dismissed before the field is
            // replaced.
            if (activity.unlockDialog != null) activity.unlockDialog.dismiss();

            activity.unlockDialog = new Dialog(activity);

            DialogUtils.setDialogLayout(activity.unlockDialog, R.layout.dialog_unlock_filter, false);

            String price;
            SkuDetails products = activity.productDetails;
            // productDetails stays null until billing has initialised; the fixed text is shown
            // until then.
            if (products != null) price = products.priceText;
            else price = "$4.99";
            ((TextView) activity.unlockDialog.findViewById(R.id.text_currency)).setText(activity.getResources().getString(R.string.text_unlock_all) + " " + price);

            // Each button gets its own listener holding this instance, so handlers can reach the
            // activity and the context.
            activity.unlockDialog.findViewById(R.id.button_restore_purchase).setOnClickListener(new ButtonClickListener(this));

            Button cancelButton = activity.unlockDialog.findViewById(R.id.button_cancel);
            // The same Button is also handed to the watch-ad handler below, so both work on one
            // object.
            cancelButton.setOnClickListener(new ConfirmClickListener(this));

            TextView titleText = activity.unlockDialog.findViewById(R.id.text_title);
            // The title names the effect that was tapped.
            titleText.setText(activity.effects.get(index).getLabel());

            // index is fixed now, so the handler keeps the tapped effect's position.
            activity.unlockDialog.findViewById(R.id.layout_watch_ad).setOnClickListener(new AdButtonClickListener(this, cancelButton, index));

            activity.unlockDialog.findViewById(R.id.layout_purchase_premium).setOnClickListener(new RetryClickListener(this));

            // false marks a preview of a locked effect; free effects get true in the branch below.
            activity.selectEffect(context, index, false);

            // The 2-second delay lets the effect be tried first. DialogCheckRunnable checks again
            // before showing the dialog; only one check is pending at a time.
            if (!activity.unlockDialogShowing) {
                activity.unlockDialogShowing = true;
                activity.handler.postDelayed(new DialogCheckRunnable(this), 2000);
            }
        } else {
            activity.selectEffect(context, index, true);
            activity.unlockPending = false;
            // No dialog can be up while the list is tapped, so the next locked effect may post
            // its check again.
            activity.unlockDialogShowing = false;
        }
    }
}
