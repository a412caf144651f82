/*
 * Turns a Uri into a new FeatureStageState when applied to the current state. A negative slot
 * stores the Uri string as the reference. Any other slot writes it into the photo list, after
 * padding that list with empty strings up to the required image count and clamping the slot into
 * that count. For the PORTRAIT feature the count is the selected option's minimum image count,
 * raised to at least 1; for every other feature it is 1.
 */
package app.generation;

import android.net.Uri;

import com.selrelio.core.model.Feature;
import com.selrelio.core.model.InputRule;
import com.selrelio.core.model.PageOption;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class PhotoSlotUpdate implements Function1 {
    public final int slot;
    public final Uri uri;
    public final FeatureViewModel config;

    public PhotoSlotUpdate(int slot, Uri uri, FeatureViewModel config) {
        this.slot = slot;
        this.uri = uri;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj) {
        FeatureStageState featureStageState = (FeatureStageState) obj;
        Intrinsics.checkNotNullParameter(featureStageState, "it");
        if (this.slot < 0) {
            String string = this.uri.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            // Replaces only the reference image.
            return FeatureStageState.copy$default(featureStageState, null, null, null, null, 0, null, string, null, null, false, false, null, false, false, 16319);
        }
        int minImages;
        if (this.config.feature == Feature.PORTRAIT) {
            PageOption selectedOption = featureStageState.findSelectedOption();
            InputRule inputRule;
            if (selectedOption != null && (inputRule = selectedOption.getInput_rule()) != null) {
                minImages = inputRule.getMin_images();
            } else {
                minImages = 1;
            }
            if (minImages < 1) {
                minImages = 1;
            }
        } else {
            minImages = 1;
        }
        // Works on a copy, so the previous state's list is left unchanged.
        ArrayList photos = new ArrayList((Collection) featureStageState.photos);
        while (photos.size() < minImages) {
            photos.add("");
        }
        // Example: a minimum of 3, photos ["a"] and slot 5 pad the list to ["a","",""] and clamp
        // to index 2. A list longer than the minimum keeps its extra entries, but slots past
        // minImages - 1 still land on that last index.
        int index = kotlin.ranges.RangesKt.coerceIn(this.slot, 0, minImages - 1);
        String uriString = this.uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
        photos.set(index, uriString);
        // Replaces only the photo list.
        return FeatureStageState.copy$default(featureStageState, null, null, null, null, 0, photos, null, null, null, false, false, null, false, false, 16351);
    }
}
