/*
 * Shows a web page whose address arrives in the "SourceUrl" intent extra, with a close button and
 * a share button. onCreate binds the views, then configures and loads the WebView, then prepares a
 * local PNG copy of the app icon. The share action reads both the url field and the static
 * TEST_IMAGE path, so it relies on both having been set during onCreate.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.community.R;
import com.android.community.network.NetWorkHelper;

import java.io.File;
import java.io.FileOutputStream;

public class ActDatailActivity extends Activity{
	
	private WebView webview;
	
	private Button act_cancle;
	private Button act_share;
	private String url;
	
	private static final String FILE_NAME = "/app_icon.png";
	/**
	 * Absolute path of the icon copy used as the share image; static, so every instance shares it,
	 * and null when preparing the file failed.
	 */
	public static String TEST_IMAGE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_detail);
		// initView must run first because getUrl reads the webview field it assigns.
		initView();
		getUrl();
		initImagePath();
	}

	private void getUrl() {
		
		WebSettings webSettings = webview.getSettings();

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		// With a network connection pages are always fetched fresh; offline, any cached copy is
		// used before the network is tried.
		if (NetWorkHelper.checkNetWork(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setLoadWithOverviewMode(true);
		
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient());
				
		url = getIntent().getStringExtra("SourceUrl");
		System.out.println("新打开页面的地址"+url);
		// A missing extra shows a toast and closes the activity.
		if(url == null){
	    	Toast.makeText(getApplicationContext(), "网络链接失败", Toast.LENGTH_LONG).show();
            finish();
	    }
		webview.loadUrl(url);
		
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.act_cancle:
				finish();
				break;
			case R.id.act_share:
				showShare();
				break;
			default:
				break;
			}
		}
	};
	
	public void initView() {
		webview = (WebView)findViewById(R.id.webview_act);
		
		act_cancle = (Button) findViewById(R.id.act_cancle);
		act_share = (Button) findViewById(R.id.act_share);

		act_cancle.setOnClickListener(onClickListener);
		act_share.setOnClickListener(onClickListener);
	}
	
    private void showShare() {
    	ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.app_icon, getString(R.string.app_name));
        // text是分享文本
        oks.setText("快来参与吧:"+url);
        // The image is attached only when initImagePath produced a path; otherwise the share
        // carries just the text and the url.
        if(TEST_IMAGE != null){
        	oks.setImagePath(TEST_IMAGE);  //分享本地图片
        }
       
        oks.setUrl(url);

     // 启动分享GUI
     		oks.show(this);
    }
    
	/**
	 * 创建分享用的本地图片
	 */
	private void initImagePath() {
	    	try {
				// Prefers external storage when it is mounted and its root exists, otherwise uses
				// the app's internal files directory; both paths end in the same sub-path.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
					TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/Community/lzy/Portrait/" + FILE_NAME;
				} else {
					TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath()
						+ "/Community/lzy/Portrait/"+ FILE_NAME;
				}

				File file = new File(TEST_IMAGE);
				// An existing file is reused, so the icon is decoded and written only when the
				// file is not there yet.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
					FileOutputStream fos = new FileOutputStream(file);
					pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				}
	    	} catch (Throwable t) {
	    		// Any failure while building the path or writing the file clears TEST_IMAGE, so
	    		// showShare leaves the image out.
	    		t.printStackTrace();
	    		TEST_IMAGE = null;
	    	}
    }
    
}
