/*
 * Wraps an EnumMap from annotation applicability type to QualifierDefault. getDefault returns the
 * entry for a type, or null when the map has none. getDefaults hands out the same map instance, so
 * changes made through it show up in later lookups.
 */
package unnamed;

import java.util.EnumMap;

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType;

public final class QualifierDefaults {

    public final EnumMap<AnnotationQualifierApplicabilityType, QualifierDefault> defaultQualifiers;

    public QualifierDefaults(
            EnumMap<AnnotationQualifierApplicabilityType, QualifierDefault> defaultQualifiers
    ) {
        Intrinsics.e(defaultQualifiers, "defaultQualifiers");
        this.defaultQualifiers = defaultQualifiers;
    }

    public final QualifierDefault getDefault(AnnotationQualifierApplicabilityType applicabilityType) {
        return defaultQualifiers.get(applicabilityType);
    }

    public final EnumMap<AnnotationQualifierApplicabilityType, QualifierDefault> getDefaults() {
        return defaultQualifiers;
    }

}
