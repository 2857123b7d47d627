package tv.danmaku.ijk.media.player.service;

import android.app.Application;
import android.media.MediaPlayer;

import com.jalvonex.AppTest;

import java.time.Duration;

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

/** MusicService plays a caller's PlayList through its Player, one track after the other. */
public class MusicServiceTest extends AppTest {

    @Test
    public void playsThePlayListItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(MusicService.get(app));
        MusicService service = Robolectric.buildService(MusicService.class,
                shadowOf(app).getNextStartedService()).create().get();
        assertSame(service, MusicService.get(app));

        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        PlayList list = new PlayList();
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            String url = server.baseUrl() + "files/" + name;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
            list.getMusics().add(new Music(url));
        }
        service.setPlaylist(list);
        service.start();
        idle();
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(list.getMusics().get(0).getUrl()), shadowOf(player[0]).getDataSource());

        pass(Duration.ofMillis(3500));
        assertEquals(DataSource.toDataSource(list.getMusics().get(1).getUrl()), shadowOf(player[0]).getDataSource());
        assertTrue(player[0].isPlaying());
        service.pause();
        assertFalse(player[0].isPlaying());
        service.destroy();
        assertNull(MusicService.get(app));
    }
}
