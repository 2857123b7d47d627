/*
 * Receives playback state and millisecond progress from the player managers.
 */
package tv.danmaku.ijk.media.player.service;

public interface OnSeekProgressCallback {
    void onSeekProgress(int currentPosition, int totalTime);
    void pause();
    void complete();
    void playing();
    void onError();
}
