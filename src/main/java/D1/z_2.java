package D1;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;

/**
 * Adapter with two modes: mode 0 wraps a delegate and, when writing, prefers the adapter of the
 * value's runtime type; mode 1 maps enum constants to and from their serialized names.
 */
public final class z_2 extends A1.B_2 {
    // 0: runtime type wrapper, 1: enum adapter
    public final int a;
    // mode 0: the adapter source; mode 1: serialized name to constant
    public final Object b;
    // mode 0: the delegate adapter; mode 1: toString() value to constant
    public final Object c;
    // mode 0: the declared type; mode 1: constant to serialized name
    public final Object d;

    /**
     * Mode 0 constructor. The delegate is used for reading, and for writing whenever the
     * runtime-type rules below do not pick another adapter.
     */
    public z_2(A1.n adapterSource, A1.B_2 delegate, Type declaredType) {
        super();
        a = 0;
        this.b = adapterSource;
        this.c = delegate;
        this.d = declaredType;
    }

    /**
     * Reading never looks at the runtime type. Mode 0 passes the stream straight to the delegate.
     */
    @Override
    public final Object a(I1.a_2 in) throws I1.c_2, MalformedURLException, UnknownHostException {
        switch (a) {
            case 0:
                return ((A1.B_2) c).a(in);
            default:
                {
                    Enum constant;
                    // token 9 is a JSON null
                    if (in.J() == 9) {
                        in.F();
                        constant = null;
                    } else {
                        String key = in.H();
                        Enum byName = (Enum) ((HashMap) b).get(key);
                        // The serialized-name map, which includes alternates, takes precedence
                        // over toString() values. A key found in neither map yields null rather
                        // than an error.
                        constant = byName == null ? (Enum) ((HashMap) c).get(key) : byName;
                    }
                    return constant;
                }
        }
    }

    @Override
    public final void b(I1.b_2 out, Object value) throws IOException {
        switch (a) {
            case 0:
                {
                    Type declaredType = (Type) this.d;
                    Type runtimeType;
                    // Only a Class or TypeVariable declared type is refined. Parameterized or
                    // array declared types, and null values, keep the delegate.
                    if (value != null && (declaredType instanceof Class || declaredType instanceof TypeVariable)) {
                        runtimeType = value.getClass();
                    } else {
                        runtimeType = declaredType;
                    }
                    A1.B_2 chosen = (A1.B_2) this.c;
                    // Class objects are canonical, so identity here means the value's class is
                    // exactly the declared class.
                    if (runtimeType != declaredType) {
                        H1.a_2 runtimeTypeToken = new H1.a_2<>(runtimeType);
                        A1.B_2 runtimeAdapter = ((A1.n) b).e(runtimeTypeToken);
                        if (runtimeAdapter instanceof t_2) {
                            // a reflective runtime adapter only wins over a delegate that is reflective too
                            A1.B_2 unwrapped;
                            A1.B_2 next;
                            // Walks the wrapper chain. It stops when c() returns the same adapter,
                            // so a wrapper that points to itself cannot loop forever.
                            for (unwrapped = chosen; unwrapped instanceof y_2; unwrapped = next) {
                                next = ((y_2) unwrapped).c();
                                if (next == unwrapped) {
                                    break;
                                }
                            }
                            if (unwrapped instanceof t_2) {
                                chosen = runtimeAdapter;
                            }
                        } else {
                            // A runtime adapter that is not reflective always replaces the
                            // delegate.
                            chosen = runtimeAdapter;
                        }
                    }
                    chosen.b(out, value);
                    return;
                }
            default:
                {
                    Enum constant = (Enum) value;
                    // A null value, or a constant missing from the map, writes null.
                    out.D(constant == null ? null : (String) ((HashMap) this.d).get(constant));
                    return;
                }
        }
    }

    /**
     * Mode 1 constructor. When two constants share a key, whichever comes later in the returned
     * field array overwrites the earlier entry.
     */
    public z_2(Class enumClass) {
        super();
        a = 1;
        b = new HashMap<>();
        this.c = new HashMap<>();
        d = new HashMap<>();
        try {
            for (Field constantField : (Field[]) AccessController.doPrivileged(new g0_2(0, enumClass))) {
                // Enum constants are static fields, so no instance is passed.
                Enum constant = (Enum) constantField.get(null);
                String name = constant.name();
                String toStringName = constant.toString();
                B1.b_2 annotation = constantField.getAnnotation(B1.b_2.class);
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
            // Access failure is not expected for the fields returned above, so it surfaces as an
            // AssertionError rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
