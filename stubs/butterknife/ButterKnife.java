// Stand-in for ButterKnife's runtime entry point (butterknife-runtime): binds a target by creating
// its generated <Target>_ViewBinding class (present as source in this tree) reflectively.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Binds the views and listeners of an object through its generated {@code _ViewBinding} class. */
public final class ButterKnife {
    private static final String TAG = "ButterKnife";

    /** Binding constructor per target class; a null value means "no binding up the hierarchy". */
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    /**
     * Binds a target to its own views: an activity to its window's decor view, a view to itself,
     * a dialog to its window's decor view.
     */
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return bind(target, ((Activity) target).getWindow().getDecorView());
        }
        if (target instanceof View) {
            return bind(target, (View) target);
        }
        if (target instanceof Dialog) {
            return bind(target, ((Dialog) target).getWindow().getDecorView());
        }
        throw new IllegalArgumentException("Cannot bind " + target.getClass().getName()
                + " without a source view");
    }

    /** Binds a target to the views of an activity. */
    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source.getWindow().getDecorView());
    }

    /** Binds a target to the views of a dialog. */
    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView());
    }

    /** Binds a target to the views under {@code source}. */
    public static Unbinder bind(Object target, View source) {
        Class<?> targetClass = target.getClass();
        Constructor<? extends Unbinder> constructor = findBindingConstructor(targetClass);
        if (constructor == null) {
            Log.d(TAG, "No binding for " + targetClass.getName());
            return Unbinder.EMPTY;
        }
        try {
            if (constructor.getParameterTypes().length == 1) {
                return constructor.newInstance(target);
            }
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    /**
     * Finds {@code <Class>_ViewBinding} for the class or the nearest superclass that has one. A
     * (target, View) constructor is preferred; a (target) one is used for activities.
     */
    private static synchronized Constructor<? extends Unbinder> findBindingConstructor(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<? extends Unbinder> found = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")) {
            try {
                ClassLoader loader = cls.getClassLoader();
                Class<?> bindingClass = Class.forName(name + "_ViewBinding", true, loader);
                if (Unbinder.class.isAssignableFrom(bindingClass)) {
                    found = pickConstructor(bindingClass.asSubclass(Unbinder.class), cls);
                }
            } catch (ClassNotFoundException e) {
                // none for this class
            }
            if (found == null && cls.getSuperclass() != null) {
                found = findBindingConstructor(cls.getSuperclass());
            }
        }
        BINDINGS.put(cls, found);
        return found;
    }

    private static Constructor<? extends Unbinder> pickConstructor(Class<? extends Unbinder> bindingClass,
            Class<?> targetClass) {
        Constructor<? extends Unbinder> single = null;
        for (Constructor<?> c : bindingClass.getConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length == 0 || !params[0].isAssignableFrom(targetClass)) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Constructor<? extends Unbinder> typed = (Constructor<? extends Unbinder>) c;
            if (params.length == 2 && params[1].isAssignableFrom(View.class)) {
                return typed;
            }
            if (params.length == 1) {
                single = typed;
            }
        }
        return single;
    }
}
