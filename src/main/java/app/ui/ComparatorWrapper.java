/*
 * Adapts a Kotlin two-argument function, given as a ContourAreaComparator, into a raw
 * java.util.Comparator usable by Java sorting APIs.
 */
package app.ui;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ComparatorWrapper implements Comparator {

    public final Function2 comparison;

    public ComparatorWrapper(ContourAreaComparator contourAreaComparator) {
        this.comparison = contourAreaComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Function2 tmp0 = comparison;
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        // The function's result must be a Number; its int value becomes the comparison result.
        return ((Number) tmp0.invoke(obj, obj2)).intValue();
    }
}
