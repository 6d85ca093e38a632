/*
 * Builds and shows the unlock dialog for the image screen, titled with the effect at the
 * activity's lastIndex. Any earlier dialog is dismissed first. The price comes from loaded product
 * details or a fixed fallback. The restore, cancel, watch-ad and purchase controls get listeners
 * that keep a reference to this object. Unlike the camera screen's version, the dialog is shown at
 * once rather than after a delay.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import com.anjlab.android.iab.v3.SkuDetails;

class UnlockDialogClickListener implements View.OnClickListener {
    final ImageFilterActivity activity;

    UnlockDialogClickListener(ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The old dialog is dismissed before the field is reassigned, since afterwards nothing
        // would refer to it.
        if (activity.dialog != null) activity.dialog.dismiss();

        activity.dialog = new Dialog(activity);

        DialogUtils.setDialogLayout(activity.dialog, R.layout.dialog_unlock_filter, false);

        String price;
        SkuDetails products = activity.productDetails;
        if (products != null) price = products.priceText;
        else price = "$4.99";
        ((TextView) activity.dialog.findViewById(R.id.text_currency)).setText(activity.getResources().getString(R.string.text_unlock_all) + " " + price);

        activity.dialog.findViewById(R.id.button_restore_purchase).setOnClickListener(new ShowOptionsClickListener(this));

        Button dismissButton = activity.dialog.findViewById(R.id.button_cancel);
        dismissButton.setOnClickListener(new DialogDismissClickListener(this));

        TextView titleText = activity.dialog.findViewById(R.id.text_title);
        titleText.setText(activity.effects.get(activity.lastIndex).getLabel());

        activity.dialog.findViewById(R.id.layout_watch_ad).setOnClickListener(new UnlockWatchAdListener(this, dismissButton));

        activity.dialog.findViewById(R.id.layout_purchase_premium).setOnClickListener(new UnlockPurchaseListener(this));

        // No dialog is shown once the activity is finishing.
        if (!activity.isFinishing()) activity.dialog.show();
    }


}
