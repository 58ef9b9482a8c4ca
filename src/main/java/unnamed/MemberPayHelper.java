package unnamed;

import com.vallenix.android.business.salecenter.SaleCenterApi;
import com.vallenix.android.business.salecenter.data.SaleContent;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/** A buy sheet's content for a membership: the products of the member sale centre of a course set. */
public class MemberPayHelper extends DefaultPayHelper {
    private final String courseSet;
    private final int memberSaleCenterId;

    public MemberPayHelper(String courseSet, int memberSaleCenterId) {
        this.courseSet = courseSet;
        this.memberSaleCenterId = memberSaleCenterId;
    }

    @Override
    protected Observable<List<SaleContent>> loadProducts() {
        return SaleCenterApi.getService().getSaleContents(memberSaleCenterId)
                .map(rsp -> rsp.isSuccess() && rsp.getData() != null ? rsp.getData() : Collections.<SaleContent>emptyList());
    }

    @Override
    public void logEvent(long eventId) {
        EventLogger.logEvent(eventId, "courseSet", courseSet, "saleCenterId", memberSaleCenterId);
    }
}
