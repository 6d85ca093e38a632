/*
 * Turns a tap in MainActivity.photo's two-item list into an action: position 0 starts a camera
 * capture after a permission check, and position 1 opens the image picker.
 */
package com.talvetia.ezglitch;

import android.content.DialogInterface;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PhotoSourceDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // Take a photo
        if (position == 0) {
            // Without camera permission this tap only requests it, and no photo is taken now.
            if (CameraPermissions.hasCameraPermission(activity)) {
                activity.dispatchTakePhoto();
            } else {
                // The code 9998 lets this permission result be told apart from the 9222 used by
                // MainActivity.camera.
                activity.requestCameraPermission(9998);
            }
        } else if (position == 1) {
            // Positions other than 0 and 1 are ignored.
            activity.pickImage();
        }
    }
}
