/*
 * Copies each picked content URI into its own temp file in the cache directory and returns a list
 * of (file, MIME type) pairs in input order. Every URI must resolve to an image type and hold
 * between 1 byte and 20 MB. The first URI that fails stops the import, and every temp file made so
 * far, including those for earlier successful URIs, is deleted before the exception is rethrown.
 * Any files left behind carry the "camera_" prefix that CameraCacheCleaner sweeps. invoke returns
 * the list unchanged.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PhotoImporter extends SuspendLambda implements Function2 {
    public final List uris;
    /**
     * The Context that supplies both the content resolver and the cache directory.
     */
    public final Context repository;

    public PhotoImporter(List list, Context uploader, Continuation continuation) {
        super(2, continuation);
        this.uris = list;
        this.repository = uploader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PhotoImporter) e((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new PhotoImporter(this.uris, this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            t3.l_2.N0(obj);
            ArrayList arrayList = new ArrayList();
            try {
                for (Uri uri2 : (Iterable<Uri>) this.uris) {
                    Context context = this.repository;
                    String type = context.getContentResolver().getType(uri2);
                    // A URI whose type the resolver cannot report is treated as JPEG and allowed
                    // through.
                    if (type == null) {
                        type = "image/jpeg";
                    }
                    if (kotlin.text.StringsKt.startsWith(type, "image/", false)) {
                        // The suffix follows the type: image/png gives .png, image/webp gives
                        // .webp, and every other image type, such as image/gif, gets .jpg.
                        File createTempFile = File.createTempFile("camera_photo_", type.equals("image/png") ? ".png" : type.equals("image/webp") ? ".webp" : ".jpg", context.getCacheDir());
                        // The pair is recorded before any copying, so the catch can delete this
                        // file even when opening or reading the URI fails.
                        arrayList.add(new kotlin.Pair(createTempFile, type));
                        InputStream openInputStream = context.getContentResolver().openInputStream(uri2);
                        if (openInputStream != null) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                                try {
                                    byte[] bArr = new byte[8192];
                                    long j = 0;
                                    // Copy while enforcing the 20 MB size limit
                                    while (true) {
                                        int read = openInputStream.read(bArr);
                                        if (read == -1) {
                                            break;
                                        }
                                        j += (long) read;
                                        // The limit is 20 × 1024 × 1024 = 20,971,520 bytes and is
                                        // checked before each write. A source of exactly that size
                                        // is kept; one byte more throws, and the partial file is
                                        // then removed by the cleanup.
                                        if (j <= 20971520) {
                                            fileOutputStream.write(bArr, 0, read);
                                        } else {
                                            throw new IllegalArgumentException("\u56fe\u7247\u4e0d\u80fd\u8d85\u8fc720MB");
                                        }
                                    }
                                    // A stream that ends at once leaves j at 0, and the file is
                                    // rejected as empty.
                                    if (j <= 0) {
                                        throw new IllegalArgumentException("\u56fe\u7247\u4e3a\u7a7a");
                                    }
                                } catch (Throwable th) {
                                    m2.c_2.r(fileOutputStream, th);
                                    throw th;
                                }
                                m2.c_2.r(fileOutputStream, null);
                            } catch (Throwable th2) {
                                m2.c_2.r(openInputStream, th2);
                                throw th2;
                            }
                            m2.c_2.r(openInputStream, null);
                        } else {
                            throw new IllegalStateException("\u7167\u7247\u65e0\u6cd5\u8bfb\u53d6");
                        }
                    } else {
                        // A non-image type throws, and files already copied for earlier URIs are
                        // still removed by the catch.
                        throw new IllegalArgumentException("\u8bf7\u9009\u62e9\u56fe\u7247");
                    }
                }
                // An empty uris list returns an empty list without touching the cache.
                return arrayList;
            } catch (Exception e) {
                // Remove every temporary file created so far
                Iterator it = ((ArrayList<Object>) arrayList).iterator();
                // Only Exceptions reach this loop, so an Error skips the cleanup; the results of
                // delete are ignored.
                while (it.hasNext()) {
                    ((File) ((kotlin.Pair) it.next()).getFirst()).delete();
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Checked IOExceptions from createTempFile and the streams leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
