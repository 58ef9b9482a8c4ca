package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.notification_center.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 用于对 <code>ConstraintLayout</code> 布局的控件创建下拉窗， 使之在控件下显示
 * 限定 context 必须是个 <code>ConstraintLayout</code>
 * 使用 <code>ConstraintSet</code> 来定位下拉窗布局
 * 
 * @param <D> 下拉列表的适配器项数据类型
 */
public class SpinnerPopup<D extends Named> {

    /**
     * 下拉列表的事件回调
     *
     * @param <D> 适配器项数据类型
     */
    public interface SpinnerListener<D> {

        /**
         * 当选中了一条下拉记录
         */
        void onSelected(D d);

        /**
         * 下拉窗关闭
         */
        void onDismiss();
    }

    /**
     * 下拉控件外层容器
     */
    public View container = null;

    public SpinnerAdapter<D> adapter = null;
    public SpinnerListener<D> listener;

    /**
     * 创建下拉控件，使用 <code>ConstraintSet</code> 定位显示到下拉的锚点位置 ，
     * 下拉列表只允许显示在 <code>anchor</code> 位置下方
     */
    public SpinnerPopup(@NonNull ConstraintLayout container, @NonNull View anchor,
            @NonNull SpinnerListener<D> listener) {
        // The panel is inflated without attaching, then added to the container before
        // set.applyTo(container) runs, so its id is present when the constraint set is applied.
        this.listener = listener;
        this.container = LayoutInflater.from(container.getContext())
                .inflate(R.layout.nc_spinner_container, container, false);

        ConstraintSet set = new ConstraintSet();
        set.clone(container);
        // 下拉窗布局用 ConstraintSet 定位，靠近控件下方显示 (3 top, 4 bottom, 6 start, 7 end, 0 parent)
        set.connect(this.container.getId(), 3, anchor.getId(), 4);
        set.connect(this.container.getId(), 4, 0, 4);
        set.connect(this.container.getId(), 6, 0, 6);
        set.connect(this.container.getId(), 7, 0, 7);
        // The panel starts hidden. It is shown only through setPanelVisibility.
        this.container.setVisibility(View.GONE);
        container.addView(this.container, this.container.getLayoutParams());
        set.applyTo(container);

        RecyclerView recyclerView = this.container.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SpinnerAdapter<>(listener);
        recyclerView.setAdapter(adapter);

        // A tap on the panel's outer area hides it, and this also fires onDismiss.
        this.container.setOnClickListener(v -> {
            setPanelVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 设置下拉列表的数据
     */
    public void setItems(List<D> items) {
        // The adapter is created in the constructor, so it is never null here.
        adapter.setItems(items);
    }

    /**
     * 设置下拉窗显示隐藏
     * 
     * @param visibility {@link View#GONE}/{@link View#VISIBLE}，显示或者隐藏下拉窗
     */
    public void setPanelVisibility(int visibility) {
        container.setVisibility(visibility);
        // onDismiss fires on every GONE or INVISIBLE call, even if the panel was already hidden.
        if (listener != null && (visibility == View.GONE || visibility == View.INVISIBLE)) {
            // 下拉窗不可见时回调事件
            listener.onDismiss();
        }
    }
}
