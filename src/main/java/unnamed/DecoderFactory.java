/*
 * Makes an xf decoder from an od profile and a Context, possibly returning null; DEFAULT forwards
 * to yf::a.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface DecoderFactory {

    DecoderFactory DEFAULT = yf::a;

    @Nullable
    xf createDecoder(@NonNull od videoProfile, @NonNull Context context);
}
