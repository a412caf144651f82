/*
 * Resumption frame for StudioViewModel.loadFeaturePage. Feature and owner hold values saved across
 * a suspension, and invokeSuspend stores the resumed result in input, sets the sign bit of flags
 * and re-enters loadFeaturePage with this frame.
 */
package app.camera;

import com.selrelio.core.model.Feature;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeatureContinuation extends ContinuationImpl {
    public Feature feature;
    public StudioViewModel owner;
    public final StudioViewModel repo;
    public int flags;
    public Object input;

    public FeatureContinuation(StudioViewModel studioViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repo = studioViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.repo.loadFeaturePage(this);
    }
}
