/*
 * Declares Retrofit endpoints for the user's delivery addresses, district data and parcel
 * tracking, relative to the common API host plus a trailing slash. Add and update take a flat
 * field map. toFieldMap builds that map from an address-like object by reflection, so the object's
 * field names become the form keys.
 */
package com.vallenix.android.module.address;

import android.util.ArrayMap;

import com.vallenix.android.module.address.data.Address;
import com.vallenix.android.module.address.data.District;
import com.vallenix.android.module.address.logistics.data.LogisticsDetailKuaidi100;
import com.vallenix.android.module.address.logistics.data.ProductExpress;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.ApiHost;
import io.reactivex.Observable;
import unnamed.RetrofitFactory;

public interface AddressApis {
	static AddressApis create() {
		// Retrofit needs a base URL ending in a slash, and the paths below have no leading slash,
		// so they are appended after the host.
		return RetrofitFactory.getInstance().create(ApiHost.getHost() + "/", AddressApis.class);
	}

	@GET
	Observable<BaseRsp<List<District>>> districtList(@Url String url);

	@GET("district/pullurl")
	Observable<BaseRsp<String>> getDistrictUrl();

	@GET("my/addresses")
	Observable<BaseRsp<List<Address>>> getMyAddressList();

	@POST("my/addresses/{addressId}/delete")
	Observable<BaseRsp<Boolean>> deleteAddress(@Path("addressId") long addressId);

	@POST("my/addresses/{addressId}/setdefault")
	Observable<BaseRsp<String>> setDefaultAddress(@Path("addressId") long addressId);

	@GET("my/addresses/default")
	Observable<BaseRsp<Address>> getDefaultAddress();

	@FormUrlEncoded
	@POST("my/addresses/add?convert=0")
	Observable<BaseRsp<Address>> addAddress(@FieldMap Map<String, Object> fields);

	@FormUrlEncoded
	@POST("my/addresses/{addressId}/update?convert=0")
	Observable<BaseRsp<Boolean>> updateAddress(@Path("addressId") long addressId,
	                                        @FieldMap Map<String, Object> fields);

	@GET("orders/logistics/detail?")
	Observable<BaseRsp<List<ProductExpress>>> getLogisticsDetail(@Query("express_product_set_id") String logisticsId);

	@GET
	Observable<BaseRsp<List<LogisticsDetailKuaidi100.DataEntity>>> getLogisticsDetailOldApi(@Url String url);

	static Map<String, Object> toFieldMap(Object object) {
		// Only fields declared by the object's own class are read, so inherited fields are never
		// sent.
		Field[] fields = object.getClass().getDeclaredFields();
		Map<String, Object> map = new ArrayMap<>();
		if (fields == null) {
			return map;
		}
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				String fieldName = field.getName();
				Object value = field.get(object);
				// Null fields are left out, so an update sends only the values that are set.
				if (value == null) {
					continue;
				}
				// defaultAddress goes out under the key default, and every other field under its
				// own name. Each value is sent as its toString() text, for example true becomes
				// "true".
				if ("defaultAddress".equals(fieldName)) {
					map.put("default", value.toString());
				} else {
					map.put(fieldName, value.toString());
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
