/*
 * Downloads media files around the shown position of an Asset list, tied to the host fragment's
 * view lifecycle. updatePreloadWindow computes the wanted url set, with videos one position either
 * side and cover images two either side. It drops requests outside that set and calls
 * preloadIfResumed, which starts downloadOnly requests for wanted urls not already pending. Each
 * request reports to a PreloadTarget, which records the downloaded File in loadedFiles while its
 * url is still wanted. Pause and destroy clear all pending requests and files, and resume requests
 * the last wanted set again.
 */
package app.camera.result;

import androidx.lifecycle.LifecycleOwner;

import com.selrelio.core.model.Asset;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.camera.RouteFragment;

public final class MediaPreloader implements androidx.lifecycle.DefaultLifecycleObserver {
    public final RouteFragment host;
    public final com.bumptech.glide.RequestManager requestManager;
    /**
     * Urls currently wanted; read by PreloadTarget to decide whether a finished download is kept.
     */
    public Set preloadUrls = kotlin.collections.EmptySet.INSTANCE;
    /**
     * Url to its in-flight target; presence here means a request was already started.
     */
    public final LinkedHashMap pendingTargets = new LinkedHashMap();
    public final LinkedHashMap loadedFiles = new LinkedHashMap();
    /**
     * Url of the item at the current position, never preloaded because it is loaded directly.
     */
    public String currentUrl = "";

    public MediaPreloader(RouteFragment routeFragment) {
        this.host = routeFragment;
        com.bumptech.glide.RequestManager mRequestManager = com.bumptech.glide.Glide.with(routeFragment);
        U2.j_2.d(mRequestManager, "with(...)");
        this.requestManager = mRequestManager;
        LifecycleOwner viewLifecycleOwner = routeFragment.getViewLifecycleOwner();
        // Observes the view's lifecycle rather than the fragment's, so onDestroy fires when the
        // view goes away.
        viewLifecycleOwner.getLifecycle().addObserver(this);
    }

    public final void cancelPending() {
        // Emptying the wanted set first means a download finishing later is not recorded by
        // PreloadTarget.
        this.preloadUrls = kotlin.collections.EmptySet.INSTANCE;
        LinkedHashMap targets = this.pendingTargets;
        Iterator it = ((List) H2.i_2.N0((Iterable) targets.values())).iterator();
        while (it.hasNext()) {
            this.requestManager.clear((com.bumptech.glide.request.target.Target) it.next());
        }
        targets.clear();
        this.loadedFiles.clear();
    }

    // Starts downloads for wanted urls only while the view is resumed
    public final void preloadIfResumed() {
        LifecycleOwner viewLifecycleOwner = this.host.getViewLifecycleOwner();
        // compareTo >= 0 against RESUMED accepts only RESUMED, the highest lifecycle state.
        if (viewLifecycleOwner.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
            Iterator it = this.preloadUrls.iterator();
            while (it.hasNext()) {
                String url = (String) it.next();
                Map map = this.pendingTargets;
                if (!map.containsKey(url) && !U2.j_2.a(url, this.currentUrl)) {
                    PreloadTarget preloadTarget = new PreloadTarget(this, url);
                    // The target is stored before the request starts, so a repeat call meanwhile
                    // does not request the url twice.
                    map.put(url, preloadTarget);
                    // downloadOnly delivers a File, and the DATA strategy keeps the original bytes
                    // in the disk cache.
                    com.bumptech.glide.RequestBuilder request = this.requestManager.downloadOnly()
                            .load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                    request.into(preloadTarget);
                }
            }
        }
    }

