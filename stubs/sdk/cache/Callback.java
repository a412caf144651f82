// Stand-in for the video-cache proxy's cache listener.
package cache;

import java.io.File;

public interface Callback {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
