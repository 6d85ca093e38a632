/*
 * Connects PreviewVideoActivity to its layout. The constructor finds the video view and the back,
 * save and share buttons in source, and wires each button to back, saveToGallery or buttonShare
 * through a debouncing listener. unbind undoes this once by clearing the field and the listeners;
 * the button views are kept as fields so their listeners can be removed.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.Unbinder;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talvetia.zglitch.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  private View backButtonView;

  private View saveButtonView;

  private View shareButtonView;

  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.mVideoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    backButtonView = view;
    // Debouncing drops clicks that arrive right after an accepted one, so a double tap runs back
    // only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_save, "method 'saveToGallery'");
    saveButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveToGallery();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_share, "method 'buttonShare'");
    shareButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonShare();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // A second unbind fails here instead of dereferencing the fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
