/*
 * Shows a finished image or GIF from the intent's path and lets the user save it to a folder or
 * share it. onCreate finishes at once when "image_path" is missing or empty. Otherwise Glide loads
 * the file with memory and disk caching turned off, so the file's current contents are shown. Back
 * asks for confirmation while isSaved is false. Sharing uses sharedFile when it is set, and the
 * original path otherwise.
 */
package com.talvetia.ezglitch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.ezglitch.utils.SavePathStore;
import com.talvetia.zglitch.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import g.b.a.l;

import java.io.File;

public class PreviewImageAndGifActivity extends BaseEffectActivity {

    String imagePath;
    boolean isGif;
    File sharedFile;

    ImageView mImageView;

    /**
     * While false, onBackPressed shows a discard prompt instead of leaving.
     */
    boolean isSaved;

    void back() {
        onBackPressed();
    }

    void saveToGallery() {

        boolean hasStoragePermission = CameraPermissions.hasStoragePermission(this);
        if (hasStoragePermission) {
            String folder = SavePathStore.getSavePath(this);
            // The title names the current save folder; the two option labels pair by position with
            // the two icons, and the click listener receives the same folder string.
            l.b_2 builder = new l.b_2(this);
            builder.a("Save " + (isGif ? "GIF" : "Image") + " to " + folder + "/");
            builder.a(true);
            builder.a(new String[]{
                "Save",
                "Change default path & save ..."
            }, new int[]{
                R.drawable.ic_save_black,
                R.drawable.ic_more_black
            }, new PreviewSaveDialogClickListener(this, folder));
            builder.a(200);
            builder.a();
        } else {
            // Without storage permission nothing is saved: a toast is shown and permission is
            // requested.
            me.drakeet.support.toast.ToastCompat.makeText(this, "Storage permission is needed to save the videos", Toast.LENGTH_SHORT).show();
            requestStoragePermission();
        }
    }

    void buttonShare() {
        shareImage();
    }


    @Override
    public void onBackPressed() {
        if (!isSaved) {
            // The message reads, for example, "<unsaved text> GIF?". Discard runs
            // PreviewFinishRunnable, and the "no" button has no action (null).
            DialogUtils.showConfirmDialog(this, getString(R.string.text_unsaved) + " " + (isGif ? "GIF" : getResources().getString(R.string.text_photo).toLowerCase()) + "?",
                    getResources().getString(R.string.discard), getResources().getString(android.R.string.no),
                    new PreviewFinishRunnable(this), null, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);

        imagePath = getIntent().getStringExtra("image_path");
        isGif = getIntent().getBooleanExtra("is_gif", false);

        // Returning here keeps Glide from starting with an empty path.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        RequestBuilder<Drawable> builder = Glide.with(this).load(new File(imagePath));
        // With no memory or disk cache, a file rewritten at the same path is loaded fresh and not
        // served from an earlier copy.
        builder.apply(new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        );
        builder.into(mImageView);

        showInterstitialAd();
        hideBannerIfPro();
    }

    void shareImage () {
        File file = sharedFile != null ? sharedFile : new File(imagePath);
        // The authority must match a FileProvider declared for the app, and getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri imageUri = FileProvider.getUriForFile(this, "com.talvetia.zglitch.provider", file);
        Intent intent;
        // The MIME type follows isGif: image/gif for GIFs, image/jpeg otherwise.
        if (isGif) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/gif");
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.text_share)));
    }

}
