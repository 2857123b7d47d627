/*
 * Plays a PlayList's tracks in order through one reused MediaPlayer. start() or playMusic() opens
 * a track, and preparation is asynchronous: the prepared callback marks the player ready and
 * starts it. start() and pause() act only after that. When a track ends, the next one in the list
 * opens, until the last. onDestroy() releases the player, and a later start() begins again at the
 * first track.
 */
package tv.danmaku.ijk.media.player.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Plays the tracks of a PlayList through android.media.MediaPlayer, one after the other. Built
 * with Player.Buidler; with auto-play on, a new play list starts at once.
 */
public class Player {

    private static final String TAG = "Player";

    private final Context context;
    private final boolean autoPlay;
    private PlayList playList;
    private MediaPlayer mediaPlayer;
    /**
     * Position of the current track in the play list. It is -1 when none is known, which stops
     * playback from moving on after a track ends.
     */
    private int index = -1;
    /**
     * Set only by the prepared callback, and cleared before each reset and on error, so start()
     * and pause() never act on a player that is still preparing.
     */
    private boolean prepared;

    private Player(Buidler buidler) {
        this.context = buidler.context;
        this.autoPlay = buidler.autoPlay;
        this.playList = buidler.playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
        index = -1;
        if (autoPlay) {
            start();
        }
    }

    /**
     * Resumes the loaded track, or plays the first track of the play list when none is loaded.
     */
    public void start() {
        // A player that exists but is not prepared (still preparing, or failed) matches neither
        // branch and is left alone.
        if (mediaPlayer != null && prepared) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else if (mediaPlayer == null && playList != null && !playList.getMusics().isEmpty()) {
            play(0);
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Plays the given track at once, in its place in the play list if it is there.
     */
    public void playMusic(Music music) {
        // A track not in the list gets -1, so it plays alone and nothing follows it.
        index = playList == null ? -1 : playList.getMusics().indexOf(music);
        open(music);
    }

    /**
     * Releases the media player.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void play(int position) {
        index = position;
        open(playList.getMusics().get(position));
    }

    private void open(Music music) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> playNext());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and playback does not move on.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "play error " + what + "/" + extra);
                prepared = false;
                return true;
            });
        }
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(music.getUrl()));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // prepared stays false, so nothing plays until another track is opened.
            Log.e(TAG, "cannot open " + music.getUrl(), e);
        }
    }

    private void playNext() {
        List<Music> musics = playList == null ? null : playList.getMusics();
        // With three tracks, index 1 opens track 2; at index 2 the check 3 < 3 fails and playback
        // stops.
        if (musics != null && index >= 0 && index + 1 < musics.size()) {
            play(index + 1);
        }
    }

    /**
     * Builds a Player.
     */
    public static class Buidler {

        private Context context;
        private boolean autoPlay;
        private PlayList playList;

        public Buidler setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Buidler setPlayList(PlayList playList) {
            this.playList = playList;
            return this;
        }

        public Buidler setContext(Context context) {
            this.context = context;
            return this;
        }

        public Player create() {
            Player player = new Player(this);
            // With no player yet, start() opens the first track if the list has any.
            if (autoPlay) {
                player.start();
            }
            return player;
        }
    }
}
