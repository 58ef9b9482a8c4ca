package unnamed;

import androidx.lifecycle.MutableLiveData;

/** The content sets a one-to-one home shows, handed to its observer on the main thread. */
public class ContentSetsLiveData<T> extends MutableLiveData<T> {
}
