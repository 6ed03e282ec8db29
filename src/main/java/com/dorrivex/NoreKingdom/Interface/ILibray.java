package com.dorrivex.NoreKingdom.Interface;

/**
 * Receives a video URL and its share title.
 */
public interface ILibray {
    /**
     * 视频
     * @param videoUrl 视频
     * @param videoShareTitle 视频分享的标题
     */
    void setArray(String videoUrl, String videoShareTitle);
}
