/*
 * Builds JSON command strings for a live session. Each static method puts a fixed "orderFrom" of
 * "app" and the five caller values into a map, adds a fixed "order" code, logs the serialized map
 * and returns it. The methods differ only in that code ("1", "16" or "17"), and they hold no
 * shared state.
 */
package com.jalvonex.module.edit.live;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveOrderUtils {


    /**
     * 翻页
     */
    public static String syncPage(String courseId, String detailId, String imgUrl, String pageNum, String videoUrl){
        // Every value is a string, pageNum included; under fastjson's default settings a null
        // argument's key is left out of the JSON.
        Map<String,String> map = new HashMap<>();
        map.put("orderFrom", "app");
        map.put("courseId", courseId);
        map.put("detailId", detailId);
        map.put("imgUrl", imgUrl);
        map.put("order", "1");
        map.put("pageNum", pageNum);
        map.put("videoUrl", videoUrl);
        // The map is serialized once for the debug log and again for the return value.
        LogUtils.d("指令内容" + JSONObject.toJSONString(map));
        return JSONObject.toJSONString(map);
    }



    public static String syncProjectScreenPage(String courseId, String detailId, String imgUrl, String pageNum, String videoUrl){
        Map<String,String> map = new HashMap<>();
        map.put("orderFrom", "app");
        map.put("courseId", courseId);
        map.put("detailId", detailId);
        map.put("imgUrl", imgUrl);
        // Code 16 is the only difference from syncPage; all other fields pass through unchanged.
        map.put("order", "16");
        map.put("pageNum", pageNum);
        map.put("videoUrl", videoUrl);
        LogUtils.d("指令内容" + JSONObject.toJSONString(map));
        return JSONObject.toJSONString(map);
    }

    public static String syncPlayOrStopVideo(String courseId, String detailId, String imgUrl, String pageNum, String videoUrl){
        Map<String,String> map = new HashMap<>();
        map.put("orderFrom", "app");
        map.put("courseId", courseId);
        map.put("detailId", detailId);
        map.put("imgUrl", imgUrl);
        // Code 17 with the same fields; no field here tells play apart from stop.
        map.put("order", "17");
        map.put("pageNum", pageNum);
        map.put("videoUrl", videoUrl);
        LogUtils.d("指令内容" + JSONObject.toJSONString(map));
        return JSONObject.toJSONString(map);
    }

}
