/*
 * Plays the exported temporary video, lets the user save it to a folder or share it, and asks
 * before leaving while it is unsaved. onCreate binds the views, then loads EZGLITCH_TMP.mp4 from
 * the temp directory into the player with prepared, error and completion callbacks. The bound
 * buttons call back, saveToGallery and buttonShare. The saved flag decides whether back navigation
 * needs a discard confirmation.
 */
package com.talvetia.ezglitch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.ezglitch.utils.SavePathStore;
import com.talvetia.zglitch.R;

import g.b.a.l;

import java.io.File;

public class PreviewVideoActivity extends BaseEffectActivity {

    VideoView mVideoView;

    File videoFile;
    /**
     * When set, this file is shared instead of videoFile; otherwise the temporary export itself is
     * shared.
     */
    File shareFile;
    Handler handler = new Handler();

    /**
     * While false, back navigation shows a confirmation instead of leaving at once.
     */
    boolean saved = false;

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground; onResume does not restart it.
        mVideoView.pause();
    }

    final void setupVideo() {
        mVideoView.setVideoURI(Uri.fromFile(videoFile));
        mVideoView.setOnPreparedListener(new VideoPreparedCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When unsaved, the dialog gets FinishActivityRunnable for the discard choice and
        // PreviewVideoNoopRunnable for the No choice.
        if (!saved) {
            DialogUtils.showConfirmDialog(
                    this,
                    getResources().getString(R.string.text_unsaved_video),
                    getResources().getString(R.string.discard),
                    getResources().getString(android.R.string.no),
                    new FinishActivityRunnable(this),
                    new PreviewVideoNoopRunnable(this), true);
        } else {
            super.onBackPressed();
        }
    }

    void saveToGallery() {
        // Saving needs storage permission; without it, a toast explains why and the permission is
        // requested instead.
        if (CameraPermissions.hasStoragePermission(this)) {
            final String savePath = SavePathStore.getSavePath(this);
            l.b_2 builder = new l.b_2(this);
            builder.a("Export video to " + savePath + "/");
            builder.a(true);
            // SaveDialogClickListener handles both options and receives the current default save
            // path.
            builder.a(new String[]{"Export", "Change default path & export ..."}, new int[]{R.drawable.ic_save_black, R.drawable.ic_more_black}, new SaveDialogClickListener(this, savePath));
            builder.a(200);
            builder.a();
        } else {
            Toast.makeText(this, "Storage permission is needed to save the videos", Toast.LENGTH_SHORT).show();
            requestStoragePermission();
        }
    }

    void buttonShare() {
        // The authority string must match the app's declared FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(this, "com.talvetia.zglitch.provider", shareFile != null ? shareFile : videoFile);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(intent, getResources().getString(R.string.text_share)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);

        // The screen always reads this fixed file name rather than a path passed in the intent.
        videoFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4");

        if (videoFile.exists()) {
            setupVideo();
            mVideoView.setOnErrorListener(new VideoErrorHandler(this));
        } else {
            DialogUtils.showErrorMessage(this);
            // finish() does not end this method, so the listener and ad calls below still run.
            finish();
        }

        mVideoView.setOnCompletionListener(new VideoRestartCallback(this));
        showInterstitialAd();
        hideBannerIfPro();
    }
}
