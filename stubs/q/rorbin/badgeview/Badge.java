package q.rorbin.badgeview;

/**
 * Stand-in for the BadgeView library's Badge interface: the badge bound to a target view, set up
 * in chained calls.
 */
public interface Badge {

    /**
     * 0 hides the badge; any other number shows it as a dot (the app sets -1).
     */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeBackgroundColor(int color);

    /**
     * Where the badge sits on its target, a Gravity value (Gravity.CENTER, Gravity.END | Gravity.TOP ...).
     */
    Badge setBadgeGravity(int gravity);

    /**
     * The stand-in draws no shadow either way.
     */
    Badge setShowShadow(boolean showShadow);

    /**
     * Hides the badge; it shows again on the next setBadgeNumber other than 0.
     */
    void hide(boolean animate);
}
