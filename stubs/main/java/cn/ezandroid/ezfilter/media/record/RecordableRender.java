// Stand-in for EZFilter (cn.ezandroid.ezfilter): RecordableRender, the end point render that
// enableRecord adds. There is no device, encoder or GPU here: when a recording stops, a video
// input's video is written unchanged to the output path, and a camera recording is written by
// Debian's ffmpeg (through the FFmpeg stand-in) as blank frames at the pipeline's size, as long as
// the recording lasted, with a silent sound track when audio is recorded.
package cn.ezandroid.ezfilter.media.record;

import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import cn.ezandroid.ezfilter.core.FBORender;
import ffmpeg.FFmpeg;

/**
 * Records the pipeline to outputPath (here: the source video's bytes, or blank frames for a camera).
 */
public class RecordableRender extends FBORender implements ISupportRecord {

    private final String mOutputPath;
    private final boolean mRecordVideo;
    private boolean mRecordAudio;
    private volatile boolean mRecording;
    private String mSourcePath;
    private long mStartTime;

    public RecordableRender(String outputPath, boolean recordVideo, boolean recordAudio) {
        mOutputPath = outputPath;
        mRecordVideo = recordVideo;
        mRecordAudio = recordAudio;
    }

    /**
     * The video file the pipeline plays; null for a camera.
     */
    public void setSourcePath(String sourcePath) {
        mSourcePath = sourcePath;
    }

    public void enableRecordAudio(boolean recordAudio) {
        mRecordAudio = recordAudio;
    }

    @Override
    public boolean startRecording() {
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        return true;
    }

    @Override
    public void stopRecording() {
        if (mRecording && mSourcePath != null) {
            try (InputStream in = new FileInputStream(mSourcePath);
                 OutputStream out = new FileOutputStream(mOutputPath)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (mRecording) {
            // At least one frame (30 per second); -t ends the silent track with the picture.
            String seconds = String.format(Locale.US, "%.3f", Math.max(SystemClock.elapsedRealtime() - mStartTime, 1) / 1000.0);
            String audio = mRecordAudio ? " -f lavfi -i anullsrc=r=44100:cl=mono -c:a aac" : "";
            FFmpeg.execute("-y -f lavfi -i color=c=black:s=" + mWidth + "x" + mHeight + ":r=30" + audio
                    + " -t " + seconds + " -c:v mpeg4 -pix_fmt yuv420p " + mOutputPath);
        }
        mRecording = false;
    }

    @Override
    public boolean isRecording() {
        return mRecording;
    }
}
