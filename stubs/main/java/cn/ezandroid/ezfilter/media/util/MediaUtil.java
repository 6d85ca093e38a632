// Stand-in for EZFilter (cn.ezandroid.ezfilter): MediaUtil.getMetadata, read through
// android.media.MediaMetadataRetriever.
package cn.ezandroid.ezfilter.media.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Media file information.
 */
public class MediaUtil {

    /**
     * Size, rotation (degrees) and duration (ms) of a video; 0 for what cannot be read.
     */
    public static class Metadata {
        public int width;
        public int height;
        public int rotation;
        public long duration;
    }

    public static Metadata getMetadata(String path) {
        Metadata metadata = new Metadata();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            metadata.width = (int) read(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            metadata.height = (int) read(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            metadata.rotation = (int) read(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            metadata.duration = read(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            // An unreadable file keeps the fields read so far, the rest stay 0.
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing left to release
            }
        }
        return metadata;
    }

    private static long read(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }
}
