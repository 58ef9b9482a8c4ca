/*
 * Abstract base for a module that identifies itself by name and version and registers its parts in
 * setupModule through the SetupContext interface. Subclasses supply the name, version and setup,
 * and getTypeId has a default.
 */
package unnamed;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.jsontype.NamedType;

/**
 * Base for a Jackson-style module. setupModule registers the module's parts through the context
 * interface SetupContext.
 */
public abstract class Module {

    /**
     * Defaults to the runtime class name, so two instances of the same subclass report equal ids.
     */
    public Object getTypeId() {
        return getClass().getName();
    }

    public abstract String getModuleName();

    /**
     * Receives the context whose methods subclasses call to register each part.
     */
    public abstract void setupModule(SetupContext context);

    public abstract Version version();

    public interface SetupContext {

        public void a(nn0 deserializers);

        public void b(ps0 serializers);

        public void c(to0 value);

        public void d(uo0 value);

        public void e(zo0 value);

        public void registerSubtypes(NamedType... namedTypes);

        public void g(ps0 serializers);

        public void setMixInAnnotations(Class<?> target, Class<?> mixinSource);

        public void i(hs0 introspector);

        public void j(no0 introspector);

        public void setNamingStrategy(PropertyNamingStrategy namingStrategy);
    }
}
