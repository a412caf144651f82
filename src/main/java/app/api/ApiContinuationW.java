/*
 * Holds its owning FavoriteRepository plus slots for a source repository, two Collections, an
 * Iterator and a payload. g stores its argument in payload, sets the top bit of stateFlags and
 * returns owner.loadFavorites(this).
 */
package app.api;

import java.util.Collection;
import java.util.Iterator;

// Continuation state for FavoriteRepository.loadFavorites.
public final class ApiContinuationW extends M2.c_2 {
    public int stateFlags;
    public final FavoriteRepository owner;
    public FavoriteRepository source;
    public Object payload;
    public Collection result;
    public Iterator iterator;
    public Collection collection;

    public ApiContinuationW(FavoriteRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.loadFavorites(this);
    }
}
