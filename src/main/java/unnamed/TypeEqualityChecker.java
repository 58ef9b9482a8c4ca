/*
 * Checks whether two types are structurally equal by querying a TypeSystemContext. areEqualTypes
 * null-checks its inputs and calls isEqualTypeInner. isEqualTypeInner accepts the same reference,
 * compares two snapshots with isSameType, or else compares both lower and upper bounds of two type
 * constructors. isSameType compares argument counts, nullable markers, definitely-not-null
 * wrapping and constructors, then each type argument, recursing through isEqualTypeInner. The
 * shared INSTANCE has no fields, so it can serve any caller.
 */
package unnamed;

/**
 * Strict structural equality checks for types.
 */
public final class TypeEqualityChecker {

    public static final TypeEqualityChecker INSTANCE = new TypeEqualityChecker();

    public final boolean isSameType(TypeSystemContext context, TypeSnapshot a, TypeSnapshot b) {
        if (context.argumentsCount(a) != context.argumentsCount(b)) return false;
        if (context.isMarkedNullable(a) != context.isMarkedNullable(b)) return false;
        if ((context.asDefinitelyNotNullType(a) == null) != (context.asDefinitelyNotNullType(b) == null)) return false;
        if (!context.areEqualConstructors(context.constructorOf(a), context.constructorOf(b))) return false;

        // Shortcut when the context reports the argument lists identical; otherwise they are
        // compared pair by pair.
        if (context.identicalArguments(a, b)) return true;

        for (int i = 0, n = context.argumentsCount(a); i < n; ++i) {
            TypeArgument argA = context.getArgument(a, i);
            TypeArgument argB = context.getArgument(b, i);
            // A star projection matches only another star projection, and for such a pair neither
            // variance nor type is compared.
            if (context.isStarProjection(argA) != context.isStarProjection(argB)) return false;
            if (!context.isStarProjection(argA)) {
                if (context.getVariance(argA) != context.getVariance(argB)) return false;
                if (!this.isEqualTypeInner(context, context.getType(argA), context.getType(argB))) return false;
            }
        }
        return true;
    }

    public final boolean areEqualTypes(TypeSystemContext context, TypeRef a, TypeRef b) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");

        return isEqualTypeInner(context, a, b);
    }

    public final boolean isEqualTypeInner(TypeSystemContext context, TypeRef a, TypeRef b) {
        if (a == b) return true;
        TypeSnapshot aSnapshot = context.asSnapshot(a);
        TypeSnapshot bSnapshot = context.asSnapshot(b);
        // If either side is not a snapshot, both must convert to type constructors whose lower and
        // upper bounds are each the same type; if either conversion gives null, the result is
        // false.
        if (aSnapshot != null && bSnapshot != null) return isSameType(context, aSnapshot, bSnapshot);
        TypeConstructor aConstructor = context.asTypeConstructor(a);
        TypeConstructor bConstructor = context.asTypeConstructor(b);
        return aConstructor != null && bConstructor != null &&
                isSameType(context, context.lowerBound(aConstructor), context.lowerBound(bConstructor))
                && isSameType(context, context.upperBound(aConstructor), context.upperBound(bConstructor));
    }

}
