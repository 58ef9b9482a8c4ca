package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;

/**
 * A list row built from a generated view binding: the binding class's static
 * {@code inflate(LayoutInflater, ViewGroup, boolean)} inflates the row into the list (not attached),
 * and the row keeps the binding for its subclass to fill.
 */
public class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {

    public final B binding;

    public BindingViewHolder(@NonNull ViewGroup parent, @NonNull Class<B> bindingClass) {
        this(inflate(parent, bindingClass));
    }

    public BindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private static <B extends ViewBinding> B inflate(ViewGroup parent, Class<B> bindingClass) {
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return bindingClass.cast(inflate.invoke(null, LayoutInflater.from(parent.getContext()), parent, false));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a view binding: " + bindingClass.getName(), e);
        }
    }
}
