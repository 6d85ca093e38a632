/*
 * Callback that receives a File once a result file is ready.
 */
package com.talvetia.ezglitch.utils;

import java.io.File;

public interface FileResultListener {
    void onFileReady(File outFile);
}
