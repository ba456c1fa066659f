// Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk, not served; native ffmpeg libs): loader of the player's native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {

    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
