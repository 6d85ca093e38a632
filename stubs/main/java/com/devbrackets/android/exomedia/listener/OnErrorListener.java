// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia): OnErrorListener.
package com.devbrackets.android.exomedia.listener;

/**
 * Called on a playback error; returns whether the error was handled.
 */
public interface OnErrorListener {

    boolean onError(Exception e);
}
