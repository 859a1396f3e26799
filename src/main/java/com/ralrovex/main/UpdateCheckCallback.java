/*
 * Compares the version string in the reply with the installed version name. On any mismatch, older
 * or newer alike, it shows an update dialog for the apk under CrmApi.baseUrl.
 */
package com.ralrovex.main;

import android.content.Context;

import com.ralrovex.main.api.CrmApi;

/**
 * 用于版本检查
 * 如果当前安装的版本不是最新的，就提示更新
 *
 */
final class UpdateCheckCallback extends net.tsz.afinal.g.a_2
{

	final Login mLogin;

	UpdateCheckCallback(Login login, Context context)
	{
		super(context, true);
		mLogin = login;
	}

	public final void a(Object obj)
	{
		
		String version = (String)obj;
		
		super.a(version);
		if (!mLogin.getVersionName().equals(version))
		{
			String updateUrl = CrmApi.baseUrl + "android/lcz.apk";
			UpdateManager updateManager = new UpdateManager(mLogin,updateUrl, "发现新版本");
			updateManager.showUpdateDialog();
		}
	}
}
