/*
 * Opens the video editor's unlock dialog for the effect last picked. It fills in the price and the
 * effect label, and wires each button to a small listener class that calls back through this
 * object's activity.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * Builds and shows the unlock dialog for the VideoEffectActivity effect at spareIndex.
 */
class UnlockDialogClickListener2 implements View.OnClickListener {
    final VideoEffectActivity activity;

    UnlockDialogClickListener2(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Any earlier dialog is dismissed first, so at most one is showing.
        if (activity.unlockDialog != null) activity.unlockDialog.dismiss();

        // The dialog is stored on the activity so that the next click, and the listeners built
        // below, can reach and dismiss this same dialog.
        activity.unlockDialog = new Dialog(activity);

        // The layout must be set before any findViewById below, because every view is looked up in
        // it.
        DialogUtils.setDialogLayout(activity.unlockDialog, R.layout.dialog_unlock_filter, false);

        String price;
        SkuDetails products = activity.productDetails;
        // Uses the value from the loaded product details. If none have loaded, it shows the fixed
        // "$4.99" text.
        if (products != null) price = products.priceText;
        else price = "$4.99";
        ((TextView) activity.unlockDialog.findViewById(R.id.text_currency)).setText(activity.getResources().getString(R.string.text_unlock_all) + " " + price);

        // The restore button and the purchase row further down both get a RetryRenderClickListener
        // built on this object.
        activity.unlockDialog.findViewById(R.id.button_restore_purchase).setOnClickListener(new RetryRenderClickListener(this));

        Button dismissButton = activity.unlockDialog.findViewById(R.id.button_cancel);
        dismissButton.setOnClickListener(new DismissDialogClickListener2(this));

        // spareIndex must be a valid position in effects, or the get call below throws
        // IndexOutOfBoundsException.
        TextView titleText = activity.unlockDialog.findViewById(R.id.text_title);
        // spareIndex is the effect last picked in EffectSelectHandler.
        titleText.setText(activity.effects.get(activity.spareIndex).getLabel());

        // The watch-ad listener receives the cancel button so it can relabel and disable that
        // button while an ad loads.
        activity.unlockDialog.findViewById(R.id.layout_watch_ad).setOnClickListener(new WatchAdClickListener2(this, dismissButton));

        activity.unlockDialog.findViewById(R.id.layout_purchase_premium).setOnClickListener(new RetryRenderClickListener(this));

        // Not shown while the activity is finishing, because showing a dialog on a finishing
        // activity can fail.
        if (!activity.isFinishing()) activity.unlockDialog.show();
    }
}
