/*
 * Produces a cached copy of a bundled video asset. If the cache file already exists with content,
 * g returns it. Otherwise g streams the asset into a temporary file in the cache directory,
 * renames that file onto the target name and returns it. invoke makes a fresh instance for the
 * same Context through e and runs g on it.
 */
package app.flow;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

// Copies the bundled header video into the cache directory once and returns the cached file.
public final class CachedHeaderVideoLoader extends M2.j_2 implements kotlin.jvm.functions.Function2 {
    public final Context $context;

    public CachedHeaderVideoLoader(Context context, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation completion, Object value) {
        return new CachedHeaderVideoLoader(this.$context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CachedHeaderVideoLoader) e((kotlin.coroutines.Continuation) completion, (kotlinx.coroutines.CoroutineScope) scope)).g(G2.j_2.a);
    }

    @Override
    public final Object g(Object result) {
        try {
            t3.l_2.N0(result);
            File file = new File(this.$context.getCacheDir(), "camera_member_header_10100.mp4");
            // A zero-length file counts as missing, so an empty leftover is copied again.
            if (file.exists() && file.length() != 0L) {
                return file;
            }
            // Writing beside the target means a partial copy never sits under the final name; it
            // appears there only through the rename.
            File tempFile = File.createTempFile("camera_member_", ".mp4", this.$context.getCacheDir());
            try {
                InputStream input = this.$context.getAssets().open("camera/membership/header-showcase.mp4");
                try {
                    FileOutputStream output = new FileOutputStream(tempFile);
                    try {
                        kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                    } catch (Throwable th) {
                        m2.c_2.r(output, th);
                        throw th;
                    }
                    m2.c_2.r(output, null);
                } catch (Throwable th) {
                    m2.c_2.r(input, th);
                    throw th;
                }
                m2.c_2.r(input, null);
                if (!tempFile.renameTo(file)) {
                    throw new IllegalStateException("本地视频读取失败");
                }
                return file;
            } finally {
                // Runs on both paths: after a successful rename the temp path no longer exists,
                // and after a failure this removes the partial or unrenamed copy.
                tempFile.delete();
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions such as IOException leave g, which declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
