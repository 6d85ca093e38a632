/*
 * Binds PreviewImageAndGifActivity's image view and its back, save and share buttons by id, in the
 * form of a ButterKnife view binding. The buttons call back, saveToGallery and buttonShare through
 * listener classes that keep this binding and the activity.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.talvetia.zglitch.R;

public class PreviewImageAndGifActivity_ViewBinding implements Unbinder {
    private PreviewImageAndGifActivity target;
    private View backButton;
    private View saveButton;
    private View shareButton;

    /**
     * The lookup strings name the field or method in the error raised when a required view is
     * absent.
     */
    public PreviewImageAndGifActivity_ViewBinding(PreviewImageAndGifActivity target, View view) {
        this.target = target;

        target.mImageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.image_view, "field 'mImageView'", ImageView.class);

        backButton = butterknife.internal.Utils.findRequiredView(view, R.id.button_back, "method 'back'");
        backButton.setOnClickListener(new PreviewBackClickListener(this, target));


        saveButton = butterknife.internal.Utils.findRequiredView(view, R.id.button_save, "method 'saveToGallery'");
        saveButton.setOnClickListener(new PreviewImageSaveListener(this, target));


        shareButton = butterknife.internal.Utils.findRequiredView(view, R.id.button_share, "method 'buttonShare'");
        shareButton.setOnClickListener(new PreviewImageShareListener(this, target));

    }

    /**
     * Clearing target first makes a second unbind throw IllegalStateException; the image view
     * field is nulled so the activity stops holding it.
     */
    @Override
    public void unbind() {
        PreviewImageAndGifActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        // Removing the listeners drops their references to the activity.
        backButton.setOnClickListener(null);
        backButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
    }
}
