// Stand-in for the video-cache proxy server: no proxy, each video is played from its own URL.
package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyCacheServer {
    private final Map<String, List<Callback>> listeners = new HashMap<>();

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    public synchronized void registerCacheListener(Callback listener, String url) {
        listeners.computeIfAbsent(url, key -> new ArrayList<>()).add(listener);
    }

    public void registerCallback(Callback listener, String url) {
        registerCacheListener(listener, url);
    }

    public synchronized void unregisterCacheListener(Callback listener) {
        for (List<Callback> list : listeners.values()) {
            list.remove(listener);
        }
    }
}
