/*
 * Loading the class builds a Gson that leaves HTML characters unescaped, writes null fields and
 * parses leniently, but the built instance is not kept. The constructor ignores its argument, and
 * instance starts null.
 */
package app.camera.http;

import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;

import app.di.InsetsPaddingListener;

import java.util.Objects;

public final class JsonConfigHolder {
    public Object instance;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        builder.serializeNulls();
        Strictness policy = Strictness.LENIENT;
        Objects.requireNonNull(policy);
        builder.setStrictness(policy);
        builder.create();
    }

    public JsonConfigHolder(InsetsPaddingListener insetsPaddingListener) {
    }
}
