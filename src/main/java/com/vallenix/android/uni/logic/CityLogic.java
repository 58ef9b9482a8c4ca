/*
 * Looks up provinces, cities and counties in a place table, which getInstance fills from an asset
 * parser the first time PrefStore reports it not yet done. Place ids nest numerically: cities are
 * searched between a province id and 10000 above it, counties within 10000 or 100 above the given
 * id depending on Place.isProvince. Query errors are printed and give null.
 */
package com.vallenix.android.uni.logic;

import unnamed.AppRuntime;
import unnamed.StringUtils;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.synchronize.CityListParser;
import com.vallenix.android.uni.storage.table.Place;
import com.vallenix.truman.datasource.DbHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

public class CityLogic extends BaseLogic {
	
	private static CityLogic instance = null;
	
	public static synchronized CityLogic getInstance() {
		if (instance == null) {
			synchronized (CityLogic.class) {
				if (instance == null) {
					instance = new CityLogic();
					// The place table is filled once from the area.txt asset, before the first lookup.
					if (!PrefStore.getInstance().isCityInited()) {
						// The parser runs on the calling thread inside the lock, so the first
						// getInstance call waits until the table is filled.
						new CityListParser(AppRuntime.getInstance().getContext()).run();
					}
				}
			}
		}
		return instance;
	}

	public List<Place> getProvinces() {
		List<Place> places = null;
		RuntimeExceptionDao<Place, Integer> dao = DbHelper.createDao(Place.class);
		try {
			// Type 1 marks provinces, 2 cities and 3 counties, the same codes getProvince, getCity
			// and getCountry pass below.
			places = dao.queryBuilder().where().eq("type", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return places;
	}

	public List<Place> getCities(int provinceId) {
		List<Place> places = null;
		RuntimeExceptionDao<Place, Integer> dao = DbHelper.createDao(Place.class);
		try {
			// between includes both ends, so province id 110000 searches ids 110000 to 120000 and
			// keeps only type-2 rows.
			places = dao.queryBuilder().where().between("id", provinceId, provinceId + 10000).and().eq("type", 2).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return places;
	}

	public List<Place> getCountries(int cityId) {
		List<Place> places = null;
		RuntimeExceptionDao<Place, Integer> dao = DbHelper.createDao(Place.class);
		try {
			// A province id widens the range to 10000; a city id keeps it to 100, e.g. 110100
			// searches 110100 to 110200.
			places = dao.queryBuilder().where().between("id", cityId, Place.isProvince(cityId) ? cityId + 10000 : cityId + 100).and().eq("type", 3).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return places;
	}

	public Place getPlace(int type, String name) {
		if (StringUtils.isEmpty(name)) {
			return null;
		}
		Place place = null;
		RuntimeExceptionDao<Place, Integer> dao = DbHelper.createDao(Place.class);
		try {
			// Matches the name as a substring and returns the first hit, so a short name matching
			// several places gives whichever row the query returns first.
			place = dao.queryBuilder().where().eq("type", type).and().like("name", "%" + name + "%").queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return place;
	}

	public Place getProvince(String name) {
		return getPlace(1, name);
	}

	public Place getCity(String name) {
		return getPlace(2, name);
	}

	public Place getCountry(String name) {
		return getPlace(3, name);
	}

}
