// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia): OnPreparedListener.
package com.devbrackets.android.exomedia.listener;

/**
 * Called when the video is ready to play.
 */
public interface OnPreparedListener {

    void onPrepared();
}
