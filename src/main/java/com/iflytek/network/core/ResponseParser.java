package com.iflytek.network.core;

import java.io.IOException;

/**
 * 把服务器应答文本解析为结果对象
 */
public interface ResponseParser<T extends HttpResponse2> {

    T parse(String raw) throws IOException;
}
