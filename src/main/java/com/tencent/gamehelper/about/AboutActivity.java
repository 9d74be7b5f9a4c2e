package com.tencent.gamehelper.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.appinfo.AppInfoManager;
import com.tencent.gamehelper.base.utils.Callback;
import com.tencent.gamehelper.config.GameConfig;
import com.tencent.gamehelper.global.AppConstants;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.statistics.StatisticsReporter;
import com.tencent.gamehelper.utils.CopyrightUtils;
import com.tencent.gamehelper.utils.LogoClickCounter;
import com.tencent.gamehelper.webview.WebViewActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResourceIds.LayoutIds.activity_about);
		initViews();
		StatisticsReporter.reportAboutPage();
	}
	
	private void initViews(){
	    String localVersionName = AppInfoManager.getInstance().getVersionName();
		TextView versionView = findViewById(AppResourceIds.WidgetIds.tgt_about_tv_version);
		// The version name gets a "V" prefix, e.g. "3.1.0" is shown as "V3.1.0".
		versionView.setText("V"+localVersionName);
		setTitle(getString(AppResourceIds.StringIds.about));
		
		TextView copyrightView = findViewById(AppResourceIds.WidgetIds.tgt_about_copyright);
		copyrightView.setText(CopyrightUtils.getCopyright(true));
		findViewById(AppResourceIds.WidgetIds.tgt_about_tv_protocal).setOnClickListener(this);
		
		// Tapping the logo 5 times within 3 seconds shows build details
		new LogoClickCounter().register(findViewById(AppResourceIds.WidgetIds.tgt_about_logo), 5, 3000, new Callback() {
			@Override
			public void callback(Object... params) {
				// Any Throwable raised while gathering these values is swallowed so the tap cannot
				// crash the screen; in that case no toast appears.
				try {
					showToast("VersionCode : " + AppInfoManager.getInstance().getVersionCode()
							+ "  TinKerId : " + MainApplication.getTinkerId()
							+ "  Channel : " + AppContext.getInstance().getChannel()
							+ "  srv : " + GameConfig.serverId);
				} catch (Throwable e) {
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the protocol view is registered with this listener in initViews, so other ids fall
		// through and nothing happens.
		if(v.getId() == AppResourceIds.WidgetIds.tgt_about_tv_protocal){
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("key_webview_title", getString(AppResourceIds.StringIds.about_protocal_title));
			// A gameType of 10002 or 10012 gets its own fixed protocol URL. Any other value
			// formats the generic URL string with GameConfig.pushAppId as its argument.
			String url = (AppConstants.gameType == 10002) ? getString(AppResourceIds.StringIds.about_wuxia_protocal_url) : (AppConstants.gameType == 10012) ? getString(AppResourceIds.StringIds.about_nizhan_protocal_url) 
					: getString(AppResourceIds.StringIds.about_protocal_url,GameConfig.pushAppId);
			intent.putExtra("open_url", url);
			startActivity(intent);
		}
	}
	
}
