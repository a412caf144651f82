/*
 * Deletes stale camera files from the cache directory of the uploader's context, as a two-argument
 * coroutine body that finishes in one call without suspending. Files whose names start with
 * "camera_" and whose last change is more than an hour old are gathered first and then deleted.
 * That prefix also covers the "camera_photo_" and "camera_result_" temp files that PhotoImporter
 * and TempCameraFileCreator create in the same directory.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class CameraCacheCleaner extends SuspendLambda implements Function2 {
    public final AssetUploader repository;

    public CameraCacheCleaner(AssetUploader uploader, Continuation continuation) {
        super(2, continuation);
        this.repository = uploader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraCacheCleaner) e((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        // Each invoke runs on a fresh instance that shares the uploader; the scope argument is not
        // kept.
        return new CameraCacheCleaner(this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        // listFiles returns null when the cache path is not a readable directory; in that case
        // nothing is deleted and the method returns null instead of Unit.
        File[] listFiles = this.repository.getContext().getCacheDir().listFiles();
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList();
            // Collect cached camera files older than one hour
            for (File file : listFiles) {
                // The prefix match is case-sensitive and the age test is strict: a file changed 90
                // minutes ago gives 5,400,000 > 3,600,000 and is deleted, while one exactly
                // 3,600,000 ms old is kept.
                if (kotlin.text.StringsKt.startsWith(file.getName(), "camera_", false) && System.currentTimeMillis() - file.lastModified() > 3600000) {
                    arrayList.add(file);
                }
            }
            Iterator it = ((ArrayList<Object>) arrayList).iterator();
            // The boolean from delete is ignored, so a file that cannot be removed stays in place
            // for a later run.
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
            return Unit.INSTANCE;
        }
        return null;
    }
}
