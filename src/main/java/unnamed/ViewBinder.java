package unnamed;
import java.util.function.Function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.vallenix.android.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewBinder {

    /** A view a _ViewBinding requires, as its field's type (butterknife's check and message). */
    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** A view a _ViewBinding requires, as a plain view. */
    public static View findRequiredView(View source, int id, String who) {
        return findRequiredView(source, id, who, View.class);
    }

    /** The same lookup under butterknife's own name, which other _ViewBinding files use. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return findRequiredView(source, id, who, cls);
    }

    /** The same lookup under the name some _ViewBinding files use. */
    public static <T> T bind(View source, int id, String who, Class<T> cls) {
        return findRequiredView(source, id, who, cls);
    }

    /** A view a layout may leave out: null when absent. */
    public static View findOptionalView(View source, int id, String who) {
        return source.findViewById(id);
    }


    public static List<Field> collectFields(Class<?> type, Class<?> limit) {
        List<Field> fields = new ArrayList<>();
        Field[] declaredFields = type.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            fields.addAll(Arrays.asList(declaredFields));
        }
        if (limit.isAssignableFrom(type.getSuperclass())) {
            fields.addAll(collectFields(type.getSuperclass(), limit));
        }
        return fields;
    }

    /**
     * Inflate the view binding in the {@link ViewBinding} field of an object
     *
     * @param object   object
     * @param limit    the base class of the binding class
     * @param inflater layout inflater
     * @param parent   view group (LinearLayout, FrameLayout)
     * @param attach   if should attach to the view group
     */
    public static View inflate(Object object, Class<?> limit, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        androidx.viewbinding.ViewBinding binding = bindAll(object, limit, inflater, parent, attach);
        return binding == null ? null : binding.getRoot();
    }

    /**
     * Bind the field to its type's {@code inflate()} if it is annotated with {@link ViewBinding}
     * and its type is a {@link androidx.viewbinding.ViewBinding}.
     *
     * @param object       the object to bind to
     * @param field        a field target
     * @param inflater     layout inflater
     * @param parent       view group (LinearLayout, FrameLayout)
     * @param attach       if should attach to the view group
     * @return ViewBinding if they are compatible and the binding is contructed successfully.
     */
    public static androidx.viewbinding.ViewBinding bindField(Object object, Field field, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bindFieldWith(object, field, target -> inflateBinding(target.getType(), inflater, parent, attach));
    }

    /**
     * Bind the field to an object if it is annotated with {@link ViewBinding} and its type is a {@link androidx.viewbinding.ViewBinding}.
     *
     * <p>If compatible, binding is done through {@code factory}.
     *
     * @param object       the object to bind to
     * @param field        a field target
     * @param factory      factory to create an object
     * @return ViewBinding if they are compatible and the binding is contructed successfully.
     */
    public static androidx.viewbinding.ViewBinding bindFieldWith(Object object, Field field, Function<Field, androidx.viewbinding.ViewBinding> factory) {
        // 判断 field 是否带有 ViewBinding 注解以及类型是否是 androidx.viewbinding.ViewBinding 的子类
        if (field.getAnnotation(com.vallenix.android.viewbinding.ViewBinding.class) == null
                || !androidx.viewbinding.ViewBinding.class.isAssignableFrom(field.getType())) {
            return null;
        }
        try {
            androidx.viewbinding.ViewBinding binding = factory.apply(field);
            field.setAccessible(true);
            field.set(object, binding);
            return binding;
        } catch (IllegalAccessException ignored) {
            // won't happen
            return null;
        }

    }

    /**
     * Bind all {@link ViewBinding} fields of {@code object}, including those declared in superclasses
     * assignable to {@code bindingType}.
     *
     * <p>Returns the binding marked as main binding, if any.
     */
    public static androidx.viewbinding.ViewBinding bindAll(Object object, Class<?> bindingType, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        androidx.viewbinding.ViewBinding binding = null;
        for (Field field : collectFields(object.getClass(), bindingType)) {
            androidx.viewbinding.ViewBinding child = bindField(object, field, inflater, parent, attach);
            if (child == null) {
                continue;
            }
            com.vallenix.android.viewbinding.ViewBinding annotation = field.getAnnotation(com.vallenix.android.viewbinding.ViewBinding.class);
            if (annotation != null && annotation.mainBinding()) {
                if (binding == null) {
                    binding = child;
                } else {
                    throw new IllegalStateException("More than one main ViewBinding declared in class " + object.getClass());
                }
            }
        }
        return binding;
    }

    @Nullable
    public static <T extends androidx.viewbinding.ViewBinding> T inflateBinding(Class<?> bindingType, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        try {
            Method method = bindingType.getMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE);
            return (T) method.invoke(null, inflater, parent, attach);
        } catch (Exception e) {
            return null;
        }
    }
}
