/*
 * Screen for adding or editing a postal address. onCreate loads the province list from CityLogic
 * and closes the screen if it is empty. It then wires three cascading spinners, so picking a
 * province reloads the cities and counties, and picking a city reloads the counties. Each pick is
 * written back into the shared address object. On save, the name and phone are checked, the chosen
 * places are copied in only when their type matches their level, and the address is sent through
 * AddressAddApi in mode 1 or AddressUpdateApi otherwise. Mode 2 also offers delete in the title
 * bar.
 */
package com.vallenix.android.uni.feature.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import unnamed.StringUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.uni.feature.address.api.AddressAddApi;
import com.vallenix.android.uni.feature.address.api.AddressDeleteApi;
import com.vallenix.android.uni.feature.address.api.AddressUpdateApi;
import com.vallenix.android.uni.feature.address.data.Address;
import com.vallenix.android.uni.logic.CityLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.table.Place;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLogger;
import unnamed.ToastUtils;

@Route("/user/address/edit")
public class AddressEditActivity extends BaseActivity {
    /**
     * Result code set by delete() on success; it differs from RESULT_OK so the caller can tell a
     * deletion from a save.
     */
    private static final int ON_DELETE_ADDRESS = 1000;

    /**
     * Supplied by the router and may be absent; onCreate replaces null with a fresh Address before
     * any listener or load method reads it.
     */
    @RequestParam
    Address address;
    @ViewId(R.id.address_item_street)
    EditText streetView;
    @ViewId(R.id.address_item_name)
    EditText nameView;
    @ViewId(R.id.address_item_phone)
    EditText phoneView;
    @ViewId(R.id.addressProvince)
    private Spinner provinceSelectView;
    @ViewId(R.id.addressCity)
    private Spinner citySelectView;
    @ViewId(R.id.addressCountry)
    private Spinner countrySelectView;
    @ViewId(R.id.address_submit)
    private View saveBtn;
    @ViewId(com.live.puzzle.R.id.title_bar)
    private BackAndFinishBar titleBar;
    /**
     * Current spinner picks. The listeners and load methods keep them in step with the address
     * fields, and save re-checks their type before copying them.
     */
    Place selectedProvince;
    Place selectedCity;
    Place selectedCounty;
    /**
     * Each list is parallel to its adapter: a spinner position indexes straight into these lists,
     * so an adapter's names must be rebuilt whenever its list is replaced.
     */
    List<Place> provinces = new ArrayList();
    List<Place> cities = new ArrayList();
    List<Place> counties = new ArrayList();
    /**
     * While true, the spinner listeners ignore selection callbacks so that the programmatic
     * setSelection calls in setup do not overwrite the address; only the county listener clears
     * it.
     */
    boolean initializing = true;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> countryAdapter;
    /**
     * 1 means add and is the default when the router passes nothing; any other value saves through
     * update, and 2 also enables delete.
     */
    @RequestParam
    int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (address == null) {
            address = new Address();
        }
        List<Place> places = CityLogic.getInstance().getProvinces();
        // A null or empty list ends the screen here, before any spinner setup, because loadCities
        // falls back to provinces.get(0) and needs at least one entry.
        boolean ok = places != null && !places.isEmpty();
        if (!ok) {
            ToastUtils.show("获取地区列表失败");
        }
        if (!ok) {
            finish();
        } else {
            titleBar.setDelegate(new BackAndFinishBar.BackAndFinishBarDelegate() {
                @Override
                public void onRightClick() {
                    // The delete action only fires in mode 2, matching the right view that is
                    // shown further down only outside mode 1.
                    if (2 == mode) {
                        delete();
                        EventLogger.getInstance().onEvent(getBaseContext(), "fb_address_edit_delete");
                    }
                }
            });
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation short-circuits: an empty name is checked first, then the phone
                    // through RegUtils. The first failing field gets focus, and checkOk stays
                    // false so the single toast below is shown.
                    boolean checkOk = (!nameView.getEditableText().toString().isEmpty());
                    if (!checkOk) {
                        nameView.requestFocus();
                    } else {
                        checkOk = RegUtils.isPhoneNumberValid(phoneView.getEditableText().toString());
                        if (!checkOk) {
                            phoneView.requestFocus();
                        } else {
                            if (address == null) {
                                address = new Address();
                            }

                            // A place is stored only if its type matches its level (1 province, 2
                            // city, 3 county). Example: a province with no cities makes loadCities
                            // use the province itself as the only city. selectedCity then has type
                            // 1, so the city is saved as null instead of repeating the province
                            // name.
                            if (selectedProvince != null && selectedProvince.getType() == 1) {
                                address.setProvince(selectedProvince.getName());
                            } else {
                                address.setProvince(null);
                            }

                            if (selectedCity != null && selectedCity.getType() == 2) {
                                address.setCity(selectedCity.getName());
                            } else {
                                address.setCity(null);
                            }

                            if (selectedCounty != null && selectedCounty.getType() == 3) {
                                address.setCounty(selectedCounty.getName());
                            } else {
                                address.setCounty(null);
                            }

                            // The user id, name, phone and street are read at save time, so edits
                            // typed after the last spinner change are included.
                            address.setUserId(UserLogic.getInstance().getUserIdNotException());
                            address.setName(nameView.getEditableText().toString());
                            address.setPhone(phoneView.getEditableText().toString());
                            address.setAddress(streetView.getEditableText().toString());
                        }
                    }

                    if (!checkOk) {
                        Toast.makeText(getActivity(), R.string.address_edit_illegal, Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog is shown before the request and dismissed in
                        // onFinish, which both callbacks reach.
                        dialogManager.show(SaveDialog.class, null);
                        if (1 == mode) {
                            new AddressAddApi(address, new FbEmptyConst.ApiEmptyCallback<AddressAddApi.ApiResult>() {
                                @Override
                                public void onSuccess(AddressAddApi.ApiResult apiResult) {
                                    super.onSuccess(apiResult);
                                    // On add, the returned Address replaces the local one, so the
                                    // result Intent carries what the server returned rather than
                                    // what was sent. Null data shows the error message, and
                                    // showToast falls back to the generic save failure when that
                                    // message is empty.
                                    if (apiResult.getData() != null) {
                                        address = apiResult.getData();
                                        Toast.makeText(getActivity(), R.string.save_succ, Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        intent.putExtra("address", address);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else {
                                        showToast(apiResult.getErrorMessage());
                                    }
                                }

                                @Override
                                public void onFailed(ApiException e) {
                                    super.onFailed(e);
                                    showToast(getString(R.string.save_fail));
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dialogManager.dismiss(SaveDialog.class);
                                }
                            }).call(getActivity());
                        } else {
                            // The update returns no body, so the locally edited address is what
                            // goes back to the caller.
                            new AddressUpdateApi(address, new FbEmptyConst.ApiEmptyCallback<Void>() {
                                @Override
                                public void onSuccess(Void rsp) {
                                    super.onSuccess(rsp);
                                    Toast.makeText(getActivity(), R.string.save_succ, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.putExtra("address", address);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void onFailed(ApiException e) {
                                    super.onFailed(e);
                                    showToast(getString(R.string.save_fail));
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dialogManager.dismiss(SaveDialog.class);
                                }
                            }).call(getActivity());
                        }
                    }

                    // Both events are logged on every tap of save, including taps that fail
                    // validation.
                    EventLogger.getInstance().onEvent(getBaseContext(), "fb_address_edit_save");
                    EventLogger.getInstance().onPageEvent("lecture_address_page", "save", "");
                }
            });

            provinces = CityLogic.getInstance().getProvinces();
            ArrayList<String> provinceNames = getPlaceNames(provinces);
            // Adapters hold only display names; positions from the listeners are mapped back to
            // Place objects through the parallel lists.
            provinceAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item);
            provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceAdapter.addAll(provinceNames);
            provinceSelectView.setAdapter(provinceAdapter);
            provinceSelectView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                    if (!initializing) {
                        // Order matters: loadCities writes the new city into the address, and
                        // loadCounties then looks that city up by name.
                        selectedProvince = provinces.get(position);
                        address.setProvince(selectedProvince.getName());
                        loadCities();
                        loadCounties();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Cities and counties start empty and are filled only by loadCities and loadCounties.
            cities = new ArrayList();
            cityAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySelectView.setAdapter(cityAdapter);
            citySelectView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                    if (!initializing) {
                        selectedCity = cities.get(position);
                        address.setCity(selectedCity.getName());
                        loadCounties();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            counties = new ArrayList();
            countryAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item);
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySelectView.setAdapter(countryAdapter);
            countrySelectView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                    if (!initializing) {
                        selectedCounty = counties.get(position);
                        address.setCounty(selectedCounty.getName());
                    }
                    // 首次回调只结束初始化，之后的选择才写回地址
                    initializing = false;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The delete entry is hidden in add mode, so an address without an id cannot reach
            // delete() from the title bar.
            if (1 == mode) {
                titleBar.getRightView().setVisibility(View.GONE);
            } else {
                titleBar.getRightView().setVisibility(View.VISIBLE);
            }

            if (address != null) {
                // mode 为 2 时标题栏提供删除
                if (2 == mode) {
                    titleBar.setRightText(getString(com.vallenix.pdfrender.R.string.delete));
                    titleBar.setDelegate(new BackAndFinishBar.BackAndFinishBarDelegate() {
                        @Override
                        public void onRightClick() {
                            delete();
                            EventLogger.getInstance().onEvent(getBaseContext(), "fb_address_edit_delete");
                        }
                    });
                }
                // For a new address these fields show whatever the empty Address returns for name,
                // phone and street.
                nameView.setText(address.getName());
                phoneView.setText(address.getPhone());
                streetView.setText(address.getAddress());
                // Because indexOfPlace returns 0 on no match, an unknown or empty province selects
                // the first one. The following setProvince then rewrites the address to the list's
                // spelling, for example a stored "beijing" becomes "Beijing".
                int selectNum = indexOfPlace(provinces, address.getProvince());
                provinceSelectView.setSelection(selectNum);
                selectedProvince = provinces.get(selectNum);
                address.setProvince(selectedProvince.getName());
                loadCities();
                loadCounties();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_edit;
    }

    /**
     * Finds the province by type 1 and the current name, or falls back to the first province. It
     * fetches that province's cities and rebuilds the city adapter, then selects the matching city
     * or index 0 and writes its name back. A null city list becomes empty, and an empty one gets
     * the province itself as its only entry. This keeps the spinner non-empty and
     * cities.get(selectNum) always in range.
     */
    void loadCities() {
        Place province2 = CityLogic.getInstance().getPlace(1, address.getProvince());
        if (province2 == null) {
            province2 = provinces.get(0);
        }
        cities = CityLogic.getInstance().getCities(province2.getId());
        if (cities == null) {
            cities = new ArrayList();
        }
        if (cities.size() == 0) {
            cities.add(province2);
        }
        cityAdapter.clear();
        cityAdapter.addAll(getPlaceNames(cities));
        cityAdapter.notifyDataSetChanged();
        int selectNum = indexOfPlace(cities, address.getCity());
        citySelectView.setSelection(selectNum);
        selectedCity = cities.get(selectNum);
        address.setCity(selectedCity.getName());
    }

    /**
     * Same pattern one level down: it looks up the city by type 2 and falls back to cities.get(0),
     * so loadCities must have filled cities first. With no counties, the city itself becomes the
     * only entry, and save then stores the county as null because its type is 2.
     */
    void loadCounties() {
        Place city = CityLogic.getInstance().getPlace(2, address.getCity());
        if (city == null) {
            city = cities.get(0);
        }
        counties = CityLogic.getInstance().getCountries(city.getId());
        if (counties == null) {
            counties = new ArrayList();
        }
        if (counties.size() == 0) {
            counties.add(city);
        }
        countryAdapter.clear();
        countryAdapter.addAll(getPlaceNames(counties));
        countryAdapter.notifyDataSetChanged();
        int selectNum = indexOfPlace(counties, address.getCounty());
        countrySelectView.setSelection(selectNum);
        selectedCounty = counties.get(selectNum);
        address.setCounty(selectedCounty.getName());
    }

    /**
     * Case-insensitive match by name; it returns 0 both for no match and for a name rejected by
     * StringUtils.isEmpty. For example, "beijing" matches "Beijing", while an unknown name selects the
     * first entry.
     */
    private static int indexOfPlace(List<Place> places, String name) {
        int i;
        if (!StringUtils.isEmpty(name)) {
            for (i = 0; i < places.size(); i++) {
                if (places.get(i).getName().equalsIgnoreCase(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Names are added in list order, so spinner positions line up with indexes into the Place
     * list.
     */
    private static ArrayList<String> getPlaceNames(final List<Place> p) {
        final ArrayList<String> names = new ArrayList<String>();
        for (final Place place : p) {
            names.add(place.getName());
        }
        return names;
    }

    /**
     * The dialog manager shows and dismisses this progress dialog by its class, so only its
     * message needs defining here.
     */
    public static class SaveDialog extends FbProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.saving);
        }
    }

    /**
     * The message comes from a string resource in another module's R class, not from the
     * activity's own R.
     */
    public static class DeleteDialog extends FbProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(com.easemob.helpdeskdemo.R.string.deleting);
        }
    }

    /**
     * This posts the delete by id. With no onFinish override, each outcome
     * dismisses the dialog itself. Success returns ON_DELETE_ADDRESS, and failure keeps the screen
     * open.
     */
    final void delete() {
        dialogManager.show(DeleteDialog.class, null);
        new AddressDeleteApi(address.getId()) {
            protected void onSuccess(Void data) {
                super.onSuccess(data);
                dialogManager.dismiss(DeleteDialog.class);
                // No data Intent is attached; the result code alone signals the deletion.
                setResult(ON_DELETE_ADDRESS);
                finish();
            }

            protected void onFailed(ApiException e) {
                super.onFailed(e);
                dialogManager.dismiss(DeleteDialog.class);
                Toast.makeText(getActivity(), R.string.delete_fail, Toast.LENGTH_SHORT).show();
            }
        }.call(getActivity());
    }

    /**
     * Used only on save paths, so an empty server message falls back to the save failure text.
     */
    private void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = getString(R.string.save_fail);
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
