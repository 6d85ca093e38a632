/*
 * Handles taps in the camera screen's effect list. If pro is not unlocked and the tapped effect
 * has settings enabled, it builds the unlock dialog and wires its buttons to listeners that keep a
 * reference to this object. It then schedules the dialog to appear two seconds later and applies
 * the effect with its last argument false. Otherwise it applies the effect with true. The
 * activity's isExporting flag is set while a locked effect is applied and cleared otherwise.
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

class CameraEffectClickListener implements EffectAdapter.OnItemClickListener {
    final Camera2FilterActivity activity;
    final Context context;

    CameraEffectClickListener(Camera2FilterActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemClick(int index) {
        if (!BaseEffectActivity.proUnlocked && activity.effects.get(index).isSettingsEnabled()) {
            activity.isExporting = true;
            // An earlier dialog is dismissed before the field is replaced, because afterwards no
            // reference to it would remain.
            if (activity.dialog != null) activity.dialog.dismiss();

            activity.dialog = new Dialog(activity);

            DialogUtils.setDialogLayout(activity.dialog, R.layout.dialog_unlock_filter, false);

            String price;
            SkuDetails products = activity.productDetails;
            // The fixed price text is used only while product details have not been loaded.
            if (products != null) price = products.priceText;
            else price = "$4.99";
            ((TextView) activity.dialog.findViewById(R.id.text_currency)).setText(activity.getResources().getString(R.string.text_unlock_all) + " " + price);

            activity.dialog.findViewById(R.id.button_restore_purchase).setOnClickListener(new ClickDelegateListener(this));

            Button dismissButton = activity.dialog.findViewById(R.id.button_cancel);
            dismissButton.setOnClickListener(new CancelClickListener(this));

            TextView titleText = activity.dialog.findViewById(R.id.text_title);
            titleText.setText(activity.effects.get(index).getLabel());

            activity.dialog.findViewById(R.id.layout_watch_ad).setOnClickListener(new WatchAdClickListener(this, dismissButton, index));

            activity.dialog.findViewById(R.id.layout_purchase_premium).setOnClickListener(new PurchaseClickListener(this));

            // After the delay, ShowUnlockDialogRunnable checks again that the effect then flagged
            // has settings enabled. If a free effect was tapped in the meantime, the dialog stays
            // hidden.
            activity.handler.postDelayed(new ShowUnlockDialogRunnable(this), 2000);

            activity.selectEffect(context, index, false);
        } else {
            activity.selectEffect(context, index, true);
            activity.isExporting = false;
        }
    }
}
