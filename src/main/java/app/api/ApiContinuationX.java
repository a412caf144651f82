/*
 * Holds its owning FavoriteRepository plus key, Mutex, flag and two payload slots. g stores its
 * argument in payload2, not payload, sets the top bit of stateFlags and returns
 * owner.toggleFavorite(null, this).
 */
package app.api;

// Continuation state for FavoriteRepository.toggleFavorite.
public final class ApiContinuationX extends M2.c_2 {
    public int stateFlags;
    public String key;
    public final FavoriteRepository owner;
    public Object payload2;
    public Object payload;
    public kotlinx.coroutines.sync.Mutex source;
    public boolean flag;

    public ApiContinuationX(FavoriteRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload2) {
        this.payload2=payload2;
        stateFlags |= 0x80000000;
        return owner.toggleFavorite(null, this);
    }
}
