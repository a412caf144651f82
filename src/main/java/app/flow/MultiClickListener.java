/*
 * Handles clicks across several screens: the type chosen at construction decides how owner and
 * item are cast and which fragment, adapter or view model receives the item. Membership branches
 * check the busy flag and validate the clicked value against the current UI state before applying
 * an updater, while the other branches forward the item to adapter callbacks or write view model
 * state directly.
 */
package app.flow;

import android.view.View;

import app.generation.FeatureViewModel;
import app.generation.StylePickerFragment;
import app.ui.HomeFragment;
import app.ui.MaterialListAdapter;
import app.login.ValueCallback;
import app.feedback2.FaqFragment;
import app.feedback2.FaqState;
import app.feedback2.FaqViewModel;
import app.feedback2.FeedbackFragment;
import app.feedback2.TaskAdapter;
import app.feedback2.ImagePickerViewModel;
import app.camera.Card;
import app.camera.HomeAdapter;
import app.camera.RouteFragment;
import app.camera.StudioViewModel;

import java.util.function.Consumer;

import com.selrelio.core.model.Faq;
import com.selrelio.core.model.GenerationTask;
import com.selrelio.core.model.HairColor;
import com.selrelio.core.model.HomeItem;
import com.selrelio.core.model.Material;
import com.selrelio.core.model.Product;

import java.util.ArrayList;
import java.util.List;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;

    public final Object owner;

    public final Object item;

    public MultiClickListener(Object owner, int type, Object item) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List list;
        int type = this.type;
        Object owner = this.owner;
        Object item = this.item;
        switch (type) {
            case 0:
                MembershipViewModel viewModel = ((MembershipFragment) owner).getViewModel();
                String product_id = ((Product) item).getProduct_id();
                U2.j_2.e(product_id, "id");
                // Clicks are ignored while busy is set in the UI state.
                if (((MembershipState) viewModel.uiState.getValue()).busy) {
                    return;
                }
                Object next = null;
                // The first product whose id matches is taken; if none matches, the click is
                // dropped rather than selecting an unknown id.
                for (Object candidate : (Iterable) ((MembershipState) viewModel.uiState.getValue()).products) {
                    if (U2.j_2.a(((Product) candidate).getProduct_id(), product_id)) {
                        next = candidate;
                        break;
                    }
                }
                Product product = (Product) next;
                if (product == null) {
                    return;
                }
                viewModel.updateState(new PairModelUpdater(product_id, 0, product));
                return;
            case 1:
                MembershipViewModel viewModel2 = ((MembershipFragment) owner).getViewModel();
                String paymentMethod = (String) item;
                U2.j_2.e(paymentMethod, "value");
                if (((MembershipState) viewModel2.uiState.getValue()).busy) {
                    return;
                }
                Product findSelectedProduct = ((MembershipState) viewModel2.uiState.getValue()).findSelectedProduct();
                // With no selected product, or no payment methods on it, the list falls back to
                // H2.r_2.a instead of staying null.
                if (findSelectedProduct == null || (list = findSelectedProduct.getPayment_methods()) == null) {
                    list = H2.r_2.a;
                }
                Iterable iterable = (Iterable) list;
                // Only the supported payment methods can be selected
                ArrayList arrayList = new ArrayList();
                for (Object method : iterable) {
                    if (t3.l_2.C0(new String[]{"WECHAT", "ALIPAY"}).contains((String) method)) {
                        arrayList.add(method);
                    }
                }
                // Example: methods [ALIPAY, CARD] filter to [ALIPAY]; a click on CARD is then
                // ignored, while a click on ALIPAY applies ParamModelUpdater(ALIPAY, 0).
                if (H2.i_2.y0(arrayList).contains(paymentMethod)) {
                    viewModel2.updateState(new ParamModelUpdater(paymentMethod, 0));
                    return;
                }
                return;
            case 2:
                ((ValueCallback) owner).d(((kotlin.Pair) item).getSecond());
                return;
            case 3:
                RouteFragment routeFragment = (RouteFragment) owner;
                StudioViewModel viewModel3 = routeFragment.getViewModel();
                HairColor hairColor = (HairColor) item;
                String id = hairColor.getId();
                U2.j_2.e(id, "id");
                // The hair colour id is stored in the view model's coverUrl field, then a message
                // naming the colour is shown.
                viewModel3.coverUrl = id;
                routeFragment.showMessage("已选择" + hairColor.getName());
                return;
            case 4:
                ((ActionHandler2) ((HomeAdapter) owner).host).invoke((Card) item);
                return;
            case 5:
                // The owner here may be null; only then does the click fall back to the back
                // dispatcher of the item fragment's activity.
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) owner;
                if (callback != null) {
                    callback.invoke();
                    return;
                } else {
                    ((androidx.fragment.app.Fragment) item).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 6:
                FaqViewModel value = (FaqViewModel) ((FaqFragment) owner).viewModel.getValue();
                Faq faq = (Faq) item;
                String id2 = faq.getId();
                // The id is written to savedState under faqId before the state swap and the load.
                value.savedState.set("faqId", id2);
                kotlinx.coroutines.flow.MutableStateFlow loadingState;
                Object current;
                // Retry until the state is swapped without a concurrent change
                do {
                    // Each retry copies the freshly read state with the clicked faq, so a
                    // concurrent update is not overwritten; loadFaq runs only after the swap
                    // succeeds.
                    loadingState = value.state;
                } while (!loadingState.compareAndSet(current = loadingState.getValue(), FaqState.copy$default((FaqState) current, null, faq, false, null, 13)));
                value.loadFaq();
                return;
            case 7:
                ImagePickerViewModel viewModel4 = ((FeedbackFragment) owner).getViewModel();
                String uri = (String) item;
                U2.j_2.e(uri, "uri");
                // Removal happens only when the check on the state value passes; the remaining
                // images are saved under images as a new ArrayList and the uri is dropped from the
                // cache.
                if (b3.g_2.i1((CharSequence) viewModel4.state.getValue())) {
                    List minus = H2.i_2.G0((Iterable) viewModel4.images.getValue(), uri);
                    viewModel4.savedState.set("images", new ArrayList(minus));
                    viewModel4.cache.remove(uri);
                    return;
                }
                return;
            case 8:
                TaskAdapter taskAdapter = (TaskAdapter) owner;
                boolean selectionMode = taskAdapter.getState().managing;
                GenerationTask generationTask = (GenerationTask) item;
                // In managing mode every task reaches the callback; outside it, only viewable
                // tasks do.
                if (!selectionMode && !generationTask.getViewable()) {
                    return;
                }
                taskAdapter.getCallback().invoke(generationTask);
                return;
            case 9:
                FeatureViewModel viewModel5 = ((StylePickerFragment) owner).getViewModel();
                String id3 = ((HairColor) item).getId();
                U2.j_2.e(id3, "id");
                // Here the id goes through reduce with ParamModelUpdater tag 9, unlike the payment
                // branch, which uses updateState with tag 0.
                viewModel5.reduce(new ParamModelUpdater(id3, 9));
                return;
            case 10:
                ((Consumer) ((HomeAdapter) owner).extra).accept((HomeItem) item);
                return;
            case 11:
                ((kotlin.jvm.functions.Function1) ((HomeAdapter) owner).extra).invoke((HomeItem) item);
                return;
            case 12:
                ((HomeFragment) owner).openFeature((String) item);
                return;
            default:
                ((MaterialListAdapter) owner).actions.invoke((Material) item);
                return;
        }
    }
}
