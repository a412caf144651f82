/*
 * Static one-line wrappers over ImageDecoder settings and text layout builders, each forwarding
 * its argument to a single platform call.
 */
package app.flow;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class TextImageHelper {
    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        // Allocator constant 1 is ImageDecoder.ALLOCATOR_SOFTWARE, and the 3 used below is
        // ALLOCATOR_HARDWARE.
        imageDecoder.setAllocator(1);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        // 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM.
        imageDecoder.setMemorySizePolicy(0);
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }

    public static void checkSource(Object obj) {
        // The only effect is the cast, which throws ClassCastException for any non-null object
        // that is not an ImageDecoder.Source.
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
