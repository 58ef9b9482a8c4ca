/*
 * Abstract host offering view lookup by id and an active flag. It creates fragments by class name
 * with optional arguments through `Fragment.instantiate`.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class FragmentProvider {
    @Nullable
    public abstract View findViewById(@IdRes int id);

    public abstract boolean isActive();

    @Deprecated
    @NonNull
    public Fragment instantiateFragment(@NonNull Context context, @NonNull String className, @Nullable Bundle args) {
        return Fragment.instantiate(context, className, args);
    }
}
