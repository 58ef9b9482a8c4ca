/*
 * Describes a set of boolean flags for an item and supplies a shared default implementation.
 * DefaultFlags, reached through its single INSTANCE, answers each query by calling a static helper
 * in FlagDefaults. Those helpers return false for every flag except isEnabledByDefault, which
 * returns true. The helpers take the flag set as an explicit argument, so any implementation can
 * reuse them.
 */
package unnamed;

public interface FlagSet {
    boolean isOptional();

    boolean isLocked();

    boolean isHidden();

    boolean isReadOnly();

    boolean isCollapsed();

    boolean isEnabledByDefault();

    final class DefaultFlags implements FlagSet {
        /**
         * The class keeps no state, so this one shared object can serve every caller.
         */
        public static final DefaultFlags INSTANCE = new DefaultFlags();

        @Override
        public boolean isOptional() {
            return FlagDefaults.isLocked(this);
        }

        @Override
        public boolean isLocked() {
            return FlagDefaults.isCollapsed(this);
        }

        @Override
        public boolean isHidden() {
            return FlagDefaults.isHidden(this);
        }

        @Override
        public boolean isReadOnly() {
            return FlagDefaults.isOptional(this);
        }

        @Override
        public boolean isCollapsed() {
            return FlagDefaults.isReadOnly(this);
        }

        @Override
        public boolean isEnabledByDefault() {
            return FlagDefaults.isEnabledByDefault(this);
        }
    }

    /**
     * Each helper first rejects a null flag set through Kotlin's parameter check, which throws,
     * and then returns its fixed answer without reading the argument.
     */
    final class FlagDefaults {
        public static boolean isOptional(FlagSet flagSet) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flagSet, "this");
            return false;
        }

        public static boolean isLocked(FlagSet flagSet) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flagSet, "this");
            return false;
        }

        public static boolean isHidden(FlagSet flagSet) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flagSet, "this");
            return false;
        }

        public static boolean isReadOnly(FlagSet flagSet) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flagSet, "this");
            return false;
        }

        public static boolean isCollapsed(FlagSet flagSet) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flagSet, "this");
            return false;
        }

        public static boolean isEnabledByDefault(FlagSet flagSet) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flagSet, "this");
            // The only default here that is true.
            return true;
        }
    }
}
