/*
 * Wraps one captured object as a zero-argument function whose result depends on an int tag. Some
 * tags hand back the object cast to a fragment or a list. Tags 1, 7 and the odd ones after it,
 * plus any tag not listed, delegate to another SwitchingSupplier and treat its result as a
 * ViewModelStoreOwner. The rest read a SavedStateHandlesVM, call a wrapped function with a
 * fallback for an unverified TLS peer, or list a connection's peer certificates. Chaining two
 * instances, such as a tag 1 instance around a tag 0 one, turns a captured fragment into an owner
 * supplier.
 */
package app.flow;

import app.camera.RouteFragment;
import app.feedback2.FaqFragment;
import app.feedback2.FeedbackFragment;
import app.feedback2.PhoneLoginFragment;
import app.feedback2.SettingsFragment;
import app.feedback2.WorksFragment;
import app.generation.AgeResultFragment;
import app.generation.StylePickerFragment;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

// Zero-argument suppliers; the tag selects what is returned for the captured value.
public final class SwitchingSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Final and read only by invoke, so an instance always takes one branch.
     */
    public final int tag;
    /**
     * Its required type depends on the tag; a mismatch surfaces only when invoke casts it, as
     * ClassCastException.
     */
    public final Object captured;

    public SwitchingSupplier(int tag, Object captured) {
        super(0);
        this.tag = tag;
        this.captured = captured;
    }

    /**
     * Always takes tag 4; source must be a kotlin.jvm.internal.Lambda or the cast throws.
     */
    public SwitchingSupplier(kotlin.jvm.functions.Function0 source) {
        super(0);
        this.tag = 4;
        this.captured = (kotlin.jvm.internal.Lambda) source;
    }

    @Override
    public Object invoke() {
        switch (this.tag) {
            case 0:
                // Cast without other work; a null captured value is returned as null.
                return (MembershipFragment) this.captured;
            case 1:
                // Example: tag 1 wrapping a tag 0 instance returns that instance's
                // MembershipFragment cast to ViewModelStoreOwner; captured must itself be a
                // SwitchingSupplier.
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 2:
                // Computed on every call from the captured owner; nothing is cached here.
                return androidx.lifecycle.SavedStateHandleSupport.getSavedStateHandlesVM((androidx.lifecycle.ViewModelStoreOwner) this.captured);
            case 3:
                return (List) this.captured;
            case 4: {
                List list;
                try {
                    list = (List) ((kotlin.jvm.functions.Function0) (kotlin.jvm.internal.Lambda) this.captured).invoke();
                } catch (Exception e) {
                    // invoke() may throw SSLPeerUnverifiedException without declaring it
                    if (!(e instanceof SSLPeerUnverifiedException)) {
                        throw e;
                    }
                    // Any other exception is rethrown unchanged; only an unverified peer is turned
                    // into H2.r_2.a.
                    list = H2.r_2.a;
                }
                return list;
            }
            case 5: {
                okhttp3.Handshake handshake = ((okhttp3.internal.connection.RealConnection) this.captured).handshake();
                Iterable certificates = (Iterable) handshake.peerCertificates();
                // Sizes the list from the certificate collection, or 10 when its size cannot be
                // read.
                ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(certificates, 10));
                for (Certificate certificate : (Iterable<Certificate>) certificates) {
                    // Each certificate must be an X509Certificate, or this cast throws
                    // ClassCastException.
                    arrayList.add((X509Certificate) certificate);
                }
                return arrayList;
            }
            case 6:
                return (RouteFragment) this.captured;
            case 7:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 8:
                return (FaqFragment) this.captured;
            case 9:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 10:
                return (FeedbackFragment) this.captured;
            case 11:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 12:
                return (PhoneLoginFragment) this.captured;
            case 13:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 14:
                return (SettingsFragment) this.captured;
            case 15:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 16:
                return (WorksFragment) this.captured;
            case 17:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 18:
                return (AgeResultFragment) this.captured;
            case 19:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
            case 20:
                return (StylePickerFragment) this.captured;
            // Reached by 21 and above and by negative tags, all treated like the delegating cases.
            default:
                return (androidx.lifecycle.ViewModelStoreOwner) ((SwitchingSupplier) this.captured).invoke();
        }
    }
}
