/*
 * Creates an empty, uniquely named temp file in the cache directory of the uploader's context and
 * returns it; invoke hands the File back unchanged. The name starts with "camera_result_", so
 * CameraCacheCleaner deletes the file once it is more than an hour old.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class TempCameraFileCreator extends SuspendLambda implements Function2 {
    public final String extension;
    public final AssetUploader repository;

    public TempCameraFileCreator(String str, AssetUploader uploader, Continuation continuation) {
        super(2, continuation);
        this.extension = str;
        this.repository = uploader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TempCameraFileCreator) e((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        // Copies extension and uploader into a new instance for each invoke; the scope argument is
        // ignored.
        return new TempCameraFileCreator(this.extension, this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            t3.l_2.N0(obj);
            // createTempFile inserts a random number between prefix and suffix, so extension jpg
            // gives camera_result_ followed by that number and .jpg. A null extension gives the
            // suffix .null.
            return File.createTempFile("camera_result_", "." + this.extension, this.repository.getContext().getCacheDir());
        } catch (Throwable thrown) {
            // An IOException from createTempFile, such as for a missing or unwritable cache
            // directory, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
