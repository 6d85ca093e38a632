/*
 * Robolectric tests of locked effects across the photo, video, camera and camera2 screens, and of
 * the video preview's ads, rate and help. Tests open screens through start(), which keeps each
 * ActivityController so resetSharedState can tear them down before and after every test and reset
 * the shared statics. openAllScreens builds the four screens in a fixed order that later indices
 * rely on. openUnlockDialog taps the row at LOCKED and reaches the dialog each screen's way, and
 * isLocked reads each screen's own sign of a lock. RecordingAdNetwork shadows AdNetwork in the
 * instrumented "ads" package, noting each call before running the real method through
 * AdNetworkReflector.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.talvetia.zglitch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.AdNetwork;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Issue 10: locked effects on the photo, video, camera and camera2 screens (unlock dialog, pro
 * purchase and restore, rewarded ad), the video preview's ads, rate and help.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnlockTest.RecordingAdNetwork.class, instrumentedPackages = "ads")
public class UnlockTest {

    // In enum order (no saved order): NONE, EZ, BLIND (locked), ...
    private static final int LOCKED = 2;
    private static final EffectType BLIND = EffectType.EFFECT_TYPE_BLIND;

    /**
     * Every activity started here, so the reset can take each through its lifecycle and none
     * outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Filled by the billing client recordPurchases puts in, one "productId=started" entry per
     * purchase call.
     */
    private final List<String> purchases = new ArrayList<>();

    @Before
    @After
    public void resetSharedState() {
        // Pause, stop, destroy is the order a real activity goes through when closed.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        controllers.clear();
        TestSupport.resetSharedState();
        AdNetwork.requestRewarded(null);
        // calls is static and shared by every test, so it is emptied here.
        RecordingAdNetwork.calls.clear();
    }

    @Test
    public void lockedEffectShowsUnlockDialogWithPriceAndCancelClosesIt() throws Exception {
        String unlockAll = RuntimeEnvironment.getApplication().getString(R.string.text_unlock_all);
        List<BaseEffectActivity> screens = openAllScreens();
        for (BaseEffectActivity screen : screens) {
            Dialog dialog = openUnlockDialog(screen);
            // With no store details loaded, the dialog falls back to the price $4.99.
            assertEquals(unlockAll + " $4.99", text(dialog, R.id.text_currency));
            dialog.findViewById(R.id.button_cancel).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
            // The camera screens go back to the effect chosen before, and may record again.
            boolean camera = screen instanceof CameraFilterActivity || screen instanceof Camera2FilterActivity;
            // Cancel on the camera screens flags NONE again and clears the lock; photo and video
            // keep their lock panel up.
            assertEquals(camera, EffectType.EFFECT_TYPE_NONE.isFlagged());
            assertEquals(!camera, isLocked(screen));
            // Once the store's product details have loaded, their price is shown instead.
            screen.productDetails = new SkuDetails(new JSONObject("{\"productId\":\"ezglitch_pro\",\"price\":\"3,49 €\"}"));
            assertEquals(unlockAll + " 3,49 €", text(openUnlockDialog(screen), R.id.text_currency));
        }
        // With pro known (as the store reports it at start), a locked effect is simply selected.
        BaseEffectActivity.proUnlocked = true;
        // Counts the dialogs shown so far, so the loop below can prove none is added.
        int shown = ShadowDialog.getShownDialogs().size();
        for (BaseEffectActivity screen : screens) {
            lockedRow(screen).performClick();
            // 2 s covers the camera screens' delayed dialog, so a late one would still be counted.
            idle(2000);
            assertTrue(BLIND.isFlagged());
            assertFalse(isLocked(screen));
        }
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void buyAndRestoreAnswerUnpaidAndThePurchaseEventUnlocksEveryScreen() throws Exception {
        List<BaseEffectActivity> screens = openAllScreens();
        List<Dialog> dialogs = new ArrayList<>();
        for (BaseEffectActivity screen : screens) {
            Dialog dialog = openUnlockDialog(screen);
            // Swapped in after the dialog is open; the assert below shows the dialog's buttons
            // reach the new client.
            recordPurchases(screen);
            dialog.findViewById(R.id.layout_purchase_premium).performClick();
            dialog.findViewById(R.id.button_restore_purchase).performClick();
            idle(0);
            // Buy and restore each go through purchase(), which reports false here, and the screen
            // stays locked with its dialog open.
            assertEquals(Arrays.asList("ezglitch_pro=false", "ezglitch_pro=false"), purchases);
            // Emptied per screen, so each pass checks only its own two calls.
            purchases.clear();
            assertTrue(dialog.isShowing());
            assertTrue(isLocked(screen));
            dialogs.add(dialog);
        }
        // Another product bought unlocks nothing.
        screens.get(0).onProductPurchased("other_product", null);
        idle(0);
        assertFalse(BaseEffectActivity.proUnlocked);
        assertTrue(dialogs.get(3).isShowing());
        assertTrue(lockedRow(screens.get(3)).findViewById(R.id.image_lock).isShown());

        // The store's success answer, made here, reaches every open screen through the event.
        screens.get(0).onProductPurchased(BaseEffectActivity.PRODUCT_ID, null);
        idle(0);
        assertTrue(BaseEffectActivity.proUnlocked);
        for (EffectType type : EffectType.values()) assertFalse(type.isSettingsEnabled());
        for (int i = 0; i < screens.size(); i++) {
            assertFalse(dialogs.get(i).isShowing());
            assertFalse(isLocked(screens.get(i)));
        }
        assertFalse(lockedRow(screens.get(3)).findViewById(R.id.image_lock).isShown());
    }

    @Test
    public void adUnlocksOnlyThatEffectWhenItGrantsItsReward() throws Exception {
        List<BaseEffectActivity> screens = openAllScreens();
        for (int i = 0; i < screens.size(); i++) {
            BaseEffectActivity screen = screens.get(i);
            // Locked again each pass because the previous pass's reward unlocked it.
            BLIND.setSettingsEnabled(true);
            Dialog dialog = openUnlockDialog(screen);
            Button cancel = dialog.findViewById(R.id.button_cancel);
            dialog.findViewById(R.id.layout_watch_ad).performClick();
            // While the ad loads, Cancel reads "Loading Ad..." and is disabled.
            assertEquals("Loading Ad...", cancel.getText().toString());
            assertFalse(cancel.isEnabled());
            // After 5 s of looper time with no ad served, Cancel is back and nothing is unlocked.
            idle(5000);
            assertEquals("Cancel", cancel.getText().toString());
            assertTrue(cancel.isEnabled());
            // No ad: nothing is unlocked.
            assertTrue(dialog.isShowing());
            assertTrue(isLocked(screen));
            assertTrue(BLIND.isSettingsEnabled());

            // The ad, made here to grant its reward, unlocks that one effect.
            assertTrue(AdNetwork.grantPendingReward());
            idle(0);
            // Index 2, the camera screen, words its toast differently from the others.
            assertEquals(i == 2 ? "Filter BLIND is unlocked!" : "BLIND IS UNLOCKED!", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            assertFalse(isLocked(screen));
            assertFalse(BLIND.isSettingsEnabled());
            // Another declared lock stays on: the reward frees BLIND alone and leaves pro off.
            assertTrue(EffectType.EFFECT_TYPE_DRUNK.isSettingsEnabled());
            assertFalse(BaseEffectActivity.proUnlocked);
        }
        assertFalse(lockedRow(screens.get(3)).findViewById(R.id.image_lock).isShown());
    }

    @Test
    public void videoPreviewAsksForAdsOnlyWithoutPro() throws Exception {
        File video = TestSupport.makeVideo("preview.mp4", 64, 48, false);
        // The preview is started with no intent, so the clip must sit under this temp name in
        // TempFolder's folder.
        assertTrue(video.renameTo(new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4")));
        PreviewVideoActivity preview = start(PreviewVideoActivity.class, null);
        // Without pro the preview asks for an interstitial, then a banner, in that order.
        assertEquals(Arrays.asList("interstitial", "banner"), RecordingAdNetwork.calls);
        assertFalse(preview.isFinishing());

        RecordingAdNetwork.calls.clear();
        BaseEffectActivity.proUnlocked = true;
        start(PreviewVideoActivity.class, null);
        // With pro set, a second preview makes no ad call at all.
        assertTrue(RecordingAdNetwork.calls.isEmpty());
    }

    @Test
    public void rateOpensTheStoreAndHelpItsDialog() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.button_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link carries the app's package name.
        assertEquals("market://details?id=com.talvetia.zglitch", rate.getDataString());

        main.findViewById(R.id.button_help).performClick();
        idle(0);
        // The help dialog is the last one shown.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(main.getString(R.string.text_help), text(help, R.id.text));
        help.findViewById(R.id.button_cancel).performClick();
        idle(0);
        assertFalse(help.isShowing());
    }

    // Photo (image loaded), video ("all video" mode), camera and camera2 screens, all open.
    private List<BaseEffectActivity> openAllScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reported before the photo screen starts, since its GPUImage setup needs GL ES 2.
        TestSupport.reportGlEs2();
        ImageFilterActivity photo = start(ImageFilterActivity.class, new Intent(app, ImageFilterActivity.class)
                .putExtra("selected_image_path", TestSupport.makeJpeg("unlock.jpg", 64, 48).getAbsolutePath()));
        // Up to 200 waits of 50 ms, about 10 s, while the image loads off the main thread.
        for (int i = 0; i < 200 && photo.currentEffect == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertNotNull(photo.currentEffect);

        VideoEffectActivity video = start(VideoEffectActivity.class, new Intent(app, VideoEffectActivity.class)
                .putExtra("video_file", TestSupport.makeVideo("unlock.mp4", 64, 48, false).getAbsolutePath()));
        // The dialog shown when the video screen starts is answered before its effect list is
        // used.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_all_video).performClick();
        idle(0);

        // Camera and audio are granted before the camera screens start.
        TestSupport.grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // One legacy camera for CameraFilterActivity, and below, camera "0" for
        // Camera2FilterActivity with a 1920x1080 JPEG size, a 1280x720 size and a 90 degree
        // sensor.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* BLOB: JPEG */, new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).build());
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // Order matters: tests use index 2 for the camera screen and 3 for camera2.
        return Arrays.asList(photo, video, start(CameraFilterActivity.class, null), start(Camera2FilterActivity.class, null));
    }

    // Taps the locked effect; the photo and video screens' lock panel opens the dialog, the camera
    // screens show it 2 s later.
    private Dialog openUnlockDialog(BaseEffectActivity screen) {
        lockedRow(screen).performClick();
        // Photo and video first show a lock panel, whose unlock button opens the dialog.
        if (screen instanceof ImageFilterActivity || screen instanceof VideoEffectActivity) {
            assertTrue(isLocked(screen));
            screen.findViewById(R.id.button_unlock).performClick();
        } else {
            idle(2000);
        }
        // Idles so the dialog's show is processed before it is read.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title names the locked effect.
        assertEquals("BLIND", text(dialog, R.id.text_title));
        return dialog;
    }

    // The lock panel of the photo and video screens; the camera screens block recording.
    private static boolean isLocked(BaseEffectActivity screen) {
        if (screen instanceof ImageFilterActivity || screen instanceof VideoEffectActivity) {
            // isShown is false when any parent is hidden, not only when the panel itself is.
            return screen.findViewById(R.id.layout_locked).isShown();
        }
        if (screen instanceof CameraFilterActivity) return ((CameraFilterActivity) screen).unlockPending;
        // Any screen not matched above is cast to Camera2FilterActivity, and its isExporting flag
        // is the sign read.
        return ((Camera2FilterActivity) screen).isExporting;
    }

    private static View lockedRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list_effects);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so position LOCKED
        // must be on screen.
        return list.findViewHolderForAdapterPosition(LOCKED).itemView;
    }

    // The screen's real billing client, noting each purchase asked for and its answer.
    private void recordPurchases(BaseEffectActivity screen) {
        // The old client is released before it is replaced.
        screen.billingProcessor.release();
        // The screen is passed as handler, so answers still reach it, and super keeps the real
        // purchase flow.
        screen.billingProcessor = new BillingProcessor(screen, null, screen) {
            @Override
            public boolean purchase(Activity activity, String productId) {
                boolean started = super.purchase(activity, productId);
                purchases.add(productId + "=" + started);
                return started;
            }
        };
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible.
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        idle(0);
        // The controller just added is the last in the list.
        return type.cast(controllers.get(controllers.size() - 1).get());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    // Notes the app's interstitial and banner requests, then lets the ad stand-in answer them.
    @Implements(AdNetwork.class)
    public static class RecordingAdNetwork {
        /**
         * Static because the shadow methods are static; the test class's reset empties it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static boolean showInterstitial(Activity activity) {
            calls.add("interstitial");
            // The reflector call runs the real AdNetwork method, so recording changes nothing the
            // app sees.
            return reflector(AdNetworkReflector.class).showInterstitial(activity);
        }

        @Implementation
        protected static void loadBanner(Activity activity) {
            calls.add("banner");
            reflector(AdNetworkReflector.class).loadBanner(activity);
        }
    }

    @ForType(AdNetwork.class)
    interface AdNetworkReflector {
        @Static @Direct boolean showInterstitial(Activity activity);

        @Static @Direct void loadBanner(Activity activity);
    }
}
