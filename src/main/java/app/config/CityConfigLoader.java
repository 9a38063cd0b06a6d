/*
 * Builds the city list from a bundled raw resource on the first request, or when the cached list
 * is marked stale, and passes it to the caller's emitter. Later calls reuse the cached list. A
 * City built with no data always sits at index 0, ahead of the parsed entries.
 */
package app.config;

import android.content.Context;

import app.core.client.model.location.city.City;
import app.core.client.model.location.city.CityList;

import com.tangyu.yutian.R;

import in.srain.cube.request.JsonData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kit.android.common.startup.task.AsyncInitializer;

import vendor.rx.DeferredEmitter;

public class CityConfigLoader implements AsyncInitializer {
    public CityList cities;

    public void loadCities(DeferredEmitter callback) throws Exception {
        // Reload.
        if (cities == null || cities.stale) {
            // Lines are joined without separators. This is harmless for JSON, where line breaks
            // between tokens are only whitespace.
            StringBuilder out = new StringBuilder();
            try {
                InputStream is = com.uc.webview.export.internal.utility.a_2.c().getResources().openRawResource(R.raw.city);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    out.append(line);
                }
                is.close();
                br.close();
            } catch (Exception e) {
                // Parsing below still runs on whatever text was read before the failure.
                callback.onError(e);
            }
            final List<JsonData> data = JsonData.create(out.toString()).toList();
            final ArrayList<City> snapshot = new ArrayList<>();
            snapshot.add(new City());
            for (int i = 0; i < data.size(); i++) {
                JsonData d1 = data.get(i);
                snapshot.add(new City(d1));
            }
            // The field is replaced only once the new list is fully built.
            cities = new CityList(snapshot);
        }
        callback.onSuccess(cities);
    }

    @Override
    public void initiateAsync(Context context) {
        // Do nothing
    }

    public static final CityConfigLoader INSTANCE = new CityConfigLoader();
}
