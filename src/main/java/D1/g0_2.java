/*
 * Collects the fields of type that are enum constants and turns off access checks on all of them
 * in one batch call; run reads only type, and the result holds nothing but enum constant fields.
 */
package D1;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

/** The privileged action that z_2's enum mode runs: kind 0 lists the enum's constant fields, made accessible. */
public final class g0_2 implements PrivilegedAction<Field[]> {
    public final int kind;
    public final Class<?> type;

    public g0_2(int kind, Class<?> type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Field[] run() {
        ArrayList<Field> constants = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isEnumConstant()) {
                constants.add(field);
            }
        }
        Field[] fields = constants.toArray(new Field[0]);
        // The batch call makes every field accessible at once, so callers can read the constants
        // without further checks.
        AccessibleObject.setAccessible(fields, true);
        return fields;
    }
}
