package tv.danmaku.ijk.media.player.player;

/**
 * One track of a PlayList: the address (URL or local path) the player opens.
 */
public class Music {

    private final String url;

    public Music(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
