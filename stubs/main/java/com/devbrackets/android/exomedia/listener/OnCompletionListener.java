// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia): OnCompletionListener.
package com.devbrackets.android.exomedia.listener;

/**
 * Called when the video has played to its end.
 */
public interface OnCompletionListener {

    void onCompletion();
}
