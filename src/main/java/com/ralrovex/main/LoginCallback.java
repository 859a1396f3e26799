/*
 * Handles the login request. a() shows a progress message. a(Object) parses the string reply and
 * either shows an error, or saves the credentials, builds the static session, opens MainActivity
 * and fills Login.params. a(Throwable, String) shows a failure message.
 */
package com.ralrovex.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rentenex.android.data.DataParser;
import com.ralrovex.main.model.CrmItem;

import java.util.Map;

final class LoginCallback extends net.tsz.afinal.g.a_2
{
	final Login login;

	LoginCallback(Login login, Context context)
	{
		super(context, true);
		this.login = login;
	}

	public final void a()
	{
		super.a();
		login.loadingText.setVisibility(View.VISIBLE);
		login.loadingText.setText("正在登录...");
	}

	public final void a(Object obj)
	{
		String s = (String)obj;
		super.a(s);
		Map map = DataParser.toMap(s);
		if(map == null){
			login.loadingText.setText("返回数据格式错误。");
			return;
		}
		String success = (String)map.get("success");
		// A reply with no success value throws here. A value other than "true" or "false" leaves
		// the screen unchanged.
		if(success.equals("false")){
			//登录失败
			login.loadingText.setText((CharSequence)map.get("msg"));
			return;
		}else if(success.equals("true")){
			//保存用户信息
			SharedPreferences.Editor editor = login.prefs.edit();
            editor.putString("username", login.usernameInput.getText().toString());
            editor.putString("password", login.passwordInput.getText().toString());
            editor.commit();
            //保存登录Session信息
            Login.session = new CrmItem();
            // The user record arrives as a nested string and is parsed a second time. Its fields
            // go under CrmItem's generic names, so the session code holds the department name that
            // ReviewClickListener compares.
            Map objectItem = DataParser.toMap((String)map.get("obj"));
            Login.session.setCode((String)objectItem.get("depName"));
            Login.session.setContent((String)objectItem.get("userName"));
            Login.session.setTitle((String)objectItem.get("cphone"));
            Login.session.setUrl((String)objectItem.get("userId"));
			//显示主界面
			Intent mainIntent = new Intent(login, MainActivity.class);
			login.startActivity(mainIntent);
			// Finishing removes the login screen, so going back from the main screen does not
			// return to it.
			login.finish();
			//加载预设参数
			Login.params.put("71b47b89-4f6b-4aa1-ab5f-a478bf50d329", "相城区");
			Login.params.put("07a106a4-17e4-4578-8bae-8581a52f0b6f", "北桥街道");
			Login.params.put("248b102a-5256-4ffa-b52d-718c049521b8", "望亭镇");
			Login.params.put("5110a9aa-0183-46be-ab53-03c12328fc25", "黄桥街道");
			Login.params.put("57470f8e-d137-4d6f-9408-6af4e05a951e", "黄埭镇");
			Login.params.put("7a6bbc54-e3b0-4ee9-8114-e22b87164a3a", "度假区");
			Login.params.put("7f83df3e-6506-4747-a7d3-417d29015d57", "开发区");
			Login.params.put("81b2f777-08ad-41d7-bd7d-39ae54260250", "太平街道"); 
			Login.params.put("865991b3-6fd0-409f-a865-fa78a845ad26", "阳澄湖镇");
			Login.params.put("9c38c992-bda4-45e4-a6b7-2a079ac5fcfe", "渭塘镇");
			Login.params.put("9ecc255e-97f0-4674-bfea-7cdeeb6fb0af", "高铁新城");
			Login.params.put("f56336a3-7b89-49ab-a7f6-d7bf3c498f98", "元和街道");
		}
	}

	public final void a(Throwable throwable, String s)
	{
		super.a(throwable, s);
		login.loadingText.setText("登录失败");
	}
}
