/*
 * Keeps the saved state of a suspended AssetUploader.uploadAssets call and re-enters uploadAssets
 * with this object when the coroutine resumes. The saved state includes the content resolver, the
 * iterator over its input, the current file, two ints and a flag.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.ContentResolver;

import java.io.File;
import java.util.Iterator;

public final class ResolverScanContinuation extends ContinuationImpl {
    public Object L$0;
    public ContentResolver L$1;
    public Iterator L$2;
    public Object L$3;
    public String L$4;
    public File L$5;
    public int I$0;
    public int I$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final AssetUploader this$0;

    public ResolverScanContinuation(AssetUploader uploader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = uploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // null is passed as the first argument, and uploadAssets receives this continuation with
        // the sign bit of label now set.
        return this.this$0.uploadAssets(null, this);
    }
}
