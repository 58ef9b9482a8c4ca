/*
 * Forwards each query to the object returned by getDelegate, so a subclass only has to supply that
 * delegate. J0 follows chains of such wrappers down to the innermost descriptor.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class DelegatingDescriptor extends xle {

    public DelegatingDescriptor() {
        super(null);
    }

    public abstract xle getDelegate();

    public boolean isComputed() {
        return true;
    }

    @Override
    public List<pme> F0() {
        return getDelegate().F0();
    }

    @Override
    public nme G0() {
        return getDelegate().G0();
    }

    @Override
    public boolean H0() {
        return getDelegate().H0();
    }

    @Override
    public final zme J0() {
        // Unwraps nested delegates down to the innermost one.
        xle descriptor = getDelegate();
        // Stops at the first delegate that is not itself a DelegatingDescriptor; the cast below
        // throws if that one is not a zme.
        while (descriptor instanceof DelegatingDescriptor) {
            descriptor = ((DelegatingDescriptor) descriptor).getDelegate();
        }
        return (zme) descriptor;
    }

    @Override
    public g6e getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    public MemberScope n() {
        return getDelegate().n();
    }

    @Override
    public String toString() {
        // isComputed is true here; a subclass that overrides it to return false prints the
        // placeholder without calling getDelegate.
        return isComputed() ? getDelegate().toString() : "<Not computed yet>";
    }
}
