/*
 * Routes taps on a route-driven fragment's buttons to its view model, with the id fixed at
 * construction choosing one of seven behaviours. Most branches read the binding's inputs and
 * checkbox at tap time and pass them to runAction inside a new coroutine object. Other branches
 * navigate, go back, or open a delete confirmation dialog. The fragment's route kind further
 * splits the delete branch and the default branch, so one id can act differently on different
 * screens.
 */
package app.camera;

import android.view.View;

import com.selrelio.caxjmeiqu.ui.Route;
import com.selrelio.core.model.Feature;

import java.util.Iterator;

import U2.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Set by the creator for each button: 0 starts PhoneCodeSender, 1 restarts observing, 2 loads
     * more works, 3 goes back, 4 deletes, 5 opens the works records, and any other value submits
     * by route kind.
     */
    public final int id;

    public final RouteFragment owner;

    public ButtonClickListener(int id, RouteFragment owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            // Takes the primary input exactly as it reads at tap time and starts PhoneCodeSender
            // with it and a null continuation.
            case 0: {
                RouteFragment frag = owner;
                StudioViewModel studioVm = frag.getViewModel();
                String photoPath = frag.requireBinding().primaryInput.getText().toString();
                Intrinsics.e(photoPath, "phone");
                studioVm.runAction(new PhoneCodeSender(studioVm, photoPath, null));
                return;
            }
            case 1:
                owner.getViewModel().restartObserving();
                return;
            case 2: {
                RouteFragment frag = owner;
                StudioViewModel studioVm = frag.getViewModel();
                kotlinx.coroutines.flow.MutableStateFlow loadingState = studioVm.state;
                // The action starts only when the state is not loading, more items are reported,
                // and the route kind is "works". Any other combination returns with nothing done,
                // so repeated taps during a load have no effect.
                if (!((CameraState) loadingState.getValue()).loading) {
                    if (((CameraState) loadingState.getValue()).hasMore) {
                        if (Intrinsics.a(studioVm.route.getKind(), "works")) {
                            studioVm.runAction(new VmActionContinuation(studioVm, null, 2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 3:
                // Goes through the activity's back dispatcher, so any registered back callbacks
                // receive the press.
                owner.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 4: {
                RouteFragment frag = owner;
                // On a "detail" route the action runs at once with mode 1. On any other route it
                // first waits for confirmation in a dialog.
                boolean isDetail = Intrinsics.a(frag.getRoute().getKind(), "detail");
                RouteFragment fragment4 = owner;
                if (isDetail) {
                    StudioViewModel viewModel2 = fragment4.getViewModel();
                    viewModel2.runAction(new VmActionContinuation(viewModel2, null, 1));
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment4.requireContext());
                androidx.appcompat.app.AlertDialog.Builder params = builder;
                params.setMessage("确定删除该作品？");
                params.setNegativeButton("取消", null);
                // Confirming runs DialogActionListener kind 0, which submits through the view
                // model. The cancel button has no listener, so cancelling only closes the dialog.
                DialogActionListener dialogActionListener = new DialogActionListener(0, fragment4);
                params.setPositiveButton("删除", dialogActionListener);
                builder.create().show();
                return;
            }
            case 5: {
                RouteFragment frag = owner;
                StudioViewModel studioVm = frag.getViewModel();
                Feature matchedFeature = null;
                // Linear search for the first Feature whose key equals the route argument. If none
                // matches, or the match has a null scope, the scope falls back to "works".
                Iterator<Feature> iter = Feature.getEntries().iterator();
                while (iter.hasNext()) {
                    Feature next = iter.next();
                    if (Intrinsics.a(next.getKey(), frag.getRoute().getArg())) {
                        matchedFeature = next;
                        break;
                    }
                }
                Feature selected = matchedFeature;
                String scope;
                if (selected == null || (scope = selected.getScope()) == null) {
                    scope = "works";
                }
                // The new route always has kind "works"; only its scope depends on the matched
                // feature.
                studioVm.navigate(new Route("works", scope, "生成记录", "", 0, null, null, false));
                return;
            }
            default: {
                RouteFragment frag = owner;
                String routeKind = frag.getRoute().getKind();
                // Each hash branch is confirmed with equals against one literal, so another string
                // with the same hash still fails. A "feedback" route sends both inputs to
                // GenerationCoroutine and returns. "login" and "bind" both set isBind and run the
                // login action. Every other kind stores the prompt and calls onPrimaryAction.
                int hash = routeKind.hashCode();
                boolean isBind = false;
                if (hash != -191501435) {
                    if (hash != 3023933) {
                        if (hash == 103149417) {
                            isBind = routeKind.equals("login");
                        }
                    } else {
                        isBind = routeKind.equals("bind");
                    }
                } else {
                    isBind = routeKind.equals("feedback");
                    if (isBind) {
                        StudioViewModel viewModel3 = frag.getViewModel();
                        String text = frag.requireBinding().primaryInput.getText().toString();
                        String contact = frag.requireBinding().secondaryInput.getText().toString();
                        Intrinsics.e(text, "text");
                        Intrinsics.e(contact, "contact");
                        viewModel3.runAction(new GenerationCoroutine(viewModel3, text, contact, null));
                        return;
                    }
                }
                if (isBind) {
                    StudioViewModel viewModel4 = frag.getViewModel();
                    String photoPath = frag.requireBinding().primaryInput.getText().toString();
                    String codeInput = frag.requireBinding().secondaryInput.getText().toString();
                    // The checkbox state goes with both inputs into LoginAction, and the view
                    // model runs the result.
                    boolean agree = frag.requireBinding().agreementCheck.isChecked();
                    Intrinsics.e(photoPath, "phone");
                    Intrinsics.e(codeInput, "code");
                    viewModel4.runAction(LoginActionKt.LoginAction(agree, viewModel4, photoPath, codeInput, null));
                    return;
                } else {
                    RouteFragment frag2 = owner;
                    StudioViewModel studioVm = frag2.getViewModel();
                    String promptText = frag2.requireBinding().promptInput.getText().toString();
                    Intrinsics.e(promptText, "value");
                    // The prompt is stored before onPrimaryAction is called, so the view model
                    // already holds the current text when that call runs.
                    studioVm.prompt = promptText;
                    owner.getViewModel().onPrimaryAction();
                    return;
                }
            }
        }
    }
}
