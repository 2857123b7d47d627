package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, not served by any
 * registry): hands every call on to one android.media.MediaPlayer and passes its events to the
 * IMediaPlayer listeners, with this player as their argument. Like the library it tolerates calls
 * that android.media.MediaPlayer refuses with an IllegalStateException outside a prepared source
 * (stop, pause, start and seekTo are skipped there, and the position and duration read 0), since
 * its callers stop and reset it whether or not a source was ever prepared.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    /** True from onPrepared until stop, reset or an error. */
    private boolean mPrepared;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnErrorListener mOnErrorListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    public IjkMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(this);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
        });
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public void reset() {
        mPrepared = false;
        mMediaPlayer.reset();
    }

    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void pause() {
        if (mPrepared) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void stop() {
        if (mPrepared) {
            mPrepared = false;
            mMediaPlayer.stop();
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * android.media.MediaPlayer takes volumes from 0 to 1, so larger values play at full volume.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(Math.max(0f, Math.min(1f, leftVolume)), Math.max(0f, Math.min(1f, rightVolume)));
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) msec);
        }
    }
}
