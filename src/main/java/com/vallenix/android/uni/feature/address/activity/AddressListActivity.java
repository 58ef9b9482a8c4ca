/*
 * Shows the user's addresses in a list where they can be edited, deleted and added, or, in select
 * mode, picked and handed back to the caller. onCreate copies the routed mode and addressId into
 * pageMode and selectedId and wires up the list, the context menu, the title bar and the add row.
 * onResume reloads the list from AddressListApi each time the screen resumes. pageMode and
 * selectedId are the shared state: syncSelection pushes them into the adapter and into each
 * Address's selected flag, and onBackPressed turns them into the activity result.
 */
package com.vallenix.android.uni.feature.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.address.api.AddressDeleteApi;
import com.vallenix.android.uni.feature.address.api.AddressListApi;
import com.vallenix.android.uni.feature.address.data.Address;
import com.vallenix.android.uni.feature.address.ui.AddressItemView;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.ui.profile.ProfileItem;

import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.BaseListAdapter;
import unnamed.EventLogger;

@Route("/user/address/list")
public class AddressListActivity extends BaseActivity {
    /**
     * 编辑模式
     */
    public static final int MODE_EDIT = 1;
    /**
     * 选择模式
     */
    public static final int MODE_SELECT = 2;

    /**
     * Mode requested through the route, expected to be MODE_EDIT or MODE_SELECT; it is read only
     * once, in onCreate.
     */
    @RequestParam
    private int mode;
    /**
     * Current mode; overwritten from mode in onCreate and then flipped by the title bar's right
     * button.
     */
    int pageMode = MODE_EDIT;
    /**
     * 是否可以选择
     */
    int selectable = CAN_NOT_SELECT;
    /**
     * 是否可以选择
     */
    public static final int CAN_SELECT = 2;
    /**
     * 不是可以选择
     */
    public static final int CAN_NOT_SELECT = 1;

