/*
 * Resumption frame for StudioViewModel.loadMaterial that saves the url, the owner and a Deferred
 * across a suspension. Its invokeSuspend records the resumed result in input before re-entering
 * loadMaterial.
 */
package app.camera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileContinuation extends ContinuationImpl {
    public kotlinx.coroutines.Deferred file;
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
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit marks a resumption; the saved url is passed on again.
        this.flags |= Integer.MIN_VALUE;
        return this.repo.loadMaterial(this.url, this);
    }
}
