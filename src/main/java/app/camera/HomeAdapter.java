/*
 * Feeds a RecyclerView from one list whose row kind is fixed per instance by the constructor used:
 * cards with a selection highlight, a banner that wraps around by modulo, or home item rows. Each
 * bind wires a click on the row to the callback stored for that kind. Image views load through an
 * ImageLoader held per holder, and recycling clears that loader's image. Calling submitList swaps
 * the list and redraws every row.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ActionRowBinding;
import app.binding.ToolbarItemBinding;
import app.image.ImageLoader;
import app.ui.ActionRowViewHolder;
import app.ui.BannerViewHolder;
import app.ui.HomeFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrelio.caxjmeiqu.R;
import com.selrelio.core.model.Asset;
import com.selrelio.core.model.HomeItem;

import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import U2.Intrinsics;
import b3.StringsKt;

/** One adapter for three lists chosen by viewType: 0 cards, 1 an endlessly looping banner, 2 home items. */
public final class HomeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Kind-specific slot: the selected card id as a String for kind 0, the banner click Consumer
     * for kind 1, and the row click Function1 for kind 2. Each bind casts it to the type its kind
     * expects.
     */
    public Object extra;
    /**
     * Set only by the constructors and read by every switch instead of the RecyclerView's own view
     * type, so one instance never mixes row kinds.
     */
    public final int viewType;
    public List items;
    /**
     * For kind 0 this is the card click Function1. For kinds 1 and 2 it is the HomeFragment whose
     * Glide requests back the image loaders.
     */
    public final Object host;

    /**
     * Kind 2: home item rows, each click passed to actionHandler.
     */
    public HomeAdapter(HomeFragment homeFragment, Function1<? super HomeItem, Unit> actionHandler) {
        this.viewType = 2;
        this.host = homeFragment;
        this.extra = actionHandler;
        this.items = H2.r_2.a;
    }

    @Override
    public final int getItemCount() {
        int size;
        switch (this.viewType) {
            case 0:
                size = this.items.size();
                break;
            case 1:
                // With two or more items the banner reports Integer.MAX_VALUE rows so it can keep
                // scrolling. One item gives one row, and an empty list falls through to default,
                // which returns 0.
                int size2 = this.items.size();
                size = size2;
                if (size2 != 0) {
                    size = size2 != 1 ? Integer.MAX_VALUE : 1;
                    break;
                }
            default:
                return this.items.size();
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                Card card = (Card) this.items.get(position);
                ToolbarItemBinding toolbarItemBinding = cardViewHolder.binding;
                toolbarItemBinding.label.setText(card.title);
                TextView textView = toolbarItemBinding.value;
                String str = card.subtitle;
                textView.setText(str);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, chosen by StringsKt.i1 on the
                // subtitle; the cover below is handled the same way before loading.
                textView.setVisibility(!StringsKt.i1(str) ? 0 : 8);
                ImageView view = toolbarItemBinding.icon;
                String string = card.cover;
                view.setVisibility(!StringsKt.i1(string) ? 0 : 8);
                ImageLoader imageLoader = cardViewHolder.imageLoader;
                ImageLoader.load$default(imageLoader, view, string, false, false, null, false, null, null, null, 1020);
                // The selected id is read from extra at bind time, so the highlight follows
                // whatever extra holds when a row is bound.
                String selectedId = (String) this.extra;
                // Without a selection every card is fully opaque; otherwise only the selected one
                boolean selected = StringsKt.i1(selectedId) || Intrinsics.a(selectedId, card.id);
                View root = toolbarItemBinding.root;
                root.setAlpha(selected ? 1.0f : 0.7f);
                // The click hands the whole Card, not only its id, to the Function1 kept in host.
                root.setOnClickListener(v -> ((Function1) this.host).invoke(card));
                return;
            case 1:
                BannerViewHolder bannerHolder = (BannerViewHolder) viewHolder;
                List list = this.items;
                // Adapter positions run far beyond the list, so modulo maps them back. With 3
                // items, position 7 shows item 1, and the content description reads image 2 of 3.
                HomeItem homeItem = (HomeItem) list.get(position % list.size());
                Asset image = homeItem.getImage();
                String url = image != null ? image.getUrl() : null;
                ImageView imageView = bannerHolder.imageView;
                ImageLoader.load$default(bannerHolder.imageLoader, imageView, url, false, false, null, false, null, null, null, 1020);
                imageView.setContentDescription("首页轮播第" + ((position % this.items.size()) + 1) + "张，共" + this.items.size() + "张");
                imageView.setOnClickListener(v -> ((Consumer) this.extra).accept(homeItem));
                return;
            default:
                ActionRowViewHolder rowHolder = (ActionRowViewHolder) viewHolder;
                HomeItem homeItem2 = (HomeItem) this.items.get(position);
                ActionRowBinding actionRowBinding = rowHolder.binding;
                actionRowBinding.label.setText(homeItem2.getTitle());
                ImageView imageView2 = actionRowBinding.icon;
                Asset cover = homeItem2.getCover();
                // A missing cover yields a null url, which is still passed to the loader.
                String url2 = cover != null ? cover.getUrl() : null;
                ImageLoader.load$default(rowHolder.imageLoader, imageView2, url2, false, false, null, false, null, null, null, 1020);
                View root2 = actionRowBinding.root;
                root2.setOnClickListener(v -> ((Function1) this.extra).invoke(homeItem2));
                return;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                Intrinsics.e(parent, "parent");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toolbar_item, parent, false);
                // Variable i tracks the id of the view being looked up, so the exception below
                // names the first one missing.
                int i = R.id.cover;
                ImageView imageView = (ImageView) t3.l_2.K(itemView, R.id.cover);
                if (imageView != null) {
                    i = R.id.label;
                    TextView textView = (TextView) t3.l_2.K(itemView, R.id.label);
                    if (textView != null) {
                        i = R.id.value;
                        TextView textView2 = (TextView) t3.l_2.K(itemView, R.id.value);
                        if (textView2 != null) {
                            LinearLayout linearLayout = (LinearLayout) itemView;
                            return new CardViewHolder(new ToolbarItemBinding(linearLayout, imageView, textView, textView2));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
            case 1:
                Intrinsics.e(parent, "parent");
                ImageView imageView2 = new ImageView(parent.getContext());
                // -1 by -1 is MATCH_PARENT in both directions, so each banner image fills the
                // RecyclerView, cropped centrally.
                imageView2.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(-1, -1));
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                androidx.fragment.app.Fragment fragment = (HomeFragment) this.host;
                Intrinsics.e(fragment, "fragment");
                // Glide here follows the host fragment's lifecycle, while kind 0 holders tie
                // theirs to the icon view.
                RequestManager requestManager = Glide.with(fragment);
                Intrinsics.d(requestManager, "with(...)");
                return new BannerViewHolder(imageView2, new ImageLoader(requestManager));
            default:
                Intrinsics.e(parent, "parent");
                View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_row, parent, false);
                int i2 = R.id.cover;
                ImageView imageView3 = (ImageView) t3.l_2.K(itemView2, R.id.cover);
                if (imageView3 != null) {
                    // The second lookup uses a raw resource id; the same value goes into i2 so the
                    // error message can name it.
                    i2 = 2131231467;
                    TextView textView3 = (TextView) t3.l_2.K(itemView2, 2131231467);
                    if (textView3 != null) {
                        LinearLayout linearLayout2 = (LinearLayout) itemView2;
                        ActionRowBinding actionRowBinding = new ActionRowBinding(linearLayout2, imageView3, textView3);
                        androidx.fragment.app.Fragment fragment2 = (HomeFragment) this.host;
                        Intrinsics.e(fragment2, "fragment");
                        RequestManager requestManager2 = Glide.with(fragment2);
                        Intrinsics.d(requestManager2, "with(...)");
                        return new ActionRowViewHolder(actionRowBinding, new ImageLoader(requestManager2));
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(itemView2.getResources().getResourceName(i2)));
        }
    }

    @Override
    public final void onViewRecycled(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        // Each kind clears its own holder's image view through the holder's loader before the view
        // is reused for another position.
        switch (this.viewType) {
            case 0:
                CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                Intrinsics.e(cardViewHolder, "holder");
                cardViewHolder.imageLoader.clear(cardViewHolder.binding.icon);
                break;
            case 1:
                BannerViewHolder bannerHolder = (BannerViewHolder) viewHolder;
                Intrinsics.e(bannerHolder, "holder");
                bannerHolder.imageLoader.clear(bannerHolder.imageView);
                break;
            default:
                ActionRowViewHolder rowHolder = (ActionRowViewHolder) viewHolder;
                Intrinsics.e(rowHolder, "holder");
                rowHolder.imageLoader.clear(rowHolder.binding.icon);
                break;
        }
    }

    /** Shows these items in place of the current ones. */
    public final void submitList(List items) {
        this.items = items;
        // Redraws every row; for the banner this also recomputes the looped count from the new
        // size.
        notifyDataSetChanged();
    }

    /**
     * Kind 0: cards. The selected id starts as an empty string, and card clicks go to
     * actionHandler2.
     */
    public HomeAdapter(Function1 actionHandler2) {
        this.viewType = 0;
        this.host = actionHandler2;
        this.items = H2.r_2.a;
        this.extra = "";
    }

    /**
     * Kind 1: banner, whose image clicks go to the Consumer.
     */
    public HomeAdapter(HomeFragment homeFragment, Consumer<HomeItem> f0_2Var) {
        this.viewType = 1;
        this.host = homeFragment;
        this.extra = f0_2Var;
        this.items = H2.r_2.a;
    }
}
