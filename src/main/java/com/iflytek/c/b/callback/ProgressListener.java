/*
 * Callback reporting progress as a percent, or as progress out of a total.
 */
package com.iflytek.c.b.callback;

import com.a.a.q;

public interface ProgressListener<T> extends q.b_2 {

    void onProgress(int percent);

    void onProgressChanged(int progress, int total);

}
