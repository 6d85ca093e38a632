// Stand-in for EZFilter (cn.ezandroid.ezfilter): RecordableRender, the end point render that
// enableRecord adds. There is no device, encoder or GPU here: a camera recording writes no file,
// and a recording of a video input writes that video unchanged to the output path when it stops.
package cn.ezandroid.ezfilter.media.record;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.ezandroid.ezfilter.core.FBORender;

/**
 * Records the pipeline to outputPath (here: the source video's bytes, when there is one).
 */
public class RecordableRender extends FBORender implements ISupportRecord {

    private final String mOutputPath;
    private final boolean mRecordVideo;
    private boolean mRecordAudio;
    private volatile boolean mRecording;
    private String mSourcePath;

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
        }
        mRecording = false;
    }

    @Override
    public boolean isRecording() {
        return mRecording;
    }
}
