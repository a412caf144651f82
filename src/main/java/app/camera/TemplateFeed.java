/*
 * Immutable page of template materials for one category. It also holds the last loaded page number
 * and whether more pages remain, and items and categoryId must be non-null.
 */
package app.camera;

import java.util.List;

import U2.Intrinsics;
import cn.jiguang.commons.a.A_2;

public final class TemplateFeed {
    public final List<com.selrelio.core.model.Material> items;
    public final String categoryId;
    public final int loadedPage;
    public final boolean hasMore;

    public TemplateFeed(List items, String categoryId, int loadedPage, boolean hasMore) {
        Intrinsics.e(items, "items");
        Intrinsics.e(categoryId, "categoryId");
        this.items = items;
        this.categoryId = categoryId;
        this.loadedPage = loadedPage;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemplateFeed)) {
            return false;
        }
        TemplateFeed templateFeed = (TemplateFeed) obj;
        // Equality needs all four fields to match; items are compared by List equality, so order
        // matters.
        return Intrinsics.a(this.items, templateFeed.items) && Intrinsics.a(this.categoryId, templateFeed.categoryId) && this.loadedPage == templateFeed.loadedPage && this.hasMore == templateFeed.hasMore;
    }

    @Override
    public final int hashCode() {
        // The page number is added before the last multiplication by 31. hasMore contributes 1231
        // for true or 1237 for false, the same values Boolean.hashCode uses.
        return ((A_2.b(this.categoryId, this.items.hashCode() * 31, 31) + this.loadedPage) * 31) + (this.hasMore ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "TemplateFeed(items=" + this.items + ", categoryId=" + this.categoryId + ", loadedPage=" + this.loadedPage + ", hasMore=" + this.hasMore + ")";
    }
}
