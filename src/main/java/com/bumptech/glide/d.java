package com.bumptech.glide;

import cache.ProxyCacheServer;

/** App-level holder under the merged name the sources call (not Glide's): the video proxy. */
public final class d {
    private static ProxyCacheServer proxy;

    private d() {
    }

    /** The video-cache proxy the players hand their URLs to; made on first use. */
    public static synchronized ProxyCacheServer c() {
        if (proxy == null) {
            proxy = new ProxyCacheServer();
        }
        return proxy;
    }
}
