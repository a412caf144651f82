/*
 * Resumption frame for StudioViewModel.loadMembership. It keeps owner across a suspension and, on
 * resume, stores the result in input, sets the sign bit of flags and calls loadMembership again
 * with itself.
 */
package app.camera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InputContinuation extends ContinuationImpl {
    public StudioViewModel owner;
    public final StudioViewModel repo;
    public int flags;
    public Object input;

    public InputContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repo = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.repo.loadMembership(this);
    }
}
