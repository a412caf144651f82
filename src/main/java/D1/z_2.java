/*
 * Serializes values through Gson in one of two modes fixed at construction: the three-argument
 * constructor sets mode 0, the Class constructor sets mode 1, and read and write branch on a. In
 * mode 0, reads go straight to the delegate, and writes may swap in the adapter Gson gives for the
 * value's runtime class. In mode 1, enum constants are written as names and read back through two
 * lookup maps. Fields b, c and d are cast to different types in each branch, so a mode's fields
 * hold valid data only for that mode's branches.
 */
package D1;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Adapter with two modes: mode 0 wraps a delegate and, when writing, prefers the adapter of the
 * value's runtime type; mode 1 maps enum constants to and from their serialized names.
 */
public final class z_2 extends TypeAdapter<Object> {
    // 0: runtime type wrapper, 1: enum adapter
    public final int a;
    // mode 0: the adapter source; mode 1: serialized name to constant
    public final Object b;
    // mode 0: the delegate adapter; mode 1: toString() value to constant
    public final Object c;
    // mode 0: the declared type; mode 1: constant to serialized name
    public final Object d;

    /**
     * Mode 0: adapterSource must be a Gson, since write casts b to Gson to look up runtime
     * adapters.
     */
    public z_2(Gson adapterSource, TypeAdapter delegate, Type declaredType) {
        super();
        a = 0;
        this.b = adapterSource;
        this.c = delegate;
        this.d = declaredType;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        switch (a) {
            case 0:
                // Mode 0 reads never consider the runtime type; only writing does.
                return ((TypeAdapter) c).read(in);
            default:
                {
                    Enum constant;
                    // token 9 is a JSON null
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        constant = null;
                    } else {
                        // The serialized-name map b is tried before the toString map c, and an
                        // unknown key yields null rather than an error; e.g. for constant RED with
                        // @SerializedName("r") and the default toString, b maps "r" and c maps
                        // "RED", so both read back as RED.
                        String key = in.nextString();
                        Enum byName = (Enum) ((HashMap) b).get(key);
                        constant = byName == null ? (Enum) ((HashMap) c).get(key) : byName;
                    }
                    return constant;
                }
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        switch (a) {
            case 0:
                {
                    Type declaredType = (Type) this.d;
                    Type runtimeType;
                    // The runtime class is used only for a non-null value whose declared type is a
                    // plain Class or a type variable; e.g. declared Object with value "x" gives
                    // String.class, while a declared List<String> is kept and the delegate is used
                    // as-is.
                    if (value != null && (declaredType instanceof Class || declaredType instanceof TypeVariable)) {
                        runtimeType = value.getClass();
                    } else {
                        runtimeType = declaredType;
                    }
                    TypeAdapter chosen = (TypeAdapter) this.c;
                    // Reference comparison: when the value's class is the declared class itself,
                    // Gson is not asked for a second adapter.
                    if (runtimeType != declaredType) {
                        TypeToken runtimeTypeToken = TypeToken.get(runtimeType);
                        TypeAdapter runtimeAdapter = ((Gson) b).getAdapter(runtimeTypeToken);
                        if (runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
                            // a reflective runtime adapter only wins over a delegate that is reflective too
                            TypeAdapter unwrapped;
                            TypeAdapter next;
                            // Unwraps serialization delegates until a non-delegating adapter is
                            // reached or one returns itself, which keeps a self-referencing
                            // delegate from looping forever.
                            for (unwrapped = chosen; unwrapped instanceof SerializationDelegatingTypeAdapter; unwrapped = next) {
                                next = ((SerializationDelegatingTypeAdapter) unwrapped).getSerializationDelegate();
                                if (next == unwrapped) {
                                    break;
                                }
                            }
                            if (unwrapped instanceof ReflectiveTypeAdapterFactory.Adapter) {
                                chosen = runtimeAdapter;
                            }
                        } else {
                            // A runtime adapter that is not reflective replaces the delegate
                            // unconditionally.
                            chosen = runtimeAdapter;
                        }
                    }
                    chosen.write(out, value);
                    return;
                }
            default:
                {
                    Enum constant = (Enum) value;
                    // A null constant is written as JSON null; otherwise the name stored in d is
                    // written, which is the SerializedName value when annotated and name()
                    // otherwise, never toString().
                    out.value(constant == null ? null : (String) ((HashMap) this.d).get(constant));
                    return;
                }
        }
    }

    /**
     * Mode 1: fills the three maps once; they are not changed afterwards.
     */
    public z_2(Class enumClass) {
        super();
        a = 1;
        b = new HashMap<>();
        this.c = new HashMap<>();
        d = new HashMap<>();
        try {
            // Each field returned by g0_2(0, enumClass) under AccessController.doPrivileged is
            // read statically with get(null) and cast to Enum.
            for (Field constantField : (Field[]) AccessController.doPrivileged(new g0_2(0, enumClass))) {
                Enum constant = (Enum) constantField.get(null);
                String name = constant.name();
                String toStringName = constant.toString();
                SerializedName annotation = constantField.getAnnotation(SerializedName.class);
                // An annotation's value replaces name() for both reading and writing, and its
                // alternates are added for reading only; because put overwrites, a later constant
                // reusing a key takes it over.
                if (annotation != null) {
                    name = annotation.value();
                    for (String alternate : annotation.alternate()) {
                        ((HashMap) b).put(alternate, constant);
                    }
                }
                ((HashMap) b).put(name, constant);
                ((HashMap) this.c).put(toStringName, constant);
                ((HashMap) d).put(constant, name);
            }
        } catch (IllegalAccessException e) {
            // IllegalAccessException while reading a field surfaces as an unchecked
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
