package unnamed;

import com.drakeet.multitype.ItemViewBinder;

/**
 * One row type of a {@link com.drakeet.multitype.MultiTypeAdapter} list, registered for its data's
 * class: it makes the row's holder and binds the data (of that class) to it.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseItemAdapter extends ItemViewBinder {
}
