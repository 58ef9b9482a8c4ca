/*
 * Wraps a Java Class so that two references are equal and hash alike exactly when they wrap the
 * same class; the module name is checked for null but not stored.
 */
package unnamed;

public final class ClassReferenceImpl implements ClassBasedDeclarationContainer {
    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReferenceImpl && Intrinsics.areEqual(getJClass(), ((ClassReferenceImpl) other).getJClass());
    }

    public final Class<?> jClass;

    public ClassReferenceImpl(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @Override
    public String toString() {
        // For String.class this gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return Intrinsics.stringPlus(getJClass().toString(), " (Kotlin reflection is not available)");
    }

}
