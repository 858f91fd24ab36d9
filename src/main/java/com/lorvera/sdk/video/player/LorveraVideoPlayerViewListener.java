package com.lorvera.sdk.video.player;

/**
 * Listener for video player events, set through setLorveraVideoPlayerViewListener.
 */
public interface LorveraVideoPlayerViewListener {


    /**
     * Called when video player view created
     *
     * @param videoPlayer the video player view
     */
    void onVideoViewCreated(LorveraVideoPlayerView videoPlayer);

    /**
     * Called when video player view ready
     *
     * @param videoPlayer the video player view
     */
    void onVideoViewReady(LorveraVideoPlayerView videoPlayer);

    /**
     * Called when video player view finish
     *
     * @param videoPlayer the video player view
     */
    void onVideoFinish(LorveraVideoPlayerView videoPlayer);

    /**
     * Called when video player view fail
     *
     * @param videoPlayer the video player view
     */
    void onVideoFail(LorveraVideoPlayerView videoPlayer);

    /**
     * Called when video player view buffering state change or not
     *
     * @param videoPlayer the video player view
     * @param isBuffering when is true, the player is buffering, otherwise, not the buffering state now
     */
    void onVideoBufferingStateUpdate(LorveraVideoPlayerView videoPlayer, Boolean isBuffering);

    /**
     * This method is for informing external layer the updated of video time
     *
     * @param duration Total duration of video time
     * @param currentTime Current time of video time
     */
    void updateVideoControlView(int duration, int currentTime);

    /**
     * Called when video player view start
     */
    void onVideoPlay();

    /**
     * Called when video player view receive video size
     *
     * @param videoPlayer the video player view
     * @param width the video's width
     * @param height the video's height
     */
    void onReceiveVideoSize(LorveraVideoPlayerView videoPlayer, int width, int height);

    /**
     * Called when the mute status change
     *
     * @param mute true when the player is now muted
     */
    void videoPlayerMuteStatusChange(boolean mute);

    /**
     * Called when surface ready
     */
    void onSurfaceTextureAvailable();

    /**
     * Called when surface size changed
     */
    void onSurfaceTextureSizeChanged();

    /**
     * Called when video player view layout changed
     *
     * @param videoPlayer the video player view
     */
    void onVideoLayoutChange(LorveraVideoPlayerView videoPlayer);
}
