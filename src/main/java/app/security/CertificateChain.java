/*
 * Index of CA certificates used to find a certificate's issuer. The constructor groups the given
 * certificates by subject name, keeping the order in which they were given. Lookup takes the set
 * for the certificate's issuer name and returns the first member whose public key verifies the
 * certificate's signature. Equality and hash code depend only on that map.
 */
package app.security;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateChain implements TrustRootIndex {
    public final LinkedHashMap issuerChains;

    public CertificateChain(X509Certificate... caCerts) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (X509Certificate x509Certificate : caCerts) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            LinkedHashMap linkedHashMap2 = linkedHashMap;
            Object obj = linkedHashMap2.get(subjectX500Principal);
            if (obj == null) {
                // A LinkedHashSet keeps the order given and collapses duplicate certificates.
                // Several different certificates with one subject share a single set.
                obj = new LinkedHashSet();
                linkedHashMap2.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(x509Certificate);
        }
        this.issuerChains = linkedHashMap;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set set = (Set) this.issuerChains.get(issuerX500Principal);
        Object next;
        // With no candidates for this issuer name, including when the index was built from no
        // certificates, the result is null.
        if (set == null) {
            return null;
        }
        Iterator it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            // Example: two candidates where only the second signed the certificate. The first
            // verify throws, and the second succeeds and is returned. If none verify, next ends as
            // null.
            next = it.next();
            try {
                cert.verify(((X509Certificate) next).getPublicKey());
                break;
            } catch (Exception e) {
                // Not signed by this candidate; try the next one.
            }
        }
        return (X509Certificate) next;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        CertificateChain self = this;
        return (o instanceof CertificateChain) && Intrinsics.areEqual(((CertificateChain) o).issuerChains, self.issuerChains);
    }

    @Override
    public final int hashCode() {
        CertificateChain self = this;
        return self.issuerChains.hashCode();
    }
}
