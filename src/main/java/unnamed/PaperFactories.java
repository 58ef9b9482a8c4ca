package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Makes the {@link PaperViewModel} of a paper, a question or a set of questions. */
public final class PaperFactories {
    private PaperFactories() {
    }

    public static ViewModelProvider.Factory create(long paperId, long questionId, long[] questionIds) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PaperViewModel(paperId, questionId, questionIds);
            }
        };
    }
}
