/*
 * Starts each media flow from the launcher's buttons and collects the results in onActivityResult,
 * which tells them apart by three request codes. Every photo, picked image or download is first
 * written into the temp folder under a fixed EZGLITCH_TMP_ name, then handed to
 * MediaPickListener.onFileReady. Videos are copied on a background thread by
 * CopyPickedVideoRunnable, which works from selectedMediaUri and selectedVideoFile. Files are
 * classed by extension only, so extensionOf decides both the copy's name and later routing. Camera
 * access goes through CameraPermissions before either camera screen opens.
 */
package com.talvetia.ezglitch;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The launcher screen: opens the camera, takes or picks a photo, picks or downloads a video,
 * buys pro, rates the app and opens the effect order screen. Picked and downloaded media go to
 * the temp folder first and then to the photo or video editor.
 */
public class MainActivity extends BaseEffectActivity {
    /**
     * These codes only need to differ from each other so that onActivityResult can tell the three
     * results apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_PICK_VIDEO = 3;

    /**
     * The lists are compared against extensionOf's lower-cased result with the dot removed, so
     * "PHOTO.JPG" matches "jpg". Both "jpg" and "jpeg" are listed because the suffix is taken
     * literally.
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "3gpp", "m4v", "mov", "mkv", "webm", "avi");

    /** Content picked by video(), copied into selectedVideoFile by CopyPickedVideoRunnable. */
    Uri selectedMediaUri;
    /**
     * This is always EZGLITCH_TMP_SRC.mp4 in the temp folder, so each new pick overwrites the last
     * copy, and the name ends in .mp4 whatever type was picked.
     */
    File selectedVideoFile;
    /** Where the camera app writes the photo asked for by dispatchTakePhoto(). */
    File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout must contain every button that MainActivity_ViewBinding requires, or bind
        // throws.
        ButterKnife.bind(this);
        // Runs once the window is laid out: screen kept on and system bars hidden.
        getWindow().getDecorView().post(new MainActivityRunnable(this));
    }

    /**
     * Without camera permission this only requests it (code 9222) and opens nothing.
     */
    void camera() {
        if (!CameraPermissions.hasCameraPermission(this)) {
            CameraPermissions.requestCameraPermissions(this, true);
            return;
        }
        if (supportsCamera2()) {
            startActivity(new Intent(this, Camera2FilterActivity.class));
        } else {
            startActivity(new Intent(this, CameraFilterActivity.class));
        }
    }

    /**
     * The camera2 screen is used from API 21 when at least one camera supports more than LEGACY
     * hardware level (LEGACY devices run camera2 as a thin wrapper over the old API); otherwise
     * the Camera API screen.
     */
    private boolean supportsCamera2() {
        // getCameraIdList and hardware levels need API 21, so older devices stop here and use the
        // Camera API screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) return false;
        try {
            // One qualifying camera is enough. For example, a LEGACY back camera plus a FULL front
            // camera still returns true.
            for (String id : manager.getCameraIdList()) {
                // A camera that reports no level is skipped instead of being counted as LEGACY.
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            // An access failure part-way through the list falls back to the Camera API screen,
            // even if a later camera would have qualified.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offers "Take a photo" (position 0) and "Pick an image" (position 1).
     */
    void photo() {
        // The items are chosen by position, so PhotoSourceDialogListener depends on this order: 0
        // takes a photo and 1 picks an image.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Take a photo", "Pick an image"}, new PhotoSourceDialogListener(this))
                .show();
    }

    /**
     * Asks the camera app for a photo written to a file in the temp folder.
     */
    void dispatchTakePhoto() {
        // The file name is fixed, so each capture overwrites the last. The field is read back in
        // onActivityResult once the camera app returns.
        photoFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_PHOTO.jpg");
        // The authority must match the app's declared FileProvider, and the temp folder must be
        // one of its shared paths, or getUriForFile throws IllegalArgumentException.
        Uri photoUri = FileProvider.getUriForFile(this, "com.talvetia.zglitch.provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write through the content URI that it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    void pickImage() {
        // GET_CONTENT returns a content URI, not a file path, so onActivityResult copies the data
        // through the ContentResolver.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    void video() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    void requestCameraPermission(int requestCode) {
        // The request code comes back in the permission result. PhotoSourceDialogListener passes
        // 9998 here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    void showRateApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    void sortFilters() {
        startActivity(new Intent(this, SortFiltersActivity.class));
    }

    /**
     * Asks for the address of an image or video, then downloads it and opens the matching editor.
     */
    void downloadAndProcess() {
        // No check is made on the address beyond trimming it when Download is pressed; a bad
        // address fails inside DownloadTask.
        final EditText urlInput = new EditText(this);
        urlInput.setHint("https://");
        new AlertDialog.Builder(this)
                .setTitle("DOWNLOAD IMAGE OR VIDEO")
                .setView(urlInput)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The text is read when the button is pressed, not when the dialog opens.
                        startDownload(urlInput.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Cancelling the progress dialog (back key) cancels the download.
     */
    void startDownload(String url) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
        // The dialog is created before the task because the task dismisses it itself, in
        // onPostExecute or onCancelled.
        DownloadTask task = new DownloadTask(progressDialog);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDownloadListener(this, task));
        progressDialog.show();
        // On a normal AsyncTask, execute uses the serial executor, so a second download waits
        // until the first one finishes.
        task.execute(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures return here with no message shown.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The Intent's data is not checked here, because with EXTRA_OUTPUT set the photo is
            // already in photoFile.
            new MediaPickListener(this).onFileReady(photoFile);
        } else if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The copy is named by the picked content's type, which MediaPickListener routes by.
            File file = new File(TempFolder.getTempDirectory(),
                    "EZGLITCH_TMP_PICK" + extensionOf(getContentResolver().getType(uri), uri.getLastPathSegment()));
            try {
                // openInputStream reports a missing item with FileNotFoundException, an
                // IOException, so that failure shows the same error as a failed copy.
                DialogUtils.copyToFile(getContentResolver().openInputStream(uri), file);
                new MediaPickListener(this).onFileReady(file);
            } catch (IOException e) {
                e.printStackTrace();
                DialogUtils.showErrorMessage(this);
            }
        } else if (requestCode == REQUEST_PICK_VIDEO && data != null && data.getData() != null) {
            // These are stored on the activity because CopyPickedVideoRunnable reads them from its
            // own thread.
            selectedMediaUri = data.getData();
            selectedVideoFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_SRC.mp4");
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading video...");
            // The dialog cannot be cancelled, so the user waits until HideDialogRunnable hides it
            // through the CopyPickedVideoRunnable that holds it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Copying a video can take long, so it runs off the UI thread, while the image copy
            // above runs inline.
            new Thread(new CopyPickedVideoRunnable(this, progressDialog)).start();
        }
    }

    /**
     * No MIME type is passed, so only the file's own name counts. A name without an extension is
     * neither an image nor a video.
     */
    boolean isImageFile(File file) {
        // The dot is removed before the lookup, so ".png" becomes "png".
        return IMAGE_EXTENSIONS.contains(extensionOf(null, file.getName()).replace(".", ""));
    }

    boolean isVideoFile(File file) {
        return VIDEO_EXTENSIONS.contains(extensionOf(null, file.getName()).replace(".", ""));
    }

    /**
     * ".ext" (lower case) of name, or else the subtype of mimeType (image/png gives ".png");
     * "" when neither gives one.
     */
    static String extensionOf(String mimeType, String name) {
        // The name is tried first, and the MIME type is used only when the name gives nothing. For
        // example, "photo.JPG" with image/png gives ".jpg".
        if (name != null) {
            int slash = name.lastIndexOf('/');
            int dot = name.lastIndexOf('.');
            // The dot must come after the last slash and must not be the last character, so
            // "a.b/file" and "file." give nothing from the name and fall through.
            if (dot > slash && dot < name.length() - 1) {
                // Example: "/dl/Clip.MP4" gives ".mp4".
                return name.substring(dot).toLowerCase(Locale.US);
            }
        }
        // indexOf must be above 0, which requires a non-empty type before the slash, so "/png" is
        // ignored.
        if (mimeType != null && mimeType.indexOf('/') > 0) {
            String subtype = mimeType.substring(mimeType.indexOf('/') + 1);
            // Parameters are cut off: "image/jpeg; charset=x" gives "jpeg", so the result is
            // ".jpeg".
            if (subtype.indexOf(';') >= 0) subtype = subtype.substring(0, subtype.indexOf(';'));
            return "." + subtype.trim().toLowerCase(Locale.US);
        }
        // With an empty result the temp file has no extension, and both isImageFile and
        // isVideoFile return false for it.
        return "";
    }

    /**
     * Downloads one URL into the temp folder, then routes the file like a picked one. A failed
     * download shows the error message; cancel(true) stops it between reads and deletes the
     * partial file.
     */
    class DownloadTask extends AsyncTask<String, Integer, File> {
        /**
         * Created and shown by startDownload. The task only changes its message and dismisses it.
         */
        final ProgressDialog progressDialog;
        /**
         * Set once the connection is open so onCancelled knows what to delete. It stays null if
         * the download fails or is cancelled before that point.
         */
        File outputFile;

        DownloadTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected File doInBackground(String... urls) {
            try {
                // Only the first URL is used. A malformed address throws MalformedURLException, an
                // IOException, so it ends as a null result and the error message.
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                InputStream in = connection.getInputStream();
                // The server's content type names the file only when the URL path has no usable
                // extension.
                outputFile = new File(TempFolder.getTempDirectory(),
                        "EZGLITCH_TMP_DOWNLOAD" + extensionOf(connection.getContentType(), url.getPath()));
                // The length is -1 when the server sends none; percentages are then never
                // published.
                int total = connection.getContentLength();
                OutputStream out = new FileOutputStream(outputFile);
                try {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Returning here still runs the finally block, and AsyncTask then calls
                        // onCancelled instead of onPostExecute.
                        if (isCancelled()) return null;
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: 512 KB of 2 MB gives 25.
                        if (total > 0) publishProgress((int) (done * 100L / total));
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // This is reached only after the whole stream has been read without a cancel.
                return outputFile;
            } catch (IOException e) {
                // Any network or file failure, including one in the middle of the transfer, leads
                // to a null result.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread and replaces the message each time with the latest percentage.
            progressDialog.setMessage("Downloading... " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(File file) {
            // The dialog is dismissed before the branch, so it is gone whether an editor opens or
            // the error shows.
            progressDialog.dismiss();
            if (file == null) {
                DialogUtils.showErrorMessage(MainActivity.this);
            } else {
                new MediaPickListener(MainActivity.this).onFileReady(file);
            }
        }

        @Override
        protected void onCancelled(File file) {
            progressDialog.dismiss();
            // outputFile is null if the cancel came before the connection opened, so there is no
            // file to delete.
            if (outputFile != null) outputFile.delete();
        }
    }
}
