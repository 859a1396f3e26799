/*
 * Builds the request URL and form fields for each server action and hands them to BaseApi's post,
 * get or upload together with the caller's a_2 callback, so results reach that callback instead of
 * being returned. Each method appends an action path to the shared static baseUrl and fills a
 * fresh HashMap. Apart from what BaseApi holds, the class keeps no state of its own. Paged calls
 * turn a zero-based index into the server's one-based page parameter.
 */
package com.ralrovex.main.api;

import android.content.Context;

import com.rentenex.android.http.BaseApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.g.a_2;

public final class CrmApi extends BaseApi {
	/**
	 * Static and non-final, so changing it redirects every later request from all instances.
	 */
	public static String baseUrl = "http://203.0.113.10:8000/RoadCrm/";

	public CrmApi(Context context) {
		super(context);
	}

	public final void saveBusiness(String bbaseTextarea2,
			String bbaseCombobox3, String bbaseTextarea1,
			String bcustomInput3, String bcustomInput4, String bcustomInput5,
			String bbaseCombobox8, String bbaseCombobox9,
			String bbaseCombobox10,a_2 cb) {
		// Keys follow the server's form field names. Comboboxes 5, 1 and 2 are sent with fixed
		// values instead of arguments.
		String url = baseUrl + "/extend/businessWorkAction!BusinessSave.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("bbase_textarea_2", bbaseTextarea2);
		params.put("bbase_combobox_3", bbaseCombobox3);
		params.put("bbase_textarea_1", bbaseTextarea1);
		params.put("bcustom_input_3", bcustomInput3);
		params.put("bcustom_input_4", bcustomInput4);
		params.put("bcustom_input_5", bcustomInput5);
		params.put("bbase_combobox_5", "621bdaac-7650-4130-89de-04cb290e988c");
		params.put("bbase_combobox_1", "00bcc05b-19eb-4407-ac06-4e0f97b543ce");
		params.put("bbase_combobox_2", "275de2bd-1e00-4860-a98f-9101f5b269ae");
		params.put("bbase_combobox_10", bbaseCombobox10);
		params.put("bbase_combobox_9", bbaseCombobox9);
		params.put("bbase_combobox_8", bbaseCombobox8);
		post(url,cb,params);
	}
	

	/**
	 * ViewTaskActivity uses this for its flow view; the reply is read for a total and a rows
	 * field.
	 */
	public final void loadBusinessList(String basecode,a_2 cb){
		String url = baseUrl + "/extend/businessWorkListAction!mobilecbDatagrid.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_basecode", basecode);
		post(url,cb,params);
	}
	
	
	public final void loadDepartTree(a_2 cb){
		String url = baseUrl + "/extend/departAction!doNotNeedSession_treeRecursive.action";
		// No parameter map is built; null is passed in its place.
		post(url,cb,null);
	}
	
	public final void loadUserPage(a_2 cb,int index){
		String url = baseUrl + "/extend/userAction!datagrid.action";
		Map<String, String> params = new HashMap<String, String>();
		// Pages hold 20 users, so index 0 requests page 1 and index 2 requests page 3.
		params.put("rows", "20");
		params.put("page", "" + (index + 1));
		get(url,cb,params);
	}
	

	/**
	 * Contact.loadData calls this with the session's department code as p.
	 */
	public final void loadProcessTotal(a_2 cb,String p){
		String url = baseUrl + "extend/businessWorkListAction!mobileallEndTotal.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_processdepname", p);
		get(url,cb,params);
	}
	
	/**
	 * The user name and password go out as the cname and cpwd fields.
	 */
	public final void login(a_2 cb,String cname,String cpwd){
		String url = baseUrl + "/extend/userAction!mobile_login.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("cname", cname);
		params.put("cpwd", cpwd);
		post(url,cb,params);
	}
	
	public final void editUserInfo(a_2 cb,String cid,String cpwd){
		String url = baseUrl + "/extend/userAction!doNotNeedAuth_editUserInfo.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("cpwd", cpwd);
		params.put("cid", cid);
		post(url,cb,params);
	}
	

	/**
	 * The end date goes in bworkDatetimebox2 and the start date in bworkDatetimebox1. Pages hold
	 * 10 rows, so index 1 requests page 2.
	 */
	public final void loadAllTasks(a_2 cb,String d,String st,String ed,int index){
		String url = baseUrl + "/extend/businessWorkListAction!mobileallDatagrid.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("bworkDatetimebox2", ed);
		params.put("bworkDatetimebox1", st);
		params.put("b_processdepname", d);
		params.put("rows", "10");
		params.put("page", "" + (index + 1));
		get(url,cb,params);
	}
	
	/**
	 * Takes the same parameters and paging as loadAllTasks, but targets the ended-work action.
	 */
	public final void loadEndTasks(a_2 cb,String d,String st,String ed,int index){
		String url = baseUrl + "/extend/businessWorkListAction!mobileallEndDatagrid.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("bworkDatetimebox2", ed);
		params.put("bworkDatetimebox1", st);
		params.put("b_processdepname", d);
		params.put("rows", "10");
		params.put("page", "" + (index + 1));
		get(url,cb,params);
	}
	
	/**
	 * pf is sent as bbase_combobox_1 and content as bbase_input_1.
	 */
	public final void submitPf(a_2 cb,String content,String pf){
		String url = baseUrl + "/extend/businessWorkAction!BusinessPf.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("bbase_combobox_1", pf);
		params.put("bbase_input_1", content);
		post(url,cb,params);
	}
	
	/**
	 * No form map is built; the file list goes straight to BaseApi.upload.
	 */
	public final void uploadFiles(a_2 cb,List files){
		String url = baseUrl + "/extend/fileListAction!upload.action";
		upload(url,cb,files);
	}
	

	/**
	 * Sends an empty parameter map to a fixed test page under baseUrl.
	 */
	public final void loadTestPage(a_2 cb){
		String url = baseUrl + "android/test.html";
		HashMap<String, String> params = new HashMap<String, String>();
		get(url,cb,params);
	}


}
