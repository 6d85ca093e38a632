/*
 * Every screen extends this class and inherits its shared state: the static proUnlocked flag, a
 * billing processor created in onCreate and released in onDestroy, and an EventBus registration
 * for the unlock event. A purchase starts in purchasePremium. The store's answer comes back
 * through onActivityResult into the billing processor, then onProductPurchased posts the event,
 * and onMessageEvent sets proUnlocked on every registered screen. onBillingInitialized sets the
 * flag directly when the product is already owned. The settings panel is rebuilt from an
 * EffectSettings and reports each edit through three empty hooks that subclasses override.
 */
package com.talvetia.ezglitch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.talvetia.ezglitch.core.GlitchConstants;
import com.talvetia.ezglitch.model.ChoiceParam;
import com.talvetia.ezglitch.model.FloatParam;
import com.talvetia.ezglitch.model.VectorParam;
import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.talvetia.ezglitch.utils.CameraViewListener;
import com.talvetia.zglitch.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdNetwork;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: the effect order, the effect settings panel, the pro purchase (billing) and
 * its EventBus unlock event, ads, and the fonts of Calligraphy.
 */
public class BaseEffectActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Log tag shared by every log call below.
     */
    private static final String TAG = "EZGlitch";

    /**
     * One id serves four calls: the purchase, the listing lookup, the ownership check, and the
     * filter in onProductPurchased.
     */
    static final String PRODUCT_ID = "ezglitch_pro";

    /**
     * Shared by every screen; set once the pro purchase is known, and never cleared.
     */
    public static boolean proUnlocked;

    /**
     * Screens that show a still image set this so the settings panel leaves out the "moving" toggle.
     */
    boolean hideMoving;

    /**
     * Null until onBillingInitialized runs; FilterItemClickListener then shows a fixed price text
     * instead of priceText.
     */
    SkuDetails productDetails;

    BillingProcessor billingProcessor;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes layout inflation through ViewPump for every screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // No licence key is held here, and no purchase is ever made without the store.
        billingProcessor = new BillingProcessor(this, null, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (billingProcessor != null) {
            // Checked for null because onDestroy may run without the processor having been built.
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belonged to the billing flow. Any
        // other result goes on to super, so other request codes still reach the activity.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * NONE first (the screens take position 0 as no effect), then the saved order (Paper key
     * category_order, a list of effect ids), then every effect it does not name in enum order.
     * Without a saved order this is the enum order.
     */
    List<EffectType> getOrderedEffectTypes() {
        // Example: the enum is NONE, A(id 1), B(id 2), C(id 3) and the saved ids are [3, 1].
        // ordered becomes [C, A] and rest [NONE, B]. After addAll the list is [C, A, NONE, B], and
        // the NONE move gives [NONE, C, A, B].
        List<EffectType> rest = new ArrayList<>(Arrays.asList(EffectType.values()));
        List<EffectType> ordered = new ArrayList<>();
        List<Integer> ids = Paper.book().read("category_order", new ArrayList<Integer>());
        for (Integer id : ids) {
            for (EffectType type : rest) {
                if (type.getId() == id) {
                    ordered.add(type);
                    // The break follows the remove at once, so the loop never goes on over the
                    // list it just changed. An unknown or repeated id matches nothing left in rest
                    // and adds nothing.
                    rest.remove(type);
                    break;
                }
            }
        }
        ordered.addAll(rest);
        // NONE is moved to the front even when the saved order places it elsewhere.
        ordered.remove(EffectType.EFFECT_TYPE_NONE);
        ordered.add(0, EffectType.EFFECT_TYPE_NONE);
        return ordered;
    }

    /**
     * Rebuilds the settings panel: a slider per float, a check box per on/off choice (two options
     * with one label, such as "moving", left out when hideMoving) or else radio buttons, and three
     * sliders (R, G, B) per vector. The panel is shown only when it has a control.
     */
    void updateEffectControls(EffectSettings settings) {
        ViewGroup panel = findViewById(R.id.layout_effect_setting);
        // Clears the previous effect's controls before adding the new ones.
        panel.removeAllViews();
        for (final FloatParam param : settings.getFloatParams()) {
            addLabel(panel, param.getName());
            // Maps the value to a fraction of its range. Example: min 0, max 2 and value 0.5 give
            // 0.25, so the slider starts at 25.
            addSlider(panel, (param.getValue() - param.getMin()) / (param.getMax() - param.getMin()), new SliderListener() {
                public void onChanged(float fraction) {
                    // Inverse mapping. Example: fraction 0.4 with min 0 and max 2 stores 0.8.
                    param.setValue(param.getMin() + (param.getMax() - param.getMin()) * fraction);
                    onFloatSettingChanged(param.getName(), param.getValue());
                }
            });
        }
        for (final ChoiceParam param : settings.getChoiceParams()) {
            final List<EffectOption> options = param.getOptions();
            // Two options whose labels match, ignoring case, are shown as one check box instead of
            // radio buttons.
            if (options.size() == 2 && options.get(0).getLabel().equalsIgnoreCase(options.get(1).getLabel())) {
                if (hideMoving && param.getName().equals("moving")) continue;
                CheckBox box = new CheckBox(this);
                box.setText(options.get(0).getLabel());
                // Checked stands for option index 1 and unchecked for index 0; the hook gets that
                // option's value, not the index.
                box.setChecked(param.getSelectedIndex() == 1);
                // Attached after setChecked, so setting the initial state reports nothing.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        param.setSelectedIndex(checked ? 1 : 0);
                        onIntSettingChanged(param.getName(), options.get(param.getSelectedIndex()).getValue());
                    }
                });
                panel.addView(box);
                continue;
            }
            addLabel(panel, param.getName());
            final RadioGroup group = new RadioGroup(this);
            group.setOrientation(LinearLayout.HORIZONTAL);
            for (EffectOption option : options) {
                RadioButton button = new RadioButton(this);
                // Each button needs its own id so that group.check and findViewById can address
                // it.
                button.setId(View.generateViewId());
                button.setText(option.getLabel());
                group.addView(button);
            }
            // Marks the stored choice before the listener exists, so the initial check does not
            // call onIntSettingChanged.
            group.check(group.getChildAt(param.getSelectedIndex()).getId());
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Turns the checked id back into the option's position in the group.
                    param.setSelectedIndex(group.indexOfChild(group.findViewById(checkedId)));
                    onIntSettingChanged(param.getName(), options.get(param.getSelectedIndex()).getValue());
                }
            });
            panel.addView(group);
        }
        for (final VectorParam param : settings.getVectorParams()) {
            addLabel(panel, param.getName());
            // Channel values are used directly as slider fractions, so each is taken to lie in
            // 0..1.
            for (int i = 0; i < 3; i++) {
                final int channel = i;
                addSlider(panel, param.getValues()[i], new SliderListener() {
                    public void onChanged(float fraction) {
                        // Writes into the array getValues returns and passes that same array to
                        // the hook.
                        param.getValues()[channel] = fraction;
                        onFloatsSettingChanged(param.getName(), param.getValues());
                    }
                });
            }
        }
        // With no float, choice or vector controls the whole panel is hidden.
        panel.setVisibility(panel.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addLabel(ViewGroup panel, String text) {
        TextView label = new TextView(this);
        label.setText(text);
        panel.addView(label);
    }

    /**
     * A slider of 0 to 100 steps that reports its position as a fraction from 0 to 1.
     */
    private void addSlider(ViewGroup panel, float fraction, final SliderListener listener) {
        SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        // Example: 0.254 rounds to 25.
        bar.setProgress(Math.round(fraction * 100));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a change made in code reports too. Example: progress 37
                // reports 0.37.
                listener.onChanged(progress / 100f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(bar);
    }

    private interface SliderListener {
        void onChanged(float fraction);
    }

    /**
     * The three hooks are empty here; the panel calls them on every edit, so a screen overrides
     * them to react.
     */
    protected void onFloatSettingChanged(String name, float value) {
    }

    protected void onIntSettingChanged(String name, int value) {
    }

    protected void onFloatsSettingChanged(String name, float[] value) {
    }

    /**
     * Posted when the pro purchase succeeds; the screens unlock their effects on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GlitchConstants event) {
        // Every screen registered in onCreate receives this on the main thread; only the shared
        // flag is set here.
        proUnlocked = true;
    }

    void logEffectSelected(String effectLabel) {
        Log.d(TAG, "effect selected: " + effectLabel);
    }

    void logResultMade(String effectLabel) {
        Log.d(TAG, "result made with: " + effectLabel);
    }

    /**
     * Safe on any thread: it only logs.
     */
    void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    void onFileSaved() {
        Log.d(TAG, "file saved");
    }

    void purchasePremium() {
        // The result arrives through onActivityResult, then onProductPurchased or onBillingError.
        billingProcessor.purchase(this, PRODUCT_ID);
    }

    /**
     * Asks for a rewarded ad; the listener's onPreviewStarted is the reward.
     */
    void setCameraViewListener(final CameraViewListener listener) {
        // Only the reward path is wired: onCameraError and onCameraStopped are never called from
        // here.
        AdNetwork.requestRewarded(new Runnable() {
            @Override
            public void run() {
                listener.onPreviewStarted();
            }
        });
    }

    void showInterstitialAd() {
        // No interstitial is shown once proUnlocked is set.
        if (!proUnlocked) {
            AdNetwork.showInterstitial(this);
        }
    }

    void hideBannerIfPro() {
        if (!proUnlocked) {
            // A banner is loaded only without pro; with pro this does nothing.
            AdNetwork.loadBanner(this);
        }
    }

    void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9224);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // A purchase of any other product id posts nothing.
        if (PRODUCT_ID.equals(productId)) {
            EventBus.getDefault().post(new GlitchConstants());
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only the code is logged; the Throwable is not.
        logError("billing error " + errorCode);
    }

    @Override
    public void onBillingInitialized() {
        // Runs once billing is ready. It caches the listing whose priceText the unlock dialog
        // shows, and sets the flag when the store reports the product owned.
        productDetails = billingProcessor.getPurchaseListingDetails(PRODUCT_ID);
        if (billingProcessor.isPurchased(PRODUCT_ID)) {
            // Only the flag is set here; no event is posted, unlike onProductPurchased.
            proUnlocked = true;
        }
    }
}
