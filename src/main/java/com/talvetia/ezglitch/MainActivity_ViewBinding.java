/*
 * Binds MainActivity's buttons to click listeners in the constructor and keeps each view it finds,
 * so unbind can detach them later. Each button is looked up with Utils.findRequiredView, given a
 * listener built from the binding and the activity, and stored in its own field. unbind clears the
 * target first, then every listener and field in the same order. Construction needs all eight
 * views to be present, and unbind may be called only once.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvetia.zglitch.R;

/**
 * Wires the main screen's buttons to MainActivity: camera, photo, video, download, pro, rate,
 * sort and help. Every button is required; a missing id throws, naming the method.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private MainActivity target;

  /**
   * These views are kept only so that unbind can remove each button's listener.
   */
  private View cameraButtonView;
  private View photoButtonView;
  private View videoButtonView;
  private View downloadButtonView;
  private View proButtonView;
  private View rateButtonView;
  private View sortButtonView;
  private View helpButtonView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception message if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.button_camera, "method 'camera'");
    cameraButtonView = view;
    view.setOnClickListener(new CameraClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_photo, "method 'photo'");
    photoButtonView = view;
    view.setOnClickListener(new PhotoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_video, "method 'video'");
    videoButtonView = view;
    view.setOnClickListener(new VideoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_download, "method 'downloadAndProcess'");
    downloadButtonView = view;
    view.setOnClickListener(new DownloadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_pro, "method 'purchasePremium'");
    proButtonView = view;
    view.setOnClickListener(new PurchaseClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.button_rate, "method 'showRateApp'");
    rateButtonView = view;
    view.setOnClickListener(new RateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_sort, "method 'sortFilters'");
    sortButtonView = view;
    // This inline listener holds target through the constructor's final parameter; unbind's
    // setOnClickListener(null) releases it like the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_help, "method 'openHelp'");
    helpButtonView = view;
    // Unlike the other listeners, this one is built from the activity alone, without the binding.
    view.setOnClickListener(new OpenHelpClickListener(target));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind() fails here before any other field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    proButtonView.setOnClickListener(null);
    proButtonView = null;
    rateButtonView.setOnClickListener(null);
    rateButtonView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
  }
}
