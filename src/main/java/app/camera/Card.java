/*
 * Immutable value for one card: four strings plus optional links to a material, page option, task,
 * product and route. The constructor takes a bit mask that swaps chosen arguments for defaults.
 * Equals, hashCode and toString each cover all nine fields, so a new field has to be added to all
 * three.
 */
package app.camera;

import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.GenerationTask;
import com.selrelio.core.model.Material;
import com.selrelio.core.model.PageOption;
import com.selrelio.core.model.Product;

import U2.Intrinsics;
import cn.jiguang.commons.a.A_2;

public final class Card {
    public final String cover;
    public final String id;
    public final Material material;
    public final PageOption option;
    public final Product product;
    public final Route route;
    public final GenerationTask task;
    public final String title;
    public final String subtitle;

    /**
     * Bit 4 resets cover and bit 8 resets subtitle to empty strings; bits 16, 32, 64, 128 and 256
     * null material, pageOption, generationTask, product and route. A set bit wins over the passed
     * value, so i = 20 keeps subtitle but drops cover and material. No bit touches id or title.
     */
    public Card(String id, String title, String cover, String subtitle, Material material, PageOption pageOption, GenerationTask generationTask, Product product, Route route, int i) {
        if ((i & 4) != 0) {
            cover = "";
        }
        if ((i & 8) != 0) {
            subtitle = "";
        }
        Intrinsics.e(id, "id");
        Intrinsics.e(title, "title");
        Intrinsics.e(cover, "cover");
        Intrinsics.e(subtitle, "subtitle");
        if ((i & 16) != 0) {
            material = null;
        }
        if ((i & 32) != 0) {
            pageOption = null;
        }
        if ((i & 64) != 0) {
            generationTask = null;
        }
        if ((i & 128) != 0) {
            product = null;
        }
        if ((i & 256) != 0) {
            route = null;
        }
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.subtitle = subtitle;
        this.material = material;
        this.option = pageOption;
        this.task = generationTask;
        this.product = product;
        this.route = route;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Card)) {
            return false;
        }
        Card card = (Card) other;
        return Intrinsics.a(this.id, card.id) && Intrinsics.a(this.title, card.title) && Intrinsics.a(this.cover, card.cover) && Intrinsics.a(this.subtitle, card.subtitle) && Intrinsics.a(this.material, card.material) && Intrinsics.a(this.option, card.option) && Intrinsics.a(this.task, card.task) && Intrinsics.a(this.product, card.product) && Intrinsics.a(this.route, card.route);
    }

    @Override
    public final int hashCode() {
        // The strings are folded in the order id, title, cover, subtitle with a multiplier of 31.
        // Each optional field is then added and multiplied by 31, with null adding 0, and route is
        // added last without a further multiply. Keep this order and field set matched to equals.
        int hash = A_2.b(this.subtitle, A_2.b(this.cover, A_2.b(this.title, this.id.hashCode() * 31, 31), 31), 31);
        Material material = this.material;
        int hash1 = (hash + (material == null ? 0 : material.hashCode())) * 31;
        PageOption pageOption = this.option;
        int hash2 = (hash1 + (pageOption == null ? 0 : pageOption.hashCode())) * 31;
        GenerationTask generationTask = this.task;
        int hash3 = (hash2 + (generationTask == null ? 0 : generationTask.hashCode())) * 31;
        Product product = this.product;
        int hash4 = (hash3 + (product == null ? 0 : product.hashCode())) * 31;
        Route route = this.route;
        return hash4 + (route != null ? route.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Route is printed under the label target.
        return "Card(id=" + this.id + ", title=" + this.title + ", cover=" + this.cover + ", subtitle=" + this.subtitle + ", material=" + this.material + ", option=" + this.option + ", task=" + this.task + ", product=" + this.product + ", target=" + this.route + ")";
    }
}
