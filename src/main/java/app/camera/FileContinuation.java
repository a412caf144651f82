package app.camera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileContinuation extends ContinuationImpl {
    public c3.D_2 file;
    public StudioViewModel owner;
    public final StudioViewModel repo;
    public String url;
    public int flags;
    public Object input;

    public FileContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repo = studioViewModel;
    }

    @Override
    public final Object g(Object obj) {
        this.input = obj;
        // The sign bit marks a resumption; the first argument is passed as null on this path.
        this.flags |= Integer.MIN_VALUE;
        return this.repo.loadMaterial(null, this);
    }
}
