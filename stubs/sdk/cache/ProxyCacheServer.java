// Stand-in for the video-cache proxy server: no proxy, each video is played from its own URL.
package cache;

public class ProxyCacheServer {
    public String getProxyUrl(String url) {
        return url;
    }

    /** Nothing is cached here, so no listener is ever called. */
    public void registerCacheListener(Callback listener, String url) {
    }

    public void registerCallback(Callback listener, String url) {
        registerCacheListener(listener, url);
    }
}
