/*
 * Holds one snapshot of the generation state in final fields: the option list and the selected
 * item id, the active group, photo slots, the reference image, the prompt, the colour, and the
 * busy, error and consent flags. Nothing is changed in place; callers such as PhotoSlotUpdate
 * build a changed copy through copy$default, with a bitmask of the fields to keep. The query
 * methods read only options, selected and group. findSelectedOption resolves the selected id,
 * while filterByGroup and groupNames share the rule that a blank option group counts under one
 * fallback name. equals and hashCode cover all fourteen fields.
 */
package app.generation;

import cn.jiguang.commons.a.A_2;
import kotlin.collections.CollectionsKt;
import com.selrelio.core.model.PageOption;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeatureStageState {
    public final boolean busy;
    public final String color;
    public final List colors;
    public final boolean consent;
    public final String error;
    public final String group;
    public final boolean loading;
    public final List options;
    /**
     * Slot values by index; PhotoSlotUpdate pads missing slots with empty strings.
     */
    public final List<String> photos;
    public final String prompt;
    public final String reference;
    public final boolean referenceOpen;
    /**
     * Item id of the chosen option, matched against PageOption.getItem_id by findSelectedOption;
     * an id with no match yields null there.
     */
    public final String selected;
    public final int view;

    public FeatureStageState(List options, List colors, String selected, String group, int view, List photos, String reference, String prompt, String color, boolean loading, boolean busy, String error, boolean consent, boolean referenceOpen) {
        // Every reference argument is checked for null before any field is set. The lists are
        // stored as passed, so later changes to the caller's list show through.
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(colors, "colors");
        Intrinsics.checkNotNullParameter(selected, "selected");
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(photos, "photos");
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(prompt, "prompt");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(error, "error");
        this.options = options;
        this.colors = colors;
        this.selected = selected;
        this.group = group;
        this.view = view;
        this.photos = photos;
        this.reference = reference;
        this.prompt = prompt;
        this.color = color;
        this.loading = loading;
        this.busy = busy;
        this.error = error;
        this.consent = consent;
        this.referenceOpen = referenceOpen;
    }

    /** Copies the state; each set bit of {@code mask} keeps the current value of the matching field. */
    public static FeatureStageState copy$default(FeatureStageState featureStageState, List options, List colors, String selected, String group, int view, List photos, String reference, String prompt, String color, boolean loading, boolean busy, String error, boolean consent, boolean referenceOpen, int mask) {
        // Bit values follow parameter order: 1 options, 2 colors, 4 selected, 8 group, 16 view, 32
        // photos, 64 reference, 128 prompt, 256 color, 512 loading, 1024 busy, 2048 error, 4096
        // consent, 8192 referenceOpen. A mask of 16383 keeps every field, and 16383 minus 64 =
        // 16319 takes only the passed reference.
        return new FeatureStageState((mask & 1) != 0 ? featureStageState.options : options, (mask & 2) != 0 ? featureStageState.colors : colors, (mask & 4) != 0 ? featureStageState.selected : selected, (mask & 8) != 0 ? featureStageState.group : group, (mask & 16) != 0 ? featureStageState.view : view, (mask & 32) != 0 ? featureStageState.photos : photos, (mask & 64) != 0 ? featureStageState.reference : reference, (mask & 128) != 0 ? featureStageState.prompt : prompt, (mask & 256) != 0 ? featureStageState.color : color, (mask & 512) != 0 ? featureStageState.loading : loading, (mask & 1024) != 0 ? featureStageState.busy : busy, (mask & 2048) != 0 ? featureStageState.error : error, (mask & 4096) != 0 ? featureStageState.consent : consent, (mask & 8192) != 0 ? featureStageState.referenceOpen : referenceOpen);
    }

    public final PageOption findSelectedOption() {
        Object obj;
        // Linear scan in list order. The first option whose item id equals selected wins, so with
        // duplicate ids a later one is not returned; an empty list or no match gives null.
        Iterator it = this.options.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((PageOption) obj).getItem_id(), this.selected)) {
                break;
            }
        }
        return (PageOption) obj;
    }

    /** Options of the current group; a blank group keeps all options, a blank option group counts as "写真". */
    public final ArrayList filterByGroup() {
        // Builds a fresh list in the original order, so callers may change it without touching
        // options. For example, with group "B" an option whose own group is blank is kept only if
        // "B" equals the fallback name.
        ArrayList arrayList = new ArrayList();
        for (Object obj : this.options) {
            PageOption pageOption = (PageOption) obj;
            String selectedGroup = this.group;
            if (!StringsKt.isBlank(selectedGroup)) {
                String optionGroup = pageOption.getGroup();
                if (StringsKt.isBlank(optionGroup)) {
                    optionGroup = "写真";
                }
                if (!optionGroup.equals(selectedGroup)) {
                    continue;
                }
            }
            arrayList.add(obj);
        }
        return arrayList;
    }

    public final List groupNames() {
        Iterable<PageOption> iterable = this.options;
        // Sized from the option count when options is a Collection, else 10; the list holds one
        // entry per option before duplicates are removed.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (PageOption pageOption : iterable) {
            String group = pageOption.getGroup();
            if (StringsKt.isBlank(group)) {
                group = "写真";
            }
            arrayList.add(group);
        }
        // distinct keeps first appearances in order. Options with groups "", "X" and " " give the
        // fallback name, then "X", because both blank groups map to the same name.
        return CollectionsKt.distinct(arrayList);
    }

    @Override
    public final String toString() {
        List options = this.options;
        List colors = this.colors;
        String selected = this.selected;
        String group = this.group;
        int view = this.view;
        List photos = this.photos;
        String reference = this.reference;
        String prompt = this.prompt;
        String color = this.color;
        boolean loading = this.loading;
        boolean busy = this.busy;
        String error = this.error;
        boolean consent = this.consent;
        boolean referenceOpen = this.referenceOpen;
        // Output follows field order, e.g. FeatureStageState(options=[...], colors=[...],
        // selected=..., ..., referenceOpen=false).
        StringBuilder sb = new StringBuilder("FeatureStageState(options=");
        sb.append(options);
        sb.append(", colors=");
        sb.append(colors);
        sb.append(", selected=");
        sb.append(selected);
        sb.append(", group=");
        sb.append(group);
        sb.append(", view=");
        sb.append(view);
        sb.append(", photos=");
        sb.append(photos);
        sb.append(", reference=");
        sb.append(reference);
        sb.append(", prompt=");
        sb.append(prompt);
        sb.append(", color=");
        sb.append(color);
        sb.append(", loading=");
        sb.append(loading);
        sb.append(", busy=");
        sb.append(busy);
        sb.append(", error=");
        sb.append(error);
        sb.append(", consent=");
        sb.append(consent);
        sb.append(", referenceOpen=");
        sb.append(referenceOpen);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, with multiplier 31. Booleans add 1231 for
        // true and 1237 for false, the values Boolean.hashCode uses. Any field change needs
        // matching edits here and in equals.
        int result = this.options.hashCode() * 31;
        result = A_2.c(this.colors, result, 31);
        result = A_2.b(this.selected, result, 31);
        result = (A_2.b(this.group, result, 31) + this.view) * 31;
        result = A_2.c(this.photos, result, 31);
        result = A_2.b(this.reference, result, 31);
        result = A_2.b(this.prompt, result, 31);
        result = ((A_2.b(this.color, result, 31) + (this.loading ? 1231 : 1237)) * 31 + (this.busy ? 1231 : 1237)) * 31;
        return (A_2.b(this.error, result, 31) + (this.consent ? 1231 : 1237)) * 31 + (this.referenceOpen ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureStageState)) {
            return false;
        }
        FeatureStageState featureStageState = (FeatureStageState) obj;
        // Lists and strings compare with equals, so two states with equal contents but distinct
        // list objects are equal; view and the four flags compare by value.
        return Intrinsics.areEqual(this.options, featureStageState.options) && Intrinsics.areEqual(this.colors, featureStageState.colors) && Intrinsics.areEqual(this.selected, featureStageState.selected) && Intrinsics.areEqual(this.group, featureStageState.group) && this.view == featureStageState.view && Intrinsics.areEqual(this.photos, featureStageState.photos) && Intrinsics.areEqual(this.reference, featureStageState.reference) && Intrinsics.areEqual(this.prompt, featureStageState.prompt) && Intrinsics.areEqual(this.color, featureStageState.color) && this.loading == featureStageState.loading && this.busy == featureStageState.busy && Intrinsics.areEqual(this.error, featureStageState.error) && this.consent == featureStageState.consent && this.referenceOpen == featureStageState.referenceOpen;
    }
}
