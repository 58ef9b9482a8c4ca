/*
 * Rebuilds the place table on a background thread from the bundled area.txt asset. run first
 * deletes every place row, then reads the file line by line. Each comma-separated type,name line
 * becomes a Place with a computed id, and places are written in batches of up to 1000. The
 * city-initialised preference flag is set only when the whole file is read without an IOException.
 */
package com.vallenix.android.uni.synchronize;

import android.content.Context;

import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.storage.table.Place;
import com.vallenix.truman.datasource.DbHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CityListParser extends Thread {

	public static final int VERSION = 3;

	private Context context;

	public CityListParser(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		super.run();

		clear();

		parseCities();
	}

	private void clear() {
		DbHelper.createDao(Place.class);
		DbHelper.deleteAll("place");
	}

	private void parseCities() {
		InputStream in = null;
		try {
			ArrayList<Place> places = new ArrayList<Place>();
			// ids are derived cumulatively from the type of each line
			int id = 100000;
			in = context.getAssets().open("area.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] content = line.split(",");
				Integer type = Integer.valueOf(content[0]);
				// Example: lines of type 1, 3, 3, 2, 3 get ids 110000, 110001, 110002, 110102,
				// 110103, so every id depends on all lines before it and the file order must stay
				// fixed.
				switch (type) {
				case 1:
					id += 10000;
					break;
				case 2:
					id += 100;
					break;
				default:
					id++;
					break;
				}
				Place place = new Place(id, content[1], type.intValue());
				places.add(place);

				if (places.size() == 1000) {
					dumpPlaces(places);
					places.clear();
				}
			}
			// Flushes the final partial batch; dumpPlaces returns at once when it is empty.
			dumpPlaces(places);
			PrefStore.getInstance().setCityInited();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void dumpPlaces(final ArrayList<Place> places) {
		if (places == null || places.size() == 0) {
			return;
		}
		final RuntimeExceptionDao<Place, Integer> dao = DbHelper
				.createDao(Place.class);
		// Runs all createOrUpdate calls as one ORMLite batch; createOrUpdate matches existing rows
		// by id.
		dao.callBatchTasks(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				for (Place place : places) {
					dao.createOrUpdate(place);
				}
				return null;
			}
		});
	}

}
