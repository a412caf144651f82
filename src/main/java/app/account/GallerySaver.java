/*
 * Copies a local file into the shared media gallery through a ContentResolver. It inserts a
 * MediaStore row in the video or image collection, streams the file's bytes into the new entry,
 * and on API 29 and above keeps the entry hidden with is_pending until the copy ends. Any failure
 * after the row exists deletes that row before the exception leaves, so no half-written entry
 * remains. invoke discards the result and returns Unit, and checked exceptions reach the caller
 * through sneakyThrow.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.selrelio.core.model.Asset;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class GallerySaver extends SuspendLambda implements Function2 {
    public final Asset asset;
    /**
     * Selects both the target collection and the relative folder; the MIME type itself comes from
     * asset.
     */
    public final boolean isVideo;
    public final File file;
    public final int index;
    public final String suffix;
    public final ContentResolver resolver;

    public GallerySaver(boolean z, ContentResolver contentResolver, int i, String str, Asset asset, File file, Continuation continuation) {
        super(2, continuation);
        this.isVideo = z;
        this.resolver = contentResolver;
        this.index = i;
        this.suffix = str;
        this.asset = asset;
        this.file = file;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GallerySaver gallerySaver = (GallerySaver) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        gallerySaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new GallerySaver(this.isVideo, this.resolver, this.index, this.suffix, this.asset, this.file, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            t3.l_2.N0(obj);
            boolean z = this.isVideo;
            Uri uri = z ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues contentValues = new ContentValues();
            // The display name joins a fixed prefix, the current time, index and suffix: with time
            // 5000, index 2 and suffix mp4 it ends in _5000_2.mp4. Files saved in the same
            // millisecond get separate names only if callers pass different indices.
            contentValues.put("_display_name", "democam_" + System.currentTimeMillis() + "_" + this.index + "." + this.suffix);
            contentValues.put("mime_type", this.asset.getMime_type());
            // relative_path and is_pending exist in MediaStore only from API 29; older devices get
            // neither, so their entry is visible while it is still being written.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", z ? "Movies/Democam" : "Pictures/Democam");
                contentValues.put("is_pending", 1);
            }
            ContentResolver contentResolver = this.resolver;
            // insert returns null when the provider refuses the row; that case throws before there
            // is anything to clean up.
            Uri insert = contentResolver.insert(uri, contentValues);
            if (insert != null) {
                try {
                    OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                    // A null stream throws IllegalStateException inside the try, so the catch
                    // below still deletes the inserted row.
                    if (openOutputStream != null) {
                        File file = this.file;
                        try {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                // Copies with an 8192-byte buffer until the source file ends; the
                                // source file itself is left in place.
                                kotlin.io.ByteStreamsKt.copyTo(fileInputStream, openOutputStream, 8192);
                            } catch (Throwable th) {
                                m2.c_2.r(fileInputStream, th);
                                throw th;
                            }
                            m2.c_2.r(fileInputStream, null);
                        } catch (Throwable th2) {
                            m2.c_2.r(openOutputStream, th2);
                            throw th2;
                        }
                        m2.c_2.r(openOutputStream, null);
                        // Clearing is_pending publishes the entry. It runs only after the copy has
                        // finished, and a failure here also deletes the row.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("is_pending", 0);
                            contentResolver.update(insert, contentValues2, null, null);
                        }
                        return Unit.INSTANCE;
                    } else {
                        throw new IllegalStateException("\u76f8\u518c\u5199\u5165\u5931\u8d25");
                    }
                } catch (Exception e) {
                    // Remove the half-written gallery entry
                    contentResolver.delete(insert, null, null);
                    throw e;
                }
            } else {
                throw new IllegalStateException("\u76f8\u518c\u521b\u5efa\u5931\u8d25");
            }
        } catch (Throwable thrown) {
            // Checked IOExceptions from the streams pass through unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime and T is inferred as an unchecked type at the call site,
        // so the original throwable is thrown as is. The method never returns; its
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
