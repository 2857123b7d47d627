package tv.danmaku.ijk.media.player.video;

import android.view.View;
import android.widget.MediaController;

/**
 * Same show, hide, anchor and enable methods as android.widget.MediaController, plus showOnce.
 * This lets a custom controller stand in where the platform one would be used.
 */
public interface IMediaController {
        /**
         * Set the MediaPlayerControl interface to be used to control the
         * media player.
         *
         * @param player the media player to control
         */
        void setMediaPlayer(MediaController.MediaPlayerControl player);

        /**
         * Set the view this controller is anchored to.
         *
         * @param view the view to anchor the controller to
         */
        void setAnchorView(View view);

        /**
         * Enable or disable the controller.
         *
         * @param enabled true to enable, false to disable
         */
        void setEnabled(boolean enabled);

        /**
         * Show the controller on screen.
         */
        void show();

        /**
         * Show the controller for <code>timeout</code> milliseconds.
         */
        void show(int timeout);

        /**
         * Hide the controller.
         */
        void hide();

        /**
         * Show a view that will not automatically remove after a timeout.
         */
        void showOnce(View view);

        boolean isShowing();


}
