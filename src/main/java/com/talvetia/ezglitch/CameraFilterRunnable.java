package com.talvetia.ezglitch;

/**
 * Runnable bound to one CameraFilterActivity; its run method performs no work.
 */
class CameraFilterRunnable implements Runnable {
    final CameraFilterActivity activity;

    CameraFilterRunnable (CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
