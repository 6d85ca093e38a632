/*
 * Click handler that switches the camera torch between on and off and swaps the flash button icon
 * to match.
 */
package com.talvetia.ezglitch;

import android.hardware.Camera;
import android.view.View;

import com.talvetia.zglitch.R;

/**
 * Toggles the torch. flashOn holds the current on/off state: false turns it on, true
 * turns it off.
 */
class FlashToggleListener implements View.OnClickListener {
    final CameraFilterActivity activity;

    FlashToggleListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no open camera the tap is ignored, and flashOn and the icon stay as they are.
        if (activity.camera != null) {
            if (!activity.flashOn) {
                final Camera.Parameters parameter = activity.camera.getParameters();
                // Torch mode is written only when supportsFlashOn accepts the parameters; the icon
                // is updated either way.
                if (activity.supportsFlashOn(parameter)) {
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    activity.camera.setParameters(parameter);
                }
                activity.mFlashButton.setImageResource(R.drawable.icon_flash_on);
            } else {
                final Camera.Parameters parameter = activity.camera.getParameters();
                if (activity.supportsFlashOn(parameter)) {
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    activity.camera.setParameters(parameter);
                }
                activity.mFlashButton.setImageResource(R.drawable.icon_flash_off);
            }
            // This runs after either branch, so flashOn flips on every tap while a camera exists.
            // For example, it goes from false to true after the torch-on branch.
            activity.flashOn = !activity.flashOn;
        }
    }
}
