// Stand-in for EZFilter (cn.ezandroid.ezfilter): the EZFilter entry point and its builder. It
// builds a pipeline (input render, filters, and a recorder when enableRecord is called) and hands
// it to the view; no device, decoder or GPU is needed.
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.camera.Camera2Input;
import cn.ezandroid.ezfilter.camera.CameraInput;
import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.IFitView;
import cn.ezandroid.ezfilter.image.BitmapInput;
import cn.ezandroid.ezfilter.media.record.RecordableRender;
import cn.ezandroid.ezfilter.video.VideoInput;

/**
 * Starts a pipeline from a camera, a camera2 device, a bitmap or a video.
 */
public class EZFilter {

    public static Builder input(Camera camera, Camera.Size previewSize) {
        return new Builder(new CameraInput(camera, previewSize));
    }

    public static Builder input(CameraDevice cameraDevice, Size previewSize) {
        return new Builder(new Camera2Input(cameraDevice, previewSize));
    }

    public static Builder input(Bitmap bitmap) {
        return new Builder(new BitmapInput(bitmap));
    }

    /**
     * The start point render of the built pipeline is a VideoInput, already started.
     */
    public static Builder input(Uri uri) {
        VideoInput input = new VideoInput(uri);
        input.start();
        return new Builder(input);
    }

    /**
     * Collects the filters and the recording wish, then builds the pipeline into a view.
     */
    public static class Builder {

        private final FBORender mInput;
        private final List<FilterRender> mFilters = new ArrayList<>();
        private String mRecordPath;
        private boolean mRecordVideo;
        private boolean mRecordAudio;

        Builder(FBORender input) {
            mInput = input;
        }

        public Builder addFilter(FilterRender filter) {
            mFilters.add(filter);
            return this;
        }

        /**
         * Adds a RecordableRender as an end point of the pipeline.
         */
        public Builder enableRecord(String outputPath, boolean recordVideo, boolean recordAudio) {
            mRecordPath = outputPath;
            mRecordVideo = recordVideo;
            mRecordAudio = recordAudio;
            return this;
        }

        /**
         * Builds the pipeline, sets it on the view (replacing any earlier one) and returns it.
         */
        public RenderPipeline into(IFitView view) {
            RenderPipeline pipeline = new RenderPipeline();
            pipeline.setStartPointRender(mInput);
            for (FilterRender filter : mFilters) {
                pipeline.addFilterRender(filter);
            }
            if (mRecordPath != null) {
                RecordableRender recorder = new RecordableRender(mRecordPath, mRecordVideo, mRecordAudio);
                if (mInput instanceof VideoInput) {
                    recorder.setSourcePath(((VideoInput) mInput).getPath());
                }
                pipeline.addEndPointRender(recorder);
            }
            view.setRenderPipeline(pipeline);
            return pipeline;
        }
    }
}
