/*
 * Feeds the result panel's shared lists into a RecyclerView. Item count, bound data and the
 * current-page flag all come from the panel's items, itemKeys and currentIndex, so the two lists
 * must stay the same length and share positions. Item ids are given out per key from the panel's
 * callbacks map and timestamp counter. Holders join the panel's boundHolders set while attached
 * and leave it on detach or recycle. On detach or recycle their video is released, and recycling
 * also clears image state so a reused holder starts empty.
 */
package app.camera.result;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrelio.core.model.Asset;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import app.image.ImageLoader;
import androidx.recyclerview.widget.RecyclerView;

public final class AssetAdapter extends RecyclerView.Adapter {
    public final GenerationResultPanel panel;

    /**
     * Stable ids are switched on in the constructor, before any RecyclerView attaches, because
     * RecyclerView rejects this change once observers are registered.
     */
    public AssetAdapter(GenerationResultPanel generationResultPanel) {
        this.panel = generationResultPanel;
        if (hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        setHasStableIds(true);
    }

    /**
     * Both onBindViewHolder overloads use this method. It reads the asset and the key at the same
     * position and marks the holder current only when the position equals panel.currentIndex.
     */
    public final void bindItem(AssetViewHolder assetViewHolder, int i) {
        GenerationResultPanel generationResultPanel = this.panel;
        assetViewHolder.bind((Asset) generationResultPanel.items.get(i), (String) ((List) generationResultPanel.itemKeys).get(i), i == generationResultPanel.currentIndex);
    }

    @Override
    public final int getItemCount() {
        return this.panel.items.size();
    }

    @Override
    public final long getItemId(int i) {
        GenerationResultPanel generationResultPanel = this.panel;
        LinkedHashMap value = generationResultPanel.callbacks;
        Object obj = ((List) generationResultPanel.itemKeys).get(i);
        Object id = value.get(obj);
        if (id == null) {
            // Each key keeps the id it first got, so ids stay stable across updates
            id = generationResultPanel.timestamp++;
            value.put(obj, id);
        }
        return ((Number) id).longValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h0Var, int i) {
        bindItem((AssetViewHolder) h0Var, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h0Var, int i, List list) {
        AssetViewHolder assetViewHolder = (AssetViewHolder) h0Var;
        bindItem(assetViewHolder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        GenerationResultPanel generationResultPanel = this.panel;
        frameLayout.setBackgroundColor(generationResultPanel.isPreviewMode() ? -16777216 : 0);
        return new AssetViewHolder(generationResultPanel, frameLayout);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder h0Var) {
        AssetViewHolder assetViewHolder = (AssetViewHolder) h0Var;
        GenerationResultPanel generationResultPanel = this.panel;
        generationResultPanel.boundHolders.add(assetViewHolder);
        int iB = assetViewHolder.getBindingAdapterPosition();
        if (iB >= 0 && iB < ((Collection) generationResultPanel.items).size()) {
            assetViewHolder.bind((Asset) generationResultPanel.items.get(iB), (String) ((List) generationResultPanel.itemKeys).get(iB), iB == generationResultPanel.currentIndex);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder h0Var) {
        AssetViewHolder assetViewHolder = (AssetViewHolder) h0Var;
        this.panel.boundHolders.remove(assetViewHolder);
        assetViewHolder.resetVideo();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder h0Var) {
        AssetViewHolder assetViewHolder = (AssetViewHolder) h0Var;
        GenerationResultPanel generationResultPanel = this.panel;
        generationResultPanel.boundHolders.remove(assetViewHolder);
        assetViewHolder.resetVideo();
        generationResultPanel.imageLoader().clear(assetViewHolder.coverView);
        ImageLoader imageLoaderB = generationResultPanel.imageLoader();
        assetViewHolder.imageSlot.resetImages(imageLoaderB);
        assetViewHolder.boundKey = "";
        assetViewHolder.loadedCoverUrl = "";
        assetViewHolder.asset = null;
        assetViewHolder.aspectRatio = 0.0f;
    }
}
