/*
 * Static helpers that check and request the runtime permissions needed for capture. The has
 * methods compare the current grant of one permission with PERMISSION_GRANTED. The request methods
 * ask the system for permissions, using request code 9222 for the camera, microphone and optional
 * storage set and 9223 for the microphone alone, so the activity's permission-result handler can
 * tell the two requests apart.
 */
package com.talvetia.ezglitch;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class CameraPermissions {
    public static void requestCameraPermissions(Activity activity, boolean needStorage) {
        // If any one of the permissions needs a rationale, the hint is shown; storage counts only
        // when needStorage is true.
        boolean showPermissionReason = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
                || (needStorage && ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE));
        if (showPermissionReason)
        {
            Toast.makeText(activity, "Camera permission is needed to run this application", Toast.LENGTH_LONG).show();
        }
        else
        {
            // Both branches request the same set. With needStorage false that is CAMERA and
            // RECORD_AUDIO, and with true, WRITE_EXTERNAL_STORAGE is added as a third entry. The
            // rationale branch only adds the toast before making the request.
            ActivityCompat.requestPermissions(activity, needStorage ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 9222);
            return;
        }
        ActivityCompat.requestPermissions(activity, needStorage ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 9222);
    }

    public static boolean hasAudioPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestAudioPermission(Activity activity) {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
        // As in the camera request, the rationale only adds a toast; the request is made in both
        // branches.
        if (shouldProvideRationale) {
            Toast.makeText(activity, "Audio permission is needed to run this application", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.RECORD_AUDIO },
                    9223);
        } else {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.RECORD_AUDIO }, 9223);
        }
    }
}
