package app.camera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageContinuation extends ContinuationImpl {
    public StudioViewModel owner;
    public final StudioViewModel repo;
    public int flags;
    public Object input;
    public int page;

    public PageContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repo = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit marks a resumption of loadTasks through this frame; the saved page is
        // passed on again.
        this.flags |= Integer.MIN_VALUE;
        return this.repo.loadTasks(this.page, this);
    }
}
