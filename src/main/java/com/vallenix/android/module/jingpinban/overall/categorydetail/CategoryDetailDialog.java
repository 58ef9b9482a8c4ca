/*
 * Shows a dialog with chart data for one category id. onCreate inflates the layout, binds the
 * close view and the chart view, and builds an adapter from the injected factory. That adapter
 * reports updates through a callback. The callback rebinds the chart header according to the
 * runtime type of the chart data, then forwards the data to an updater that is created after the
 * chart view is set up. Tapping the root content or the close view dismisses the dialog and
 * reports the click to the analytics helper.
 */
package com.vallenix.android.module.jingpinban.overall.categorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.overall.categorychat.CategoryChatView;
import com.vallenix.android.module.jingpinban.overall.categorychat.OverallChartUtils;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChat;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChatRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.BaseDialog;
import java.util.function.Consumer;
import unnamed.LongPairFunction;
import unnamed.ViewHelper;

public class CategoryDetailDialog extends BaseDialog {
    @BindView(R.id.close)
    public View close;
    @BindView(R.id.category_chat_view)
    public CategoryChatView categoryChatView;
    public final long categoryId;
    /**
     * Called once in onCreate with the chart view and the update callback built there; the adapter
     * it returns is handed to CategoryChatView.setup.
     */
    public final LongPairFunction<CategoryChatView, Consumer<CategoryPosWithChatRsp>, RecyclerView.Adapter<RecyclerView.ViewHolder>> adapterFactory;
    public final Consumer<RecyclerView> recyclerConfigurer;
    public final int columnCount;

    /**
     * Builds the adapter with CategoryChatView.createAdapter from overall, firstChat and the fixed
     * value 2; the lambda ignores the chat view it is given.
     */
    public CategoryDetailDialog(@NonNull FbActivity activity, long category, Overall overall, CategoryPosWithChat firstChat) {
        this(
                activity,
                category,
                (chatView, onUpdateEvent) -> CategoryChatView.createAdapter(overall, 2, firstChat, onUpdateEvent),
                CategoryChatView::configureRecyclerView,
                R.layout.jpb_chart_group_view
        );
    }

    public CategoryDetailDialog(@NonNull FbActivity activity, long categoryId, LongPairFunction<CategoryChatView, Consumer<CategoryPosWithChatRsp>, RecyclerView.Adapter<RecyclerView.ViewHolder>> factory, Consumer<RecyclerView> recyclerConfigurer, int columnCount) {
        super(activity, activity.getDialogManager(), null);
        this.categoryId = categoryId;
        this.adapterFactory = factory;
        this.recyclerConfigurer = recyclerConfigurer;
        this.columnCount = columnCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.jpb_overall_category_detail_dialog, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        ViewHelper viewHolderHelper = new ViewHelper(categoryChatView);
        // A mutable holder that the callback lambda can capture. It stays empty until the updater
        // is created after setup, so an update delivered before then only rebinds the header and
        // skips the updater.
        final AtomicReference<CategoryChatView.ChartUpdater> disposableContainer = new AtomicReference<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapterFactory.apply(categoryChatView, rsp -> {
            Object chatData = rsp.categoryPosWithChat.chatData;
            // Any other data type skips the header rebind but is still passed to the updater
            // below.
            if(chatData instanceof OverallChartUtils.OverallChartData) {
                OverallChartUtils.bindChartData(viewHolderHelper, (OverallChartUtils.OverallChartData) chatData);
            } else if(chatData instanceof Overall.UserInterviewAbilityStat) {
                OverallChartUtils.bindInterviewAbilityStat(viewHolderHelper, (Overall.UserInterviewAbilityStat) chatData);
            }
            if(disposableContainer.get() != null) {
                disposableContainer.get().update(chatData, categoryId);
            }
        });
        // setup runs before createUpdater, so the holder is filled only once the adapter and
        // recycler configuration are in place.
        categoryChatView.setup(2, adapter, recyclerConfigurer, columnCount);
        disposableContainer.set(categoryChatView.createUpdater(categoryId));

        // A tap anywhere on the root content closes the dialog; the click is tracked after
        // dismiss.
        contentView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        close.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
