package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** The users who follow a user, page by page, as {@link FollowViewModel} loads whom the user follows. */
public class FansViewModel extends FollowViewModel {

    public FansViewModel(int userId) {
        super(userId);
    }

    @Override
    protected String type() {
        return "fans";
    }

    /** Asks for the next page. */
    public void loadMore() {
        load();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final int userId;

        public Factory(int userId) {
            this.userId = userId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new FansViewModel(userId);
        }
    }
}
