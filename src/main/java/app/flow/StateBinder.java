/*
 * Collects flow values for a MembershipFragment. For the countdown type it keeps the part strings
 * in the fragment's savedState and the digit boxes in benefitViews between emissions, so a later
 * emission with the same digit layout only rewrites the box text. The descriptors from
 * getFunctionDelegate name the fragment method each type stands for, render or countdown, bound to
 * this fragment.
 */
package app.flow;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.CameraBinding;
import app.ui.util.UiExtensionsKt;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Type 0 passes each state to render. Other types turn a millisecond value into the countdown
 * digit row. equals and hashCode use only getFunctionDelegate(), so two binders compare equal when their descriptors
 * are equal.
 */
public final class StateBinder implements kotlinx.coroutines.flow.FlowCollector, kotlin.jvm.internal.FunctionAdapter {
    public final int type;

    public final MembershipFragment fragment;

    public StateBinder(MembershipFragment membershipFragment, int type) {
        this.type = type;
        this.fragment = membershipFragment;
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        // Both references are bound to the same fragment, so two binders of the same type on one
        // fragment give equal descriptors.
        switch (this.type) {
            case 0:
                return new kotlin.jvm.internal.AdaptedFunctionReference(2, this.fragment, MembershipFragment.class, "render", "render(Lcom/selrelio/caxjmeiqu/ui/member/MembershipState;)V", 4);
            default:
                return new kotlin.jvm.internal.AdaptedFunctionReference(2, this.fragment, MembershipFragment.class, "countdown", "countdown(J)V", 4);
        }
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        String listOf;
        int type = this.type;
        kotlin.Unit unit = G2.j_2.a;
        MembershipFragment membershipFragment = this.fragment;
        switch (type) {
            case 0:
                membershipFragment.render((MembershipState) value);
                return unit;
            default:
                // The value must be a Number; it is read as a long count of milliseconds.
                long longValue = ((Number) value).longValue();
                CameraBinding binding = membershipFragment.binding;
                // Without a binding no views exist, so the value is dropped and savedState keeps
                // the previous parts.
                if (binding != null) {
                    // Negative remaining times are clamped to zero, so an overdue countdown shows
                    // 00:00:00.
                    long coerceAtLeast = kotlin.ranges.RangesKt.coerceAtLeast(longValue, 0L);
                    // Minutes, seconds and hundredths of a second
                    Iterable listOf2 = (Iterable) H2.j_2.s0(new Long[]{Long.valueOf(coerceAtLeast / 60000), Long.valueOf((coerceAtLeast / 1000) % 60), Long.valueOf((coerceAtLeast % 1000) / 10)});
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(listOf2, 10));
                    Iterator it = listOf2.iterator();
                    while (it.hasNext()) {
                        long longValue2 = ((Number) it.next()).longValue();
                        String valueOf = String.valueOf(longValue2);
                        U2.j_2.e(valueOf, "<this>");
                        // Left-pad each part with zeros to two digits
                        if (2 <= valueOf.length()) {
                            listOf = valueOf.subSequence(0, valueOf.length()).toString();
                        } else {
                            StringBuilder sb = new StringBuilder(2);
                            // length is the number of zeros needed: a single-digit part like 5
                            // gets one, and parts of two or more characters were already taken
                            // whole above.
                            int length = 2 - valueOf.length();
                            if (1 <= length) {
                                int i6 = 1;
                                while (true) {
                                    sb.append('0');
                                    if (i6 == length) {
                                        break;
                                    }
                                    i6++;
                                }
                            }
                            sb.append((CharSequence) valueOf);
                            listOf = sb.toString();
                        }
                        arrayList.add(listOf);
                    }
                    // These are the character counts of the new parts, compared below with those
                    // of the previous parts; equal counts mean the existing boxes still fit.
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        arrayList2.add(Integer.valueOf(((String) it2.next()).length()));
                    }
                    // savedState holds the part strings from the last drawn emission, set at the
                    // end of this branch.
                    Iterable arrayList3 = (Iterable) membershipFragment.savedState;
                    ArrayList arrayList4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                    Iterator it3 = arrayList3.iterator();
                    while (it3.hasNext()) {
                        arrayList4.add(Integer.valueOf(((String) it3.next()).length()));
                    }
                    // Rebuild the digit views only when the digit layout changed
                    if (!arrayList2.equals(arrayList4) || membershipFragment.benefitViews.isEmpty()) {
                        // The row is rebuilt from scratch: a leading label, then one box per
                        // character of every part, each box starting with the text 0; for 02, 05,
                        // 43 that adds six boxes.
                        ViewGroup viewGroup = binding.row3;
                        viewGroup.removeAllViews();
                        membershipFragment.benefitViews.clear();
                        TextView createTextView = membershipFragment.createTextView(12, "倒计时", "#AC7B97");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                        layoutParams.setMarginEnd(DensityUtil.dp(membershipFragment.requireContext(), 10));
                        viewGroup.addView(createTextView, layoutParams);
                        int i7 = 0;
                        for (Object part : arrayList) {
                            int i8 = i7 + 1;
                            if (i7 < 0) {
                                H2.j_2.t0();
                                throw null;
                            }
                            String str2 = (String) part;
                            // i7 is the part index, so a colon goes only between parts, giving
                            // 02:05:43.
                            if (i7 > 0) {
                                viewGroup.addView(membershipFragment.createTextView(14, ":", "#C08CA9"), new LinearLayout.LayoutParams(DensityUtil.dp(membershipFragment.requireContext(), 12), -1));
                            }
                            int length2 = str2.length();
                            for (int i9 = 0; i9 < length2; i9++) {
                                str2.charAt(i9);
                                TextView createTextView2 = membershipFragment.createTextView(15, "0", "#DE4599");
                                createTextView2.setTypeface(Typeface.DEFAULT_BOLD);
                                UiExtensionsKt.setRoundedBackground(createTextView2, "#FFF0F8", 5, "#F7DCE9");
                                // Boxes are appended to benefitViews in display order, which the
                                // fill loop below depends on to map each character to its box.
                                membershipFragment.benefitViews.add(createTextView2);
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dp(membershipFragment.requireContext(), 23.0f), DensityUtil.dp(membershipFragment.requireContext(), 23.0f));
                                layoutParams2.setMarginEnd(DensityUtil.dp(membershipFragment.requireContext(), 3));
                                viewGroup.addView(createTextView2, layoutParams2);
                            }
                            i7 = i8;
                        }
                    }
                    // The parts are joined without separators, so digits has as many characters as
                    // there are boxes after the check above; character i is written to box i.
                    String digits = H2.i_2.F0(arrayList, "", null, null, null, 62);
                    int i12 = 0;
                    int i13 = 0;
                    while (i12 < digits.length()) {
                        char charAt = digits.charAt(i12);
                        int i14 = i13 + 1;
                        ((TextView) membershipFragment.benefitViews.get(i13)).setText(String.valueOf(charAt));
                        i12++;
                        i13 = i14;
                    }
                    // Stored so the next emission can compare its part lengths against these.
                    membershipFragment.savedState = arrayList;
                }
                return unit;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.type) {
            case 0:
                // Only objects that are both a FlowCollector and a FunctionAdapter can be equal;
                // anything else, including null, returns false.
                if ((obj instanceof kotlinx.coroutines.flow.FlowCollector) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return getFunctionDelegate().equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof kotlinx.coroutines.flow.FlowCollector) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return getFunctionDelegate().equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.type) {
            case 0:
                // Both types hash the descriptor, keeping hashCode consistent with equals.
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }
}
