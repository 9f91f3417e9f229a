package xx.videoplayer.musicplayer;

/**
 * Implemented by the drawer's host to react when an option is tapped.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Navigation drawer option selected callback.
     * @param position Drawer option selected.
     */
    void onNavigationDrawerItemSelected(int position);
}
