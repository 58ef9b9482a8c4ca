package unnamed;

import androidx.lifecycle.MutableLiveData;

/** Where the member state a screen shows arrives (posted from any thread). */
public class MemberInfoLiveData<T> extends MutableLiveData<T> {
}
