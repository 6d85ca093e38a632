// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia): VideoView, here on
// android.widget.VideoView, whose MediaPlayer listeners call the ExoMedia ones.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Plays one video (setVideoURI, start, pause are android.widget.VideoView's own).
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // In this stub the listener gets a new Exception holding only MediaPlayer's what
                // and extra codes, unlike ExoMedia, which passes the player's own exception.
                return listener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
            }
        });
    }

    /**
     * Plays again from the start.
     */
    public void restart() {
        seekTo(0);
        start();
    }
}
