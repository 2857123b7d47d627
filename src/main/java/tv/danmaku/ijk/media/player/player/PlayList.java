package tv.danmaku.ijk.media.player.player;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks a Player plays, in order.
 */
public class PlayList {

    private final List<Music> musics = new ArrayList<>();

    public List<Music> getMusics() {
        return musics;
    }
}
