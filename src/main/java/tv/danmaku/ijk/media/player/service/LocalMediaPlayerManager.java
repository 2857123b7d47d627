/*
 * Plays one audio source at a time through a single shared Android MediaPlayer and reports to one
 * registered OnSeekProgressCallback. playVoice resets the player and prepares it asynchronously,
 * and onPrepared starts playback and posts a Runnable that reports progress and reposts itself
 * every 15 ms. Pause, completion, a new source or reset remove that Runnable, while playOrPause
 * and seekTo start or stop it to match the player. The no-argument Handler binds to the Looper of
 * the thread that first calls getManager, and the ticks run on that thread.
 */
package tv.danmaku.ijk.media.player.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

public class LocalMediaPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * 定时器
     */
    Handler handler = new Handler();
    /**
     * Each run reports playing plus position and duration in milliseconds when a callback is set,
     * then schedules itself 15 ms later. The loop keeps running with no callback until
     * removeCallbacks stops it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (onSeekProgressCallback != null) {
                onSeekProgressCallback.playing();
                onSeekProgressCallback.onSeekProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            }
            handler.postDelayed(runnable, 15);
        }
    };
    private OnSeekProgressCallback onSeekProgressCallback;
    private MediaPlayer mMediaPlayer;
    private static LocalMediaPlayerManager manager;

    /**
     * Lazily creates the single instance without locking, so the first caller's thread supplies
     * the Handler's Looper.
     */
    public static LocalMediaPlayerManager getManager() {
        if (manager == null)
            manager = new LocalMediaPlayerManager();
        return manager;
    }

    private LocalMediaPlayerManager() {
        mMediaPlayer = new MediaPlayer();
    }

    public void playVoice(String path) throws IOException {
        if (mMediaPlayer == null || TextUtils.isEmpty(path))
            return;
        // Reset returns the player to the idle state that setDataSource needs, and removing the
        // ticker stops the old source from reporting. A null player or empty path returns before
        // either step.
        mMediaPlayer.reset();
        handler.removeCallbacks(runnable);
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onSeekProgressCallback != null) {
                    onSeekProgressCallback.onError();
                }
                // Returning false lets MediaPlayer go on to call onCompletion, which stops the
                // ticker and reports complete.
                return false;
            }
        });
    }


    public void playOrPause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (onSeekProgressCallback != null) {
                onSeekProgressCallback.pause();
            }
            handler.removeCallbacks(runnable);
        } else {
            mMediaPlayer.start();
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
        return mMediaPlayer.getDuration();
    }

    /**
     * 当前位置
     */
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * The listener is replaced on every call. When the seek finishes it reports the new position,
     * then either restarts the ticker or pauses and stops it. Removing before posting keeps a
     * single loop.
     */
    public void seekTo(int progress) {
        mMediaPlayer.seekTo(progress);
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekProgressCallback != null) {
                    onSeekProgressCallback.onSeekProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
                if (mMediaPlayer.isPlaying()) {
                    mp.start();
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                } else {
                    mp.pause();
                    handler.removeCallbacks(runnable);
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(runnable);
        if (onSeekProgressCallback != null) {
            onSeekProgressCallback.complete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPlayer.start();
        handler.post(runnable);
    }

    /**
     * The ticker is removed even when there is no player.
     */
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
}
