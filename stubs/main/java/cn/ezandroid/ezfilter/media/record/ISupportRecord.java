// Stand-in for EZFilter (cn.ezandroid.ezfilter): ISupportRecord, a render that can record.
package cn.ezandroid.ezfilter.media.record;

/**
 * Recording control.
 */
public interface ISupportRecord {

    /** Returns whether recording started. */
    boolean startRecording();

    void stopRecording();

    boolean isRecording();
}
