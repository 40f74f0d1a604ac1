/*
 * Static wrapper that forwards events, user identity and page timings to two analytics SDKs,
 * ZhugeSDK and MobclickAgent. Each zhugeTrack overload ends in the JSONObject one, which picks the
 * SDK call with or without properties. The umengTrack calls take no context and read the
 * application context from ApplicationHelper instead.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.support.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.user.UserPreferences;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

	public static void init(Context context) {
		ZhugeSDK.getInstance().init(context);
		MobclickAgent.setDebugMode(false);
	}

	/*
	 * 诸葛
	 * 发送缓存的数据
	 */
	public static void zhugeFlush(Context context){
		ZhugeSDK.getInstance().flush(context);
	}
	/*
	 * 诸葛
	 * 发送事件
	 */
	public static void zhugeTrack(Context context,String eventId){
		// The empty object has length 0, so the final overload sends the event without properties.
		zhugeTrack(context, eventId, new JSONObject());
	}
	
	public static void zhugeTrack(Context context, StatisticsConstant.Event eventId, StatisticsConstant.Field fieldId, long value){
		JSONObject object = new JSONObject();
		addJsonElement(object, fieldId.toString(), value);
		zhugeTrack(context, eventId.toString(), object);
	}
	
	/**
	 * A null or empty map also leaves the object empty, so the event goes out without properties.
	 */
	public static void zhugeTrack(Context context,String eventId, Map<String,Object> fields){
		JSONObject properties = new JSONObject();
		if(fields!=null && fields.size()>0){
			for(Map.Entry<String, Object> entry :  fields.entrySet()){
				addJsonElement(properties, entry.getKey(), entry.getValue());
			}
		}
		zhugeTrack(context, eventId, properties);
	}
	
	/**
	 * A JSONException from put is printed and only that field is skipped; the other fields are
	 * still sent.
	 */
	private static void addJsonElement(JSONObject obj, String fieldId, Object value) {
		try{
			obj.put(fieldId, value);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Null and empty properties are treated alike: both use the track call that takes no property
	 * object.
	 */
	public static void zhugeTrack(Context context,String eventId,JSONObject properties){
		if(properties!=null && properties.length()>0){
			ZhugeSDK.getInstance().track(context, eventId, properties);
		}else{
			ZhugeSDK.getInstance().track(context, eventId);
		}
	}
	
	
	/*诸葛
	 * 设置用户属性
	 */
	public static void zhugeIdentify(Context context,String uid,JSONObject agent){
		ZhugeSDK.getInstance().identify(context, uid, agent);
	}
      
	/*诸葛
	 * 阻止采集用户信息
	 */
	public static void zhugeDisable(){
		//禁止采集用户id
		ZhugeSDK.getInstance().disableAccounts();
		//禁止采集电话号码
		ZhugeSDK.getInstance().disablePhoneNumber();
	}
	
	/**
	 * 友盟
	 * 事件统计
     */
	public static void umengTrack(String eventId, Map<String, String> params) {
		PyyxLog.d("umengTrack", eventId);
		if (params !=null){
			MobclickAgent.onEvent(ApplicationHelper.getContext(), eventId, params);
		}else {
			MobclickAgent.onEvent(ApplicationHelper.getContext(), eventId);
		}
	}

	public static void umengTrack(String eventId) {
		umengTrack(eventId, null);
	}

	/**
	 * A null event is ignored; otherwise a fresh map is sent that carries only the current person
	 * id under USER_ID.
	 */
	public static void umengTrackWithUserId(StatisticsConstant.UmengEvent eventId) {
		if (eventId == null) return;
		Map<String, String> map = new HashMap<>();
		map.put(StatisticsConstant.Field.USER_ID.toString(), String.valueOf(UserPreferences.getCurrentPersonId()));
		umengTrack(eventId.getId(), map);
	}

	/**
	 * Writes the user id into the caller's map and replaces any USER_ID value already there, so
	 * map must be non-null and mutable.
	 */
	public static void umengTrackWithUserId(StatisticsConstant.UmengEvent eventId, Map<String, String> map) {
		map.put(StatisticsConstant.Field.USER_ID.toString(), String.valueOf(UserPreferences.getCurrentPersonId()));
		umengTrack(eventId.getId(), map);
	}
	
	/**
	 * 记录页面开始
	*/
	public static void pageStart(@Nullable Context context, String pageName){
		MobclickAgent.onPageStart(pageName);
		if (context != null) MobclickAgent.onResume(context);
	}

	/**
	 * 记录页面结束
	*/
	public static void pageEnd(@Nullable Context context, String pageName){
		MobclickAgent.onPageEnd(pageName);
		if (context != null) MobclickAgent.onPause(context);
	}
	
	/**
	 * 关闭默认的activity时长统计
	*/
	public static void openActivityDurationTrack(){
		MobclickAgent.openActivityDurationTrack(false);
	}


	public static void zhugeInit(Context context){
		ZhugeSDK.getInstance().init(context);
	}
}
