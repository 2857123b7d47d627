/*
 * Same control flow as the MediaPlayer-based manager, but driven by IjkMediaPlayer, whose long
 * positions are cast to int for the callback. playVoice plays the URL that App.getProxy() returns
 * for the path and reapplies the stored volume to each new source. A Runnable reposts itself every
 * 15 ms to report playing state and progress; preparing, toggling, seeking, completion and reset
 * start or stop it. Completion reports the duration as both values before complete.
 */
package tv.danmaku.ijk.media.player.service;

import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.App;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener {
    private static final int MAX_VIDEO_SEEK = 1000;
    /**
     * Stored so playVoice can reapply the last setVolume value to each new source after reset.
     */
    private float volume = 50;
    private OnSeekProgressCallback onSeekProgressCallback;
    private IjkMediaPlayer mMediaPlayer;
    private static MediaPlayerManager manager;
    Handler handler = new Handler();
    /**
     * Reports playing and progress, then reschedules itself 15 ms later until removeCallbacks
     * stops it, whether or not a callback is set.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (onSeekProgressCallback != null) {
                onSeekProgressCallback.playing();
                onSeekProgressCallback.onSeekProgress((int) mMediaPlayer.getCurrentPosition(), (int) mMediaPlayer.getDuration());
            }
            handler.postDelayed(runnable, 15);
        }
    };

    private MediaPlayerManager() {
        mMediaPlayer = new IjkMediaPlayer();
    }
    public static MediaPlayerManager getManager() {
        if (manager == null)
            manager = new MediaPlayerManager();
        return manager;
    }
    public void playVoice(String path) throws IOException {
        // The proxy lookup runs before the empty-path check, so an empty path still reaches
        // getProxyUrl before returning.
        String url = App.getProxy().getProxyUrl(path);
        if (mMediaPlayer == null || TextUtils.isEmpty(path))
            return;
        // Reset makes setDataSource legal again, and removing the ticker silences the previous
        // source.
        mMediaPlayer.reset();
        handler.removeCallbacks(runnable);
        mMediaPlayer.setDataSource(url);
        setVolume(volume);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (onSeekProgressCallback != null) {
                    onSeekProgressCallback.onError();
                }
                return false;
            }
        });
    }


    /**
     * Starting also reports playing at once rather than waiting for the first tick.
     */
    public void playOrPause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (onSeekProgressCallback != null) {
                onSeekProgressCallback.pause();
            }
            handler.removeCallbacks(runnable);
        } else {
            mMediaPlayer.start();
            if (onSeekProgressCallback != null) {
                onSeekProgressCallback.playing();
            }
            handler.post(runnable);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * 最大位置
     */
    public int getMaxPosition() {
        return (int) mMediaPlayer.getDuration();
    }

    /**
     * 当前位置
     */
    public int getCurrentPosition() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * Applies one value to both channels.
     */
    public void setVolume(float volume){
        this.volume = volume;
        this.mMediaPlayer.setVolume(volume , volume);
    }

    /**
     * The listener is replaced on each call. On completion it reports the new position and
     * restarts the ticker once if the player is playing.
     */
    public void seekTo(int progress) {
        mMediaPlayer.seekTo(progress);
        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                if (onSeekProgressCallback != null) {
                    onSeekProgressCallback.onSeekProgress((int) mMediaPlayer.getCurrentPosition(), (int) mMediaPlayer.getDuration());
                }
                if (mMediaPlayer.isPlaying()) {
                    iMediaPlayer.start();
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                } else {
                    // A paused player is not paused again here; only the ticker stops.
                    handler.removeCallbacks(runnable);
                }
            }
        });
    }

    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        handler.removeCallbacks(runnable);
    }


    public void setOnSeekProgressCallback(OnSeekProgressCallback onSeekProgressCallback) {
        this.onSeekProgressCallback = onSeekProgressCallback;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mMediaPlayer.start();
        handler.post(runnable);
    }

    /**
     * For a 180000 ms track the callback receives onSeekProgress(180000, 180000) and then
     * complete, so the last reported position equals the duration.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        handler.removeCallbacks(runnable);
        if (onSeekProgressCallback != null) {
            onSeekProgressCallback.onSeekProgress((int) mMediaPlayer.getDuration(), (int) mMediaPlayer.getDuration());
        }
        if (onSeekProgressCallback != null) {
            onSeekProgressCallback.complete();
        }
    }




    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }
}
