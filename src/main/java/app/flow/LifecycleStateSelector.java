/*
 * Exposes, as a zero-argument function, either the ViewModelStore or the default CreationExtras of
 * a ViewModelStoreOwner held behind a kotlin.Lazy. The int tag, fixed at construction, chooses
 * which of the two invoke returns. The owner is read through getValue on each invoke call, so the
 * Lazy decides when it is first resolved, and this class stores nothing besides the tag and the
 * Lazy. Cases 0 to 16 pair up into identical bodies, so a tag only matters for whether it reaches
 * a store branch or an extras branch.
 */
package app.flow;

// Even tags read getViewModelStore() from the lazily resolved owner; odd tags read getDefaultViewModelCreationExtras() when the owner is a
// HasDefaultViewModelProviderFactory, otherwise the CreationExtras.Empty default.
public final class LifecycleStateSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Final, so one instance always returns the same kind of object.
     */
    public final int tag;
    /**
     * Always the kotlin.Lazy passed to the constructor; typed Object, so every branch casts it
     * back before calling getValue.
     */
    public final Object state;

    /**
     * The parameter order is the Lazy first and the tag second.
     */
    public LifecycleStateSelector(kotlin.Lazy state, int tag) {
        super(0);
        this.tag = tag;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Dispatches on the tag only; no branch checks the owner's lifecycle or caches anything
        // across calls.
        switch (this.tag) {
            case 0:
                // getValue resolves the owner only when a store is asked for; a value that is not
                // a ViewModelStoreOwner fails here with ClassCastException.
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 1: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                // Owners without a default factory give null here instead of a failed cast, which
                // routes them to the fallback below.
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                // Example: an owner implementing only ViewModelStoreOwner yields
                // CreationExtras.Empty.INSTANCE, while one that also implements
                // HasDefaultViewModelProviderFactory yields its own extras.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            // Same body as case 0; the store is read from the owner on each call and never kept
            // here.
            case 2:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            // Same fallback logic as case 1, kept as a separate branch for this tag.
            case 3: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            case 4:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 5: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            case 6:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 7: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            case 8:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 9: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            case 10:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 11: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            case 12:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 13: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            case 14:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            case 15: {
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
            // The highest explicit store tag; 18 and above never reach a store branch.
            case 16:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue()).getViewModelStore();
            // Catches 17 and every value outside 0 to 17, including even ones such as 18 and
            // negative ones, so all of them return creation extras.
            default: {
                // Same getValue call as the other branches, so a Lazy whose initializer throws
                // propagates that exception out of invoke here too.
                androidx.lifecycle.ViewModelStoreOwner value = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.state).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
