/*
 * Parses a speech-recognition result in JSON and joins the first candidate of each word, in order,
 * into one string.
 */
package com.pelvizo.exercise.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞语音听写结果解析
 */
public class IFlyUtil {

    /**
     * 把听写结果 JSON 中每个词（ws[].cw[0].w）依次拼成一句话
     */
    public static String parseIatResult(String json) {
        StringBuilder result = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Words whose candidate list is empty are skipped. On malformed JSON the text
                // gathered up to that point is returned, which is empty when ws is missing.
                if (candidates.length() > 0) {
                    result.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException e) {
            ShowLog.e("IFlyUtil", "parseIatResult error: " + e.getMessage());
        }
        return result.toString();
    }
}
