/*
 * Hosts one Player, built in onCreate with autoplay off and an empty PlayList, inside a started
 * service that cannot be bound, and exposes it through a static instance. Callers obtain it with
 * get() and forward playlist, start, pause and single-track requests to the player.
 */
package tv.danmaku.ijk.media.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.player.Music;
import tv.danmaku.ijk.media.player.player.PlayList;
import tv.danmaku.ijk.media.player.player.Player;

public class MusicService extends Service {

    private Player musicPlayer;

    private static MusicService sInstance;

    /**
     * With no instance, this only asks the system to start the service and returns null. onCreate
     * sets the instance later, so it appears on a later call.
     */
    public static MusicService get(Context context) {
        if (sInstance == null) {
            Intent intent = new Intent(context, MusicService.class);
            context.startService(intent);
        }
        return sInstance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        musicPlayer = new Player.Buidler()
                .setAutoPlay(false)
                .setPlayList(new PlayList())
                .setContext(this)
                .create();
    }

    /**
     * A null playlist is ignored and the current one is kept.
     */
    public void setPlaylist(PlayList playList) {
        if (playList != null) {
            musicPlayer.setPlayList(playList);
        }
    }

    public void start() {
        musicPlayer.start();
    }

    public void pause() {
        musicPlayer.pause();
    }

    public void plauMusic(Music music) {
        musicPlayer.playMusic(music);
    }

    /**
     * Clears the static instance so get() stops returning this service, releases the player and
     * stops the service, so that the next get() starts a new one.
     */
    public void destroy() {
        sInstance = null;
        musicPlayer.onDestroy();
        stopSelf();
    }
}
