/*
 * The first test builds MusicService from the start the application has already requested and
 * gives it a two-track playlist. Each track's length is registered with ShadowMediaPlayer, so
 * playback advances on simulated time. The second test drives LocalMediaPlayerManager and
 * MediaPlayerManager through one shared callback that counts only onSeekProgress calls.
 * assertOneTickChain plays, seeks, plays again and resets, and assertTicks counts ticks over 150
 * ms to tell a single running chain from more.
 */
package tv.danmaku.ijk.media.player.service;

import android.app.Application;
import android.media.MediaPlayer;

import com.jalvonex.AppTest;

import java.time.Duration;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.player.Music;
import tv.danmaku.ijk.media.player.player.PlayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MusicService plays a caller's PlayList through its Player, one track after the other; the player
 * managers report the progress of what they play.
 */
public class MusicServiceTest extends AppTest {

    @Test
    public void playsThePlayListItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // No instance is registered until the service is created, even though a start is already
        // pending on the application.
        assertNull(MusicService.get(app));
        MusicService service = Robolectric.buildService(MusicService.class,
                shadowOf(app).getNextStartedService()).create().get();
        assertSame(service, MusicService.get(app));

        MediaPlayer[] player = new MediaPlayer[1];
        // Keeps the most recently created MediaPlayer, whichever one the service creates.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        PlayList list = new PlayList();
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            String url = server.baseUrl() + "files/" + name;
            // Each track lasts 3000 ms, with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
            list.getMusics().add(new Music(url));
        }
        service.setPlaylist(list);
        service.start();
        idle();
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(list.getMusics().get(0).getUrl()), shadowOf(player[0]).getDataSource());

        // 3500 ms is past the 3000 ms of the first track, so the player has moved on to the
        // second.
        pass(Duration.ofMillis(3500));
        assertEquals(DataSource.toDataSource(list.getMusics().get(1).getUrl()), shadowOf(player[0]).getDataSource());
        assertTrue(player[0].isPlaying());
        service.pause();
        assertFalse(player[0].isPlaying());
        // destroy stops the service and clears the registered instance; a new start is then
        // pending, and building from it registers the new instance.
        service.destroy();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(MusicService.get(app));
        MusicService again = Robolectric.buildService(MusicService.class,
                shadowOf(app).getNextStartedService()).create().get();
        assertSame(again, MusicService.get(app));
    }

    /** Both player managers tick once every 15 ms while playing, after a seek too, and not after reset. */
    @Test
    public void managersTickOnceAndStopAtReset() throws Exception {
        String url = server.baseUrl() + "files/c.mp3";
        // At 60000 ms, the track keeps playing through every 150 ms window below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        int[] ticks = new int[1];
        OnSeekProgressCallback counting = new OnSeekProgressCallback() {
            @Override
            public void onSeekProgress(int currentPosition, int totalTime) {
                ticks[0]++;
            }

            @Override
            public void pause() {
            }

            @Override
            public void complete() {
            }

            @Override
            public void playing() {
            }

            @Override
            public void onError() {
            }
        };

        LocalMediaPlayerManager local = LocalMediaPlayerManager.getManager();
        local.setOnSeekProgressCallback(counting);
        assertOneTickChain(ticks, () -> local.playVoice(url), local::seekTo, local::reset);
        // Clears the callback so this manager no longer counts while the second one is checked.
        local.setOnSeekProgressCallback(null);

        MediaPlayerManager remote = MediaPlayerManager.getManager();
        remote.setOnSeekProgressCallback(counting);
        assertOneTickChain(ticks, () -> remote.playVoice(url), remote::seekTo, remote::reset);
        remote.setOnSeekProgressCallback(null);
    }

    /**
     * Lets playVoice be passed as a lambda even though it may throw a checked exception.
     */
    interface Play {
        void run() throws Exception;
    }

    /** Play, seek and play again each leave one tick chain running; reset stops it. */
    private static void assertOneTickChain(int[] ticks, Play play, IntConsumer seekTo, Runnable reset) throws Exception {
        play.run();
        idle();
        seekTo.accept(1000);
        idle();
        assertTicks(ticks);
        play.run();
        idle();
        assertTicks(ticks);
        reset.run();
        // Ticks are zeroed after reset so only the next 150 ms count; any tick then would mean a
        // chain was still running.
        ticks[0] = 0;
        pass(Duration.ofMillis(150));
        assertEquals(0, ticks[0]);
    }

    /** Ten ticks in 150 ms: a single tick chain runs. */
    private static void assertTicks(int[] ticks) {
        ticks[0] = 0;
        pass(Duration.ofMillis(150));
        // One chain ticking every 15 ms gives 150 / 15 = 10 ticks; two chains would give 20.
        assertEquals(10, ticks[0]);
    }
}