    // Preloads videos one position around the given one and covers two positions around it
    public final void updatePreloadWindow(int position, List<Asset> media) {
        String url;
        String videoUrl;
        U2.j_2.e(media, "media");
        // The range is inclusive; position 5 gives 4, 5 and 6, and positions with no asset are
        // skipped.
        kotlin.ranges.IntProgression intProgression = new kotlin.ranges.IntRange(position - 1, position + 1);
        ArrayList arrayList = new ArrayList();
        kotlin.collections.IntIterator it = intProgression.iterator();
        while (it.hasNext()) {
            Asset asset = (Asset) H2.i_2.C0(it.nextInt(), media);
            // A position counts only when its mime type starts with video/ and its url starts with
            // http, so a local path is left out.
            if (asset == null || !kotlin.text.StringsKt.startsWith(asset.getMime_type(), "video/", false) || !kotlin.text.StringsKt.startsWith(asset.getUrl(), "http", false)) {
                videoUrl = null;
            } else {
                videoUrl = asset.getUrl();
            }
            if (videoUrl != null) {
                arrayList.add(videoUrl);
            }
        }
        // Covers use the wider window; position 5 gives 3 through 7.
        kotlin.ranges.IntProgression intProgression2 = new kotlin.ranges.IntRange(position - 2, position + 2);
        ArrayList arrayList2 = new ArrayList();
        kotlin.collections.IntIterator it2 = intProgression2.iterator();
        while (it2.hasNext()) {
            Asset asset2 = (Asset) H2.i_2.C0(it2.nextInt(), media);
            if (asset2 == null) {
                url = null;
            } else {
                url = asset2.getCover_url();
                // When b3.g_2.i1 holds for cover_url, poster_url is tried. If it also holds for
                // that, the asset's own url is used for image/ types, otherwise an empty string,
                // which the http check then drops.
                if (b3.g_2.i1(url)) {
                    url = b3.g_2.i1(asset2.getPoster_url()) ? kotlin.text.StringsKt.startsWith(asset2.getMime_type(), "image/", false) ? asset2.getUrl() : "" : asset2.getPoster_url();
                }
                if (!kotlin.text.StringsKt.startsWith(url, "http", false)) {
                    url = null;
                }
            }
            if (url != null) {
                arrayList2.add(url);
            }
        }
        // The wanted set is built from both lists, so a url in both windows appears once.
        Set keep = H2.i_2.Q0(H2.i_2.H0(arrayList, arrayList2));
        Asset asset3 = (Asset) H2.i_2.C0(position, media);
        // Uses the full url of the current item whatever its type, or an empty string when the
        // position is out of range.
        String url3 = asset3 != null ? asset3.getUrl() : null;
        if (url3 == null) {
            url3 = "";
        }
        this.currentUrl = url3;
        this.preloadUrls = keep;
        LinkedHashMap targets = this.pendingTargets;
        Iterable keys = (Iterable) H2.i_2.N0(targets.keySet());
        ArrayList stale = new ArrayList();
        // Stale keys are gathered first and removed in a second loop, so the map is not changed
        // while its keys are walked.
        for (Object key : keys) {
            if (!keep.contains((String) key)) {
                stale.add(key);
            }
        }
        Iterator it3 = stale.iterator();
        while (it3.hasNext()) {
            String str = (String) it3.next();
            com.bumptech.glide.request.target.CustomTarget target = (com.bumptech.glide.request.target.CustomTarget) targets.remove(str);
            if (target != null) {
                this.requestManager.clear(target);
            }
            // A dropped url also loses any downloaded File record.
            this.loadedFiles.remove(str);
        }
        // Requests newly wanted urls; this does nothing unless the view is resumed.
        preloadIfResumed();
    }

    @Override // androidx.lifecycle.d
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.d
    public final void onDestroy(LifecycleOwner owner) {
        cancelPending();
        // The observer is removed after cancelling, so no further callbacks arrive.
        owner.getLifecycle().removeObserver(this);
    }

    @Override // androidx.lifecycle.d
    public final void onPause(LifecycleOwner owner) {
        // Unlike cancelPending, preloadUrls is kept, so onResume can request the same set again.
        LinkedHashMap targets = this.pendingTargets;
        Iterator it = ((List) H2.i_2.N0((Iterable) targets.values())).iterator();
        while (it.hasNext()) {
            this.requestManager.clear((com.bumptech.glide.request.target.Target) it.next());
        }
        targets.clear();
        this.loadedFiles.clear();
    }

    @Override // androidx.lifecycle.d
    public final void onResume(LifecycleOwner owner) {
        preloadIfResumed();
    }

    @Override // androidx.lifecycle.d
    public final void onStart(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.d
    public final void onStop(LifecycleOwner owner) {
    }
}
