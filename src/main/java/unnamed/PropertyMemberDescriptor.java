/*
 * Describes a property for the Kotlin reflection descriptor model by combining the callable-member
 * and variable-member contracts. It exposes the getter, the setter, the backing and delegate field
 * references, and the accessor list. It narrows the overridden, substituted and original
 * descriptors to this type, so walks through overrides and substitutions stay typed as properties.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface PropertyMemberDescriptor extends CallableMemberDescriptor, VariableMemberDescriptor {
   PropertyGetter getGetter();

   PropertySetter getSetter();

   BackingFieldRef getBackingField();

   BackingFieldRef getDelegateField();

   List<PropertyAccessor> getAccessors();

   @Override
   Collection<? extends PropertyMemberDescriptor> getOverriddenDescriptors();

   PropertyMemberDescriptor substitute(TypeSubstitutor substitutor);

   PropertyMemberDescriptor getOriginal();
}
