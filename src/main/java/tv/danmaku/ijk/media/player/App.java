package tv.danmaku.ijk.media.player;

import android.app.Application;

import com.danikula.videocache.HttpProxyCacheServer;
import com.hss01248.dialog.StyledDialog;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.model.User;
import com.jalvonex.utils.Utils;

import lib.jg.JG;

/**
 * The Application. onCreate readies what the screens expect at start: Utils.getApp(), the
 * AppDataManager store, StyledDialog (with its activity stack), push, and the token of a user who
 * is still signed in. getProxy() gives the media player its proxy, made on first use.
 */
public class App extends Application {

    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        proxy = null;
        Utils.init(this);
        AppDataManager.init(this);
        StyledDialog.init(this);
        JG.init(this, false);
        // A process started again skips the splash screen, so the stored session's token is set
        // here too.
        String token = null;
        if (AppDataManager.getInstance().isLogin()) {
            User user = AppDataManager.getInstance().getUser();
            if (user != null) {
                token = user.getToken();
            }
        }
        OkHttpHelper.setToken(token);
    }

    public static HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(Utils.getApp());
        }
        return proxy;
    }
}
