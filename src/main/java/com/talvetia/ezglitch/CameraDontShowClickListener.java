/*
 * Calls dontshowAgain on the camera filter activity when clicked. DebouncingOnClickListener from
 * ButterKnife drops rapid repeat clicks and forwards the rest to doClick.
 */
package com.talvetia.ezglitch;

import android.view.View;

class CameraDontShowClickListener extends butterknife.internal.DebouncingOnClickListener {
    final CameraFilterActivity_ViewBinding binding;
    final CameraFilterActivity activity;

    CameraDontShowClickListener(CameraFilterActivity_ViewBinding binding,
                                CameraFilterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.dontshowAgain();
    }
}
