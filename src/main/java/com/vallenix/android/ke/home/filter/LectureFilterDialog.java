/*
 * Lets the user pick lecture filters in four categories, showing one category at a time as a
 * three-column grid under its tab. Choices are written straight into the FilterItem objects of the
 * FilterData passed in, so submit hands that same object to the listener and closes the dialog.
 * Reset chooses the all option in every category and redraws the current one. choose keeps each
 * category consistent, so the all option is selected exactly when no other option is.
 */
package com.vallenix.android.ke.home.filter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.servant.R;

import java.util.List;

import unnamed.BaseDialog;

public class LectureFilterDialog extends BaseDialog {
    public enum FilterType {
        COURSE,
        TEACHING_TYPE,
        PRICE,
        AGREEMENT
    }

    @BindView
    public RecyclerView recyclerView;
    @BindView
    public View resetBtn;
    @BindView
    public View submitBtn;
    @BindView
    public View filterContainer;
    @BindView
    public TextView catCourse;
    @BindView
    public TextView catTeaching;
    @BindView
    public TextView catPrice;
    @BindView
    public TextView catAgreement;

    protected LectureFilterDialog() {
        super(null, null, null);
    }

    /** Hears the filter the user submits. */
    public interface OnSubmitListener {
        void onSubmit(FilterData filter);
    }

    private FilterData filterData;
    private OnSubmitListener submitListener;
    /**
     * The category on screen; onCreate starts with it and reset redraws it.
     */
    private FilterType current = FilterType.COURSE;

    public LectureFilterDialog(Context context, DialogManager dialogManager, FilterData filterData,
                               OnSubmitListener submitListener) {
        super(context, dialogManager, null);
        this.filterData = filterData;
        this.submitListener = submitListener;
    }

    /**
     * One category at a time (its tab chosen above the list); reset chooses "all" in every
     * category, submit hands the choice on and closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ke_lecture_filter_dialog);
        // Views must be bound before any listener is set or show is called, since both use the
        // bound fields.
        ButterKnife.bind(this, (Dialog) this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        catCourse.setOnClickListener(v -> show(FilterType.COURSE));
        catTeaching.setOnClickListener(v -> show(FilterType.TEACHING_TYPE));
        catPrice.setOnClickListener(v -> show(FilterType.PRICE));
        catAgreement.setOnClickListener(v -> show(FilterType.AGREEMENT));
        resetBtn.setOnClickListener(v -> {
            for (FilterType type : FilterType.values()) {
                for (FilterData.FilterItem item : items(type)) {
                    item.setSelect(item.isAll());
                }
            }
            show(current);
        });
        submitBtn.setOnClickListener(v -> {
            submitListener.onSubmit(filterData);
            dismiss();
        });
        show(current);
    }

    private List<FilterData.FilterItem> items(FilterType type) {
        List<FilterData.FilterItem> items;
        switch (type) {
            case TEACHING_TYPE:
                items = filterData.getTeachChannelTypes();
                break;
            case PRICE:
                items = filterData.getPriceTypes();
                break;
            case AGREEMENT:
                items = filterData.getAgreementTypes();
                break;
            default:
                items = filterData.getLectureTypes();
                break;
        }
        // A missing list shows as an empty grid and is skipped by reset instead of failing. COURSE
        // falls to the default branch and reads lectureTypes.
        return items == null ? java.util.Collections.emptyList() : items;
    }

    private void show(FilterType type) {
        current = type;
        catCourse.setSelected(type == FilterType.COURSE);
        catTeaching.setSelected(type == FilterType.TEACHING_TYPE);
        catPrice.setSelected(type == FilterType.PRICE);
        catAgreement.setSelected(type == FilterType.AGREEMENT);
        List<FilterData.FilterItem> items = items(type);
        // A new adapter is set on each switch so the grid always reads the list of the category
        // now chosen.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ke_lecture_filter_item, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FilterData.FilterItem item = items.get(position);
                TextView view = (TextView) holder.itemView;
                view.setText(item.getName());
                view.setSelected(item.isSelect());
                view.setOnClickListener(v -> {
                    // notifyDataSetChanged follows because choose can change several rows,
                    // including the all option.
                    choose(items, item);
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /**
     * "All" clears the category's other choices; another item toggles, and "all" is chosen exactly
     * when nothing else is.
     */
    static void choose(List<FilterData.FilterItem> items, FilterData.FilterItem item) {
        // Example with All, A and B where only All is chosen: tapping A selects A, any becomes
        // true and All is cleared. Tapping A again clears it, any stays false and All is chosen
        // again. Tapping All clears A and B. An empty list changes nothing.
        boolean any = false;
        for (FilterData.FilterItem other : items) {
            if (item.isAll()) {
                other.setSelect(other.isAll());
            } else if (other == item) {
                other.setSelect(!other.isSelect());
            }
            any |= !other.isAll() && other.isSelect();
        }
        // A second pass is needed because the all option may come before the item that sets any.
        for (FilterData.FilterItem other : items) {
            if (other.isAll()) {
                other.setSelect(!any);
            }
        }
    }
}