    /**
     * 空地址的id
     */
    private int emptyId = -1;
    /**
     * Id of the address the caller wants preselected; onCreate copies it into selectedId.
     */
    @RequestParam
    private int addressId;
    @ViewId(R.id.address_list)
    ListView listView;
    /**
     * Created in onCreate with an empty list and refilled on each successful load in onResume.
     */
    AddressAdapter adapter;
    @ViewId(com.live.puzzle.R.id.title_bar)
    BackAndFinishBar titleBar;
    /**
     * 最后选中的地址
     */
    int selectedId = emptyId;
    /**
     * Row that opens the editor for a new address.
     */
    @ViewId(R.id.address_list_add)
    ProfileItem addAdressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request params are read only after super.onCreate returns; from here on only
        // pageMode and selectedId are used.
        pageMode = mode;
        selectedId = addressId;
        // selectable starts at CAN_NOT_SELECT, so unless it is changed the right button is hidden
        // and onFinish cannot switch edit mode into select mode.
        if (selectable == CAN_NOT_SELECT) {
            titleBar.getRightView().setVisibility(View.GONE);
        }
        adapter = new AddressAdapter(getBaseContext());
        // Starting with an empty list lets the adapter be attached before the first load finishes.
        adapter.setItems(new ArrayList<Address>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Address address = adapter.getItem(position);
                // In edit mode a tap opens the editor for that address. In select mode it records
                // the id, redraws the check marks and calls onBackPressed, which returns the
                // chosen address at once.
                if (MODE_EDIT == pageMode) {
                    ActivityUtils.toAddressEdit(getActivity(), 2, address, 10);
                    EventLogger.getInstance().logEvent(getBaseContext(), "fb_address_edit");
                } else {
                    selectedId = address.getId();
                    syncSelection();
                    onBackPressed();
                }
            }
        });
        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (MODE_EDIT == pageMode) {
                    // Item id 6 is the id onContextItemSelected tests for; in select mode no item
                    // is added, so the menu stays empty.
                    menu.add(0, 6, 0, "删除");
                }
            }
        });
        // 添加标题栏信息
        titleBar.setDelegate(new BackAndFinishBar.FinishListener() {
            @Override
            public void onFinish() {
                // The right button toggles the mode: select mode always goes back to edit mode,
                // while edit mode goes to select mode only when selectable is CAN_SELECT. Both
                // paths redraw the title and the rows.
                if (pageMode == MODE_SELECT) {
                    pageMode = MODE_EDIT;
                    refreshTitleBar();
                    syncSelection();
                    EventLogger.getInstance().logEvent(getBaseContext(), "address_manage");
                    return;
                }
                if (CAN_SELECT == selectable && MODE_EDIT == pageMode) {
                    pageMode = MODE_SELECT;
                    refreshTitleBar();
                    syncSelection();
                    EventLogger.getInstance().logEvent(getBaseContext(), "fb_address_manage_select");
                }
            }
        });
        addAdressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the edit path, no existing address is passed, so the editor opens for a
                // new one.
                ActivityUtils.toAddressEdit((Activity) getActivity(), 1, (Address) null, 10);
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_address_manage_new");
            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.address_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTitleBar();
        // The list is fetched again on every resume, so changes made in the editor show up on
        // return; the loading dialog is dismissed in onFinish.
        dialogManager.show(LoadingDataDialog.class, null);
        new AddressListApi() {
            // 分别刷新ui
            @Override
            protected void onSuccess(Object arrayList) {
                AddressListApi.ApiResult addresses = (AddressListApi.ApiResult) arrayList;
                super.onSuccess(addresses);
                // Clearing first replaces the rows instead of appending duplicates. The new
                // Address objects come from the response, so syncSelection has to set their
                // selected flag again from selectedId.
                adapter.clear();
                adapter.appendItems(addresses.getAddresses());
                syncSelection();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dialogManager.dismiss(LoadingDataDialog.class);
            }
        }.call(getActivity());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        // Guards against a position past the end, for example when the list was reloaded with
        // fewer rows while the menu was open.
        if (position >= listView.getCount()) {
            return false;
        }
        Address address = adapter.getItem(position);
        if (item.getItemId() == 6) {
            delete(address.getId());
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 按下回退键的时候，如果是选择模式，需要返回已经选中的地址
     */
    @Override
    public void onBackPressed() {
        // Select mode searches the current rows for selectedId and also notes whether any row has
        // emptyId (-1) as its id. Example: selectedId 5 with row ids 3 and 4 finds no match and no
        // -1 row, so the result code is 1000. If one of the rows had id -1 instead, the result is
        // RESULT_CANCELED. A row with id 5 is returned under the "address" extra with RESULT_OK.
        if (MODE_SELECT == pageMode) {
            // 检测选中的地址是否在现有列表中
            Address selectedAddress = null;
            boolean isEmptyAddress = true;
            for (Address addr : adapter.getItems()) {
                if (selectedId == addr.getId()) {
                    selectedAddress = addr;
                }
                if (emptyId == addr.getId()) {
                    isEmptyAddress = false;
                }
            }
            // 如果选中的地址在现有列表中，intent带回地址；否则带回的为空
            if (selectedAddress != null) {
                Intent intent = new Intent();
                intent.putExtra("address", selectedAddress);
                setResult(RESULT_OK, intent);
            } else if (isEmptyAddress) {
                setResult(1000);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
        // In edit mode only the default back handling runs.
        super.onBackPressed();
    }

    /**
     * Progress dialog that delete shows while its request runs.
     */
    public static class DeleteDialog extends FbProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(com.easemob.helpdeskdemo.R.string.deleting);
        }
    }

    /**
     * 刷新标题栏
     */
    final void refreshTitleBar() {
        // Select mode shows the select title with a manage button and makes sure the left view is
        // visible; edit mode shows the manager title with a cancel button.
        if (MODE_SELECT == pageMode) {
            titleBar.setTitle(R.string.address_select_title);
            titleBar.setRightText(getString(R.string.address_manager));
            if (titleBar.getLeftView().getVisibility() == View.GONE) {
                titleBar.getLeftView().setVisibility(View.VISIBLE);
            }
        } else {
            titleBar.setTitle(R.string.address_manager_title);
            titleBar.setRightText(getString(R.string.address_manager_cancel));
            if (titleBar.getRightView().getVisibility() == View.VISIBLE) {
                titleBar.getLeftView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据模式和选中状态更新地址显示
     */
    final void syncSelection() {
        // Each row is marked selected exactly when its id equals selectedId. Example: selectedId 7
        // with row ids 3 and 7 marks only the second row; selectedId -1 marks none unless a row
        // has id -1.
        adapter.mode = pageMode;
        for (int i = 0; i < adapter.getItemCount(); ++i) {
            if (adapter.getItem(i).getId() == selectedId) {
                adapter.getItem(i).setIsSelected(true);
            } else {
                adapter.getItem(i).setIsSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Binds each Address to an AddressItemView; mode is copied from pageMode by syncSelection and
     * decides which action icon each row shows.
     */
    public static final class AddressAdapter extends BaseListAdapter<Address> {
        int mode;

        public AddressAdapter(Context context) {
            super(context);
        }

        @Override
        protected final int getItemLayoutId() {
            // No layout resource is given because newView builds the row view in code.
            return 0;
        }

        @Override
        protected final View newView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return new AddressItemView(context);
        }

        @Override
        protected final void bindView(int position, View view) {
            AddressItemView addressItemView = (AddressItemView) view;
            Address address = getItem(position);
            int mode = this.mode;
            addressItemView.nameView.setText(address.getName());
            addressItemView.phoneView.setText(address.getPhone());
            TextView textView = addressItemView.addressView;
            CharSequence fullyAddress;
            if (address.isDefaultAddress()) {
                String string = "[默认]" + address.getFullyAddress();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                // The span covers only the prefix: "[默认]".length() is 4, so characters 0 to 3 turn
                // yellow and the address text keeps its normal colour.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(
                                addressItemView.getResources().getColor(com.easemob.helpdeskdemo.R.color.text_yellow))
                        , 0, "[默认]".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                fullyAddress = spannableStringBuilder;
            } else {
                fullyAddress = address.getFullyAddress();
            }
            textView.setText(fullyAddress);
            // Edit mode shows the edit icon on every row. Select mode shows a check only on the
            // selected row and makes the other icons INVISIBLE, which keeps their space so the
            // rows stay aligned.
            if (AddressListActivity.MODE_EDIT == mode) {
                addressItemView.actionImageView.setVisibility(View.VISIBLE);
                addressItemView.actionImageView.setImageResource(R.drawable.edit);
            } else if (address.isSelected()) {
                addressItemView.actionImageView.setVisibility(View.VISIBLE);
                addressItemView.actionImageView.setImageResource(R.drawable.checkbox_checked);
            } else {
                addressItemView.actionImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 删除地址
     *
     * @param id 删除的地址id
     */
    private void delete(final int id) {
        // 显示弹出框
        dialogManager.show(DeleteDialog.class, null);
        // On success the dialog is closed and the first row with this id is removed; the break
        // leaves the loop right after the removal, so iteration does not go on over the changed
        // list. On failure the dialog is closed, a toast reports it and the list stays as it was.
        new AddressDeleteApi(id) {
            @Override
            protected void onSuccess(Void datas) {
                super.onSuccess(datas);
                dialogManager.dismiss(DeleteDialog.class);
                // 在列表中删除该地址
                for (Address addr : adapter.getItems()) {
                    if (addr.getId() == id) {
                        adapter.removeItem(addr);
                        break;
                    }
                }
                // Redraws the rows; if the removed row was the selected one, no row stays marked.
                syncSelection();
            }

            @Override
            protected void onFailed(ApiException error) {
                super.onFailed(error);
                dialogManager.dismiss(DeleteDialog.class);
                Toast.makeText(getActivity(), R.string.delete_fail, Toast.LENGTH_SHORT).show();
            }
        }.call(getActivity());
    }
}
