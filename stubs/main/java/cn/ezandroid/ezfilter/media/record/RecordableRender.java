// Stand-in for EZFilter (cn.ezandroid.ezfilter): RecordableRender, the end point render that
// enableRecord adds. There is no device or encoder here: recording only changes the recording
// state, and no file is written.
package cn.ezandroid.ezfilter.media.record;

import cn.ezandroid.ezfilter.core.FBORender;

/**
 * Records the pipeline to outputPath (here: state only).
 */
public class RecordableRender extends FBORender implements ISupportRecord {

    private final String mOutputPath;
    private final boolean mRecordVideo;
    private boolean mRecordAudio;
    private volatile boolean mRecording;

    public RecordableRender(String outputPath, boolean recordVideo, boolean recordAudio) {
        mOutputPath = outputPath;
        mRecordVideo = recordVideo;
        mRecordAudio = recordAudio;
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
        mRecording = false;
    }

    @Override
    public boolean isRecording() {
        return mRecording;
    }
}
