package app.camera.http;

import A1.i_2;
import A1.o_2;

import app.di.InsetsPaddingListener;

import j$.util.Objects;

public final class JsonConfigHolder {
    public Object instance;

    static {
        // This static setup runs once, when the class is first loaded, before any instance exists.
        o_2 builder = new o_2();
        builder.j = false;
        builder.g = true;
        i_2 policy = i_2.e;
        Objects.requireNonNull(policy);
        builder.k = policy;
        builder.a();
    }

    public JsonConfigHolder(InsetsPaddingListener insetsPaddingListener) {
    }
}
