package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.salecenter.ContentSPUViewModel;
import com.vallenix.android.business.salecenter.SaleCenterApi;
import com.vallenix.android.business.salecenter.data.FullGuideCenter;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.SaleContent;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One sale guide's page: the contents its sale centre sells, the first of them shown (its chosen
 * product handed to the page's {@link ContentSPUViewModel}). A full guide brings its contents along;
 * else they are loaded from its sale centre.
 */
public class SaleGuideViewModel extends ViewModel {

    private final MutableLiveData<SaleContent> saleContent = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GuideCenter.SaleGuide saleGuide;
    private ContentSPUViewModel contentSPUViewModel;
    private boolean loading;

    public void setSaleGuide(GuideCenter.SaleGuide saleGuide) {
        this.saleGuide = saleGuide;
        if (saleGuide instanceof FullGuideCenter.SaleGuide) {
            show(((FullGuideCenter.SaleGuide) saleGuide).getSaleContents());
        }
    }

    public GuideCenter.SaleGuide getSaleGuide() {
        return saleGuide;
    }

    public ContentSPUViewModel getContentSPUViewModel() {
        return contentSPUViewModel;
    }

    public void setContentSPUViewModel(ContentSPUViewModel contentSPUViewModel) {
        this.contentSPUViewModel = contentSPUViewModel;
        if (saleContent.getValue() != null) {
            contentSPUViewModel.setContentSPUDetail(saleContent.getValue().getContentSPUDetail());
        }
    }

    /** The shown content; with load, its sale centre's contents are fetched unless they are there. */
    public LiveData<SaleContent> getSaleContent(boolean load) {
        if (load && saleContent.getValue() == null && !loading && saleGuide != null && saleGuide.getSaleCenter() != null) {
            loading = true;
            disposables.add(SaleCenterApi.getService().getSaleContents(saleGuide.getSaleCenter().getId())
                    .subscribe(rsp -> {
                        loading = false;
                        show(rsp.getData());
                    }, e -> loading = false));
        }
        return saleContent;
    }

    private void show(List<SaleContent> contents) {
        if (CollectionUtils.isEmpty(contents)) {
            return;
        }
        saleContent.setValue(contents.get(0));
        if (contentSPUViewModel != null) {
            contentSPUViewModel.setContentSPUDetail(contents.get(0).getContentSPUDetail());
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
