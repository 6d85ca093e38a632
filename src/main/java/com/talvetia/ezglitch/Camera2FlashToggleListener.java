/*
 * Toggles the camera torch from a button. It rewrites FLASH_MODE on the activity's shared request
 * builder, reissues that request as the repeating request and swaps the button icon, while flashOn
 * tracks the current state.
 */
package com.talvetia.ezglitch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

import com.talvetia.zglitch.R;

class Camera2FlashToggleListener implements View.OnClickListener {
    final Camera2FilterActivity activity;

    Camera2FlashToggleListener(Camera2FilterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until both the request builder and the capture session exist.
        if(activity.captureRequestBuilder == null || activity.captureSession == null)
            return;
        try {
            // When flashOn is false the torch is switched on. The repeating request is reissued
            // so the new flash mode takes effect.
            if(!activity.flashOn) {
                activity.captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                activity.captureSession.setRepeatingRequest(activity.captureRequestBuilder.build(), null, null);
                activity.mFlashButton.setImageResource(R.drawable.icon_flash_on);
            } else {
                activity.captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                activity.captureSession.setRepeatingRequest(activity.captureRequestBuilder.build(), null, null);
                activity.mFlashButton.setImageResource(R.drawable.icon_flash_off);
            }
            // flashOn flips only after the request and the icon update succeed. If
            // setRepeatingRequest throws, the flag and the icon keep their old state even though
            // the builder already holds the new mode.
            activity.flashOn = !activity.flashOn;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
