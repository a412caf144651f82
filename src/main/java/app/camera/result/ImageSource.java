/*
 * Immutable value holding an identity string plus image and cover strings, with equality, hashing
 * and a text form that all take in the three fields, so two instances with the same three strings
 * count as equal.
 */
package app.camera.result;

import cn.jiguang.commons.a.A_2;

public final class ImageSource {
    public final String cover;
    public final String identity;
    public final String image;

    public ImageSource(String identity, String image, String cover) {
        U2.j_2.e(identity, "identity");
        this.identity = identity;
        this.image = image;
        this.cover = cover;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageSource)) {
            return false;
        }
        ImageSource source = (ImageSource) other;
        // Fields are compared in the order identity, image, cover, and the first mismatch returns
        // false.
        if (!U2.j_2.a(this.identity, source.identity)) {
            return false;
        }
        if (!U2.j_2.a(this.image, source.image)) {
            return false;
        }
        if (!U2.j_2.a(this.cover, source.cover)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // identity is dereferenced directly, so hashing needs a non-null identity; cover below
        // adds 0 when it is null.
        int hashCode = this.identity.hashCode() * 31;
        int b = A_2.b(this.image, hashCode, 31);
        return (this.cover == null ? 0 : this.cover.hashCode()) + b;
    }

    public final String toString() {
        // The text form is labelled Source rather than the class name.
        StringBuilder sb = new StringBuilder("Source(identity=");
        sb.append(this.identity);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", cover=");
        return sb.append(this.cover).append(")").toString();
    }
}
