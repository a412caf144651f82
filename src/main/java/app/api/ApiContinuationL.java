/*
 * Holds its owning CameraRepository plus slots for a source repository, an int index, a List, an
 * Iterator, the current Category, a payload and a value. g stores its argument in value, sets the
 * top bit of stateFlags and returns owner.loadProductOptions(null, this).
 */
package app.api;

import com.selrelio.core.model.Category;
import java.util.Iterator;
import java.util.List;

// Continuation state for CameraRepository.loadProductOptions.
public final class ApiContinuationL extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public CameraRepository source;
    public int index;
    public List items;
    public Object payload;
    public Iterator iterator;
    public Object value;
    public Category category;

    public ApiContinuationL(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object value) {
        this.value=value;
        stateFlags |= 0x80000000;
        return owner.loadProductOptions(null, this);
    }
}
