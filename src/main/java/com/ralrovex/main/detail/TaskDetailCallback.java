/*
 * Handles the loadBusinessList reply for ViewTaskActivity's flow view. It drops the reply if the
 * activity has left flow mode. Otherwise it turns each returned row into an ordered label-to-value
 * map and adds it as a detail block, or adds a single not-replied entry when the total is "0".
 */
package com.ralrovex.main.detail;

import android.content.Context;

import com.rentenex.android.data.DataParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.g.a_2;

final class TaskDetailCallback extends a_2{
	final ViewTaskActivity activity;
	TaskDetailCallback(ViewTaskActivity activity,Context context) {
		super(context, true);
		this.activity = activity;
	}
	@Override
	public final void a(Object t) {
		String strResult = (String) t;
		super.a(strResult);
		// mode can switch to 0 while the request is in flight; returning here keeps flow records
		// out of the detail view.
		if(activity.mode!=1){
			return;
		}
		Map map = DataParser.toMap(strResult);
		// LinkedHashMap keeps the labels in the order they are put.
		LinkedHashMap<String,String> item = new LinkedHashMap<String,String>();
		// The total is compared as the string "0". A null map also takes the not-replied branch.
		if(map!=null&&!((String)map.get("total")).equals("0")){
			List<Map> l = DataParser.toList((String)map.get("rows"));
			for(Map<String, String> m : l){
				item = new LinkedHashMap<String,String>();
				item.put("处办部门",m.get("b_processdep"));
				item.put("处办人员",m.get("b_processper"));
				item.put("回复内容 ",m.get("b_opnion"));
				item.put("附件",m.get("b_pname"));
				item.put("b_pstate",m.get("b_pstate"));
				activity.addDetail(item);
			}
		}else{	
			item.put("回复状态","未回复");
			activity.addDetail(item);
		}
	}	
}
