/*
 * Callback that receives a file name, path and long result on completion.
 */
package com.iflytek.c.b.callback;

public interface CompletionListener {

    void onComplete(String fileName, String filePath, long result);

}
