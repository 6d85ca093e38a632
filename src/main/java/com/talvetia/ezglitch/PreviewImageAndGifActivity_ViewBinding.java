package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.talvetia.zglitch.R;

/**
 * Binds the image view and routes back, save and share clicks to back, saveToGallery and
 * buttonShare.
 */
public class PreviewImageAndGifActivity_ViewBinding implements Unbinder {
    private PreviewImageAndGifActivity target;
    private View backButton;
    private View saveButton;
    private View shareButton;

    public PreviewImageAndGifActivity_ViewBinding(PreviewImageAndGifActivity target, View view) {
        this.target = target;

        target.mImageView = butterknife.a.c_2.b(view, R.id.image_view, "field 'mImageView'", ImageView.class);

        backButton = butterknife.a.c_2.a(view, R.id.button_back, "method 'back'");
        backButton.setOnClickListener(new PreviewImageBackListener(this, target));


        saveButton = butterknife.a.c_2.a(view, R.id.button_save, "method 'saveToGallery'");
        saveButton.setOnClickListener(new PreviewImageSaveListener(this, target));


        shareButton = butterknife.a.c_2.a(view, R.id.button_share, "method 'buttonShare'");
        shareButton.setOnClickListener(new PreviewImageShareListener(this, target));

    }
}
