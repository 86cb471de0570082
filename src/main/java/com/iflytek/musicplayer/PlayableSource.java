package com.iflytek.musicplayer;

// 可以播放
public interface PlayableSource {
    // 获取播放项
    PlayableItem createPlayableItem();
    // 获取缓存文件名
    String getCacheFilePath();
    // 资源类型
    int getResType();
}
