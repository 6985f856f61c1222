/*
 * Maps postal codes to city names from the bundled city.json asset. The map is parsed with Gson on
 * the first lookup and kept in a static field for the life of the process. Unknown or null codes
 * return the empty string.
 */
package com.pelvizo.exercise.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvizo.exercise.ExerciseApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市数据：按邮政编码查城市名（资讯列表显示来源城市）。选择城市的界面已不用，只保留这个查询，
 * 所以这里不是Fragment。数据来自assets/city.json，第一次查询时读入。
 */
public class CitySelectFragment {
    private static final String CITY_FILE = "city.json";

    /**
     * 邮政编码 -> 城市名
     */
    private static Map<String, String> cityNames;

    private CitySelectFragment() {
    }

    /**
     * @param postalCode 6位邮政编码
     * @return 城市名，未知或为空时返回""
     */
    public static String getCityName(String postalCode) {
        String name = getCityNames().get(postalCode);
        return name == null ? "" : name;
    }

    /**
     * Synchronized so concurrent first calls build the map only once; the first call reads and
     * parses the asset on the calling thread.
     */
    private static synchronized Map<String, String> getCityNames() {
        if (cityNames == null) {
            // The map is assigned before reading, so after an IOException it stays empty and later
            // calls return "" without trying the file again.
            cityNames = new HashMap<>();
            try (Reader reader = new InputStreamReader(
                    ExerciseApplication.getContext().getAssets().open(CITY_FILE), StandardCharsets.UTF_8)) {
                List<CityModel> cityList = new Gson().fromJson(reader, new TypeToken<List<CityModel>>() {
                }.getType());
                for (CityModel city : cityList) {
                    // A postal code listed twice keeps the later name.
                    cityNames.put(city.postalCode, city.name);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityNames;
    }

    /**
     * city.json 的一项
     */
    private static class CityModel {
        /**
         * Gson fills both fields by reflection from JSON keys with the same names.
         */
        private String postalCode;
        private String name;
    }
}
