/*
 * Screens call these static helpers with their Activity, and several of them store its application
 * context in appContext; that stored context is what lets scanFile work when it is later given
 * only a path. Saving runs from saveVideo, saveGif or saveImage into saveCopy, which names the
 * file, copies it through copyFile and copyToFile, then has it scanned. The error helpers only
 * queue an ErrorToastRunnable on the UI thread and return at once, while the dialog and window
 * helpers touch views and belong on the UI thread.
 */
package com.talvetia.ezglitch.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvetia.zglitch.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: dialog set-up, confirm and error messages, the ffmpeg
 * call, and file copies into the save folder. The error helpers post to the UI thread, so they can
 * be called from worker threads.
 */
public class DialogUtils {

    /**
     * Application context kept from the last activity seen here, so scanFile(String) can reach
     * the media scanner without one.
     */
    private static Context appContext;

    /**
     * The application context outlives the activity, so holding it in a static field does not keep
     * a finished screen alive.
     */
    private static void keepContext(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    /**
     * Untitled dialog with a transparent window over a dimmed screen. Must be called before the
     * dialog is shown.
     */
    public static void setDialogLayout(Dialog dialog, int layoutRes, boolean cancelable) {
        // Window features must be requested before content is set, so this runs before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the screen behind the dialog to 0.7 of full black; FLAG_DIM_BEHIND above is
            // what makes it take effect.
            params.dimAmount = 0.7F;
            window.setAttributes(params);
        }
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
    }

    /**
     * Shows message with a yes and a no button. Each button runs its Runnable (null runs nothing)
     * and then closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, String message, String yes, String no,
                                         Runnable onYes, Runnable onNo, boolean cancelable) {
        keepContext(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(yes, null)
                .setNegativeButton(no, null)
                .setCancelable(cancelable)
                .create();
        // The buttons exist only once the dialog is shown; own listeners replace the default
        // ones, which would close the dialog before the action ran.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DismissAfterRunClickListener(onYes, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new RunAndDismissClickListener(onNo, dialog));
    }

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String formatDuration(int seconds) {
        // Minutes are not capped at 59, e.g. 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void showCameraError(Activity activity) {
        // Posted rather than run directly, so a worker thread never touches the UI; runOnUiThread
        // runs it at once when the caller is already on the UI thread.
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }

    public static void showErrorMessage(Activity activity) {
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }

    public static void showLoadError(Activity activity) {
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }

    public static void handleImageLoadFailure(Activity activity) {
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }

    public static void showErrorToast(Activity activity) {
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }

    public static void showEncoderMissing(Activity activity) {
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }

    /**
     * Immersive full screen: status and navigation bars hidden until swiped in. UI thread only.
     */
    public static void hideSystemBars(Activity activity) {
        keepContext(activity);
        // The LAYOUT flags lay content out as if the bars were hidden so it does not jump,
        // HIDE_NAVIGATION and FULLSCREEN hide the bars, and IMMERSIVE_STICKY lets a swipe show
        // them only briefly.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Readies the screen for a long job: the screen stays on and the system bars are hidden. UI
     * thread only.
     */
    public static void prepareActivity(Activity activity) {
        // Nothing here clears this flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemBars(activity);
    }

    /**
     * Shows the help text in a dialog that its cancel button closes.
     */
    public static void openHelp(Activity activity) {
        keepContext(activity);
        Dialog dialog = new Dialog(activity);
        // Cancelable, so the back key also closes the dialog.
        setDialogLayout(dialog, R.layout.dialog_help, true);
        ((TextView) dialog.findViewById(R.id.text)).setText(R.string.text_help);
        // A null Runnable, so the button only closes the dialog.
        dialog.findViewById(R.id.button_cancel).setOnClickListener(new RunAndDismissClickListener(null, dialog));
        dialog.show();
    }

    /**
     * Runs ffmpeg with the given arguments and waits for it. Throws when it exits with an error.
     */
    public static void runFfmpegCommand(Activity activity, String args) throws Exception {
        // The arguments are trimmed first. Because the call waits for ffmpeg, calling this from
        // the UI thread would freeze the screen.
        int rc = ffmpeg.FFmpeg.execute(args.trim());
        // Any non-zero exit code counts as failure and is reported with the code.
        if (rc != 0) {
            throw new IOException("ffmpeg failed with exit code " + rc);
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // The input stream is opened here, and copyToFile closes it even when the copy fails.
        copyToFile(new FileInputStream(src), dst);
    }

    /**
     * Copies the stream into dst (replacing it, creating its folder) and closes the stream.
     */
    public static void copyToFile(InputStream in, File dst) throws IOException {
        try {
            File parent = dst.getParentFile();
            // If the folder still cannot be made, opening dst below throws FileNotFoundException.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Existing contents of dst are replaced, not appended to.
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 only at the end and may fill less than the buffer, so exactly n
                // bytes are written each time.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The inner finally closes the output even when a read or write throws, and the
                // outer finally then closes the input.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Saves a copy of the video at srcPath into the folder dir, under a new name.
     */
    public static File saveVideo(Activity activity, String dir, String srcPath) throws IOException {
        return saveCopy(activity, dir, srcPath, ".mp4");
    }

    public static File saveGif(Activity activity, String dir, String srcPath) throws IOException {
        return saveCopy(activity, dir, srcPath, ".gif");
    }

    public static File saveImage(Activity activity, String dir, String srcPath) throws IOException {
        return saveCopy(activity, dir, srcPath, ".jpg");
    }

    /**
     * Copies srcPath into dir as EZGLITCH_&lt;date_time&gt;&lt;extension&gt; (a suffix keeps the
     * name unique), makes it visible to the media scanner and returns the new file.
     */
    private static File saveCopy(Activity activity, String dir, String srcPath, String extension) throws IOException {
        keepContext(activity);
        File folder = new File(dir);
        // An existing folder is used as it is; only a failed create is an error.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        // The timestamp is to the second, so two saves in the same second share it and rely on the
        // suffix loop below.
        String name = "EZGLITCH_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File target = new File(folder, name + extension);
        // Example: if the name plus .jpg exists, it tries name_1.jpg, then name_2.jpg and so on
        // until a name is free.
        for (int i = 1; target.exists(); i++) {
            target = new File(folder, name + "_" + i + extension);
        }
        copyFile(new File(srcPath), target);
        // Scanned by absolute path so the gallery sees the new file; this needs the context that
        // keepContext stored above.
        scanFile(target.getAbsolutePath());
        return target;
    }

    /**
     * Asks the media scanner to index the file. Needs a context kept by an earlier call here;
     * without one it does nothing.
     */
    public static void scanFile(String path) {
        if (appContext != null) {
            // Null mime types let the scanner infer the type from the extension, and no completion
            // callback is given.
            MediaScannerConnection.scanFile(appContext, new String[]{path}, null, null);
        }
    }
}
