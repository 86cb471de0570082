/*
 * Marker interface that adds no methods of its own to q.c_2.
 */
package com.iflytek.c.b.callback;

import com.a.a.q;

public interface TransferListener extends q.c_2 {

}
