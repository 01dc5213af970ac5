/*
 * Shows the signed-in user's profile from the "user_parmer" preferences and lets the user change
 * it. The avatar flow runs from the bottom popup: the camera or the gallery supplies an image, the
 * system crop screen writes a 200x200 square into a timestamped file, and UploadAvatarAsyncTask
 * posts it with the uid. On a successful upload the new picture is shown and its path is stored.
 * The fields protraitPath, protraitFile and origUri carry state between these steps and are saved
 * across recreation. Logging out clears the user keys and broadcasts "refreshUrl"; onResume
 * reloads the preferences so edits made on other screens appear.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.image.camare.FileUtils;
import com.android.community.image.camare.ImageUtils;
import com.android.community.network.Fetch_Wifi;
import com.android.community.widget.ModelPopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MeInfoActivity extends Activity implements ModelPopup.OnDialogListener {

	/**
	 * Side length in pixels passed as outputX and outputY, so every cropped avatar is 200x200.
	 */
	private static final int CROP = 200;
	/**
	 * Folder on external storage that holds both camera photos and crop outputs; it is created on
	 * demand by the two temp-file methods.
	 */
	private static final String FILE_SAVEPATH = Environment .getExternalStorageDirectory().getAbsolutePath()+"/Community/lzy/Portrait/";

	private RelativeLayout my_head_relativeLayout;
	private ModelPopup mPopup;
	private LinearLayout linearLayout_name;
	private LinearLayout linearLayout_role;
	private Button b_go;
	private Button b_cancle;
	private TextView tv_name;
	private TextView tv_role;
	private TextView tv_my_head;
	private LinearLayout layout_root;
	private ImageView mHeadIv;
	private SharedPreferences sharedPreferences;
	/**
	 * Path of the last uploaded avatar as read from preferences; an empty string means none is
	 * stored.
	 */
	private String avatarHistoryPath;
	// 用户id
	private String uid;
	private SharedPreferences.Editor editor;
	// 获取bitmap，此bitmap为原图
	private Bitmap bitmap;
	private ProgressDialog progressDialog;
	private Button logout_button;
	/**
	 * Set by getCameraTempFile and again by getUploadTempFile, so after a crop it names the
	 * cropped file that the upload reads and that is stored as "avatar".
	 */
	private File protraitFile;
	private String protraitPath;
	/**
	 * origUri is the camera output file; it is kept in onSaveInstanceState so request 1 can still
	 * crop it if the activity was recreated.
	 */
	private Uri cropUri,origUri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_detail_info);
		if (savedInstanceState != null) {
			// 相机或裁剪界面打开期间本页被重建时，恢复照片与裁剪文件
			origUri = savedInstanceState.getParcelable("origUri");
			protraitPath = savedInstanceState.getString("protraitPath");
			protraitFile = protraitPath == null ? null : new File(protraitPath);
		}
		initView();
		initMeInfo();
		// This activity is passed as the popup's listener, and its onChoosePhoto and onTakePhoto
		// start the avatar flow.
		mPopup = new ModelPopup(this, this, false);
	}
	
	private void initMeInfo(){
		// This is the same preferences file that logout and the upload write, and the uid read
		// here is the one the upload task sends.
		sharedPreferences = getSharedPreferences("user_parmer", Activity.MODE_PRIVATE);
		tv_role.setText(sharedPreferences.getString("sns_name", ""));
		uid = sharedPreferences.getString("uid", "");
		avatarHistoryPath = sharedPreferences.getString("avatar", "");
		//从本地取头像
		if (!avatarHistoryPath.equals("")) {
			Bitmap avatar = ImageUtils.getBitmapByPath(avatarHistoryPath);
			// A null decode, for example when the stored file was deleted, leaves the current
			// image in place.
			if (avatar != null) {
				mHeadIv.setImageBitmap(avatar);
			}
		}
		String nickname = sharedPreferences.getString("nickname", "");
		// A blank or whitespace-only nickname shows the placeholder in both text views.
		if (nickname != null && nickname.trim().length() > 0) {
			tv_name.setText(nickname);
			tv_my_head.setText(nickname);
		}else{
			tv_name.setText("昵称");
			tv_my_head.setText("昵称");
		}
		
	}
	//页面上的点击事件
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.b_cancle:
				finish();
				break;
			case R.id.my_head_relativeLayout:
			case R.id.mHeadIv:
				mPopup.showAtLocation(layout_root, android.view.Gravity.BOTTOM, 0, 0);
				break;
			case R.id.linearLayout_name:
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), SetNameActivity.class);
					startActivityForResult(intent, 0);
				break;
			case R.id.linearLayout_role:
					Intent intent1 = new Intent();
					intent1.setClass(getApplicationContext(), SelectActivity.class);
					// Passes the login flag so SelectActivity posts the new community to the
					// server only for a logged-in user.
					intent1.putExtra("isUpdateSNS", MeActivity.loginBoolean);
					startActivity(intent1);
				break;
			case R.id.logout_button:
				new AlertDialog.Builder(MeInfoActivity.this)
				.setTitle("注销登录")
				.setMessage("确定要注销登录吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						MeActivity.loginBoolean = false;
						// Only uid, nickname and avatar are cleared, so street and community
						// choices stay; commit writes synchronously, so receivers of the broadcast
						// read the cleared values.
						sharedPreferences = getSharedPreferences("user_parmer", Activity.MODE_PRIVATE);
						editor = sharedPreferences.edit();
						editor.putString("uid", "");
						editor.putString("nickname", "");
						editor.putString("avatar", "");
						editor.commit();
						//广播通知刷新
						Intent intentBroadcast = new Intent();
						// Same action that SelectActivity.saveSNS sends after a community change.
						intentBroadcast.setAction("refreshUrl");
						sendBroadcast(intentBroadcast);
						finish();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).create().show();
				break;
			
			default:
				break;
			}
		}
	};
	
	public void initView() {
		my_head_relativeLayout = (RelativeLayout) findViewById(R.id.my_head_relativeLayout);
		linearLayout_name = (LinearLayout) findViewById(R.id.linearLayout_name);
		linearLayout_role = (LinearLayout) findViewById(R.id.linearLayout_role);
		b_go = (Button) findViewById(R.id.b_go);
		b_cancle = (Button) findViewById(R.id.b_cancle);
		layout_root = (LinearLayout) findViewById(R.id.layout_root);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_role = (TextView) findViewById(R.id.tv_role);
		tv_my_head = (TextView) findViewById(R.id.tv_my_head);
		mHeadIv = (ImageView) findViewById(R.id.mHeadIv);
		logout_button = (Button) findViewById(R.id.logout_button);
		my_head_relativeLayout.setOnClickListener(onClickListener);
		linearLayout_name.setOnClickListener(onClickListener);
		linearLayout_role.setOnClickListener(onClickListener);
		b_go.setOnClickListener(onClickListener);
		b_cancle.setOnClickListener(onClickListener);
		mHeadIv.setOnClickListener(onClickListener);
		tv_role.setOnClickListener(onClickListener);
		mHeadIv.setOnClickListener(onClickListener);
		logout_button.setOnClickListener(onClickListener);
	}
	
	@Override
	public void onModel() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so a nickname or community changed elsewhere is
		// shown without restarting.
		initMeInfo();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file and crop target so results arriving after a recreation can still
		// be handled.
		outState.putParcelable("origUri", origUri);
		outState.putString("protraitPath", protraitPath);
	}
	
	/**
	 * 从相册选择图片。
	 */
	@Override
	public void onChoosePhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2; onActivityResult crops the content Uri returned in data.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}
	
	/**
	 * 拍照上传。
	 */
	@Override
	public void onTakePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri output = getCameraTempFile();
		if (output == null) {
			return;// 无法创建照片文件时不打开相机
		}
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// The camera writes the full image into the output file, so request 1 crops origUri
		// instead of reading data.
		startActivityForResult(takePictureIntent, 1);
	}
	
	/**
	 * 创建拍照时临时存储照片的文件。
	 * 
	 * @return 指向该文件的Uri
	 */
	private Uri getCameraTempFile() {
		// Without mounted external storage there is nowhere to write the photo, so a toast is
		// shown and null is returned.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			Toast.makeText(getApplicationContext(), "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
			return null;
		}

		// 表示图片分割后名称的字符串
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String cropFileName = "lzy_" + timeStamp + ".jpg";
		
		// 需要分割的图片的路径
		protraitPath = FILE_SAVEPATH+cropFileName;
		protraitFile = new File(protraitPath);
		cropUri = Uri.fromFile(protraitFile);
		// The same Uri becomes origUri because the camera writes to this file and the crop later
		// reads from it.
		origUri = cropUri;
		return cropUri;
		
	}
	
	/**
	 * 专供上传使用的文件夹，同拍照生成的原始图片需要分隔
	 * 此处命名为当前时间命名
	 * @param uri 图片的uri
	 * @return 裁剪后图片的uri
	 */
	private Uri getUploadTempFile(Uri uri) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			Toast.makeText(getApplicationContext(), "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
			return null;
		}
		// 表示图片分割后名称的字符串
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Non-standard Uris are resolved first; if that gives an empty path, the media lookup
		// through this activity is tried.
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(MeInfoActivity.this, uri);
		}
		String ext = FileUtils.getFileFormat(thePath);
		// When no extension is found, the crop target falls back to ".jpg".
		ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
		// 需要分割的图片的路径
		String cropFileName = "lzy_" + timeStamp + "." + ext;
		// Repoints protraitPath and protraitFile at the crop destination, so the upload reads the
		// cropped file and not the original photo.
		protraitPath = FILE_SAVEPATH+cropFileName;
		protraitFile = new File(protraitPath);
		this.cropUri = Uri.fromFile(protraitFile);
		return cropUri;
	}
	
	/**
	 * 开始剪切照片。
	 * 
	 * @param data
	 *            指向照片的Uri
	 */
	private void startActionCrop(Uri data) {
		// Asks the system crop screen for a 1:1 selection scaled to CROP by CROP and written to
		// the new upload file; its result returns as request code 0.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("output", getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so no crop or upload starts.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				//裁剪完成后，上传头像
				UploadAvatarAsyncTask uploadAvatarTask = new UploadAvatarAsyncTask();
				// The string argument is not read by doInBackground.
				uploadAvatarTask.execute("");
				break;
			case 1:
				startActionCrop(origUri);// 拍照后，裁剪图片
				break;
			case 2:
				startActionCrop(data.getData());// 选图后，裁剪图片
				break;
			}
		}
	}
	
	
	
	/**
	 * 将bitmap转换成PNG格式的byte数组
	 */
	public byte[] Bitmap2Bytes(Bitmap bm){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();    
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG,100, baos);  
		return baos.toByteArray(); 
	}
	
	/**
	 * 上传头像
	 */
	class UploadAvatarAsyncTask extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			// Dismissed only when a dialog was set, because the field may be null.
			if (progressDialog!=null)
			progressDialog.dismiss();
			Map<String, String> list = Fetch_Wifi.getUpdateUser(msg);
			// Success means a non-empty parsed response whose "msgStatus" equals "0", ignoring
			// case.
			if (list.size() > 0&&list.get("msgStatus").equalsIgnoreCase("0")) {
				//上传头像成功,设置头像图片
				Toast.makeText(getApplicationContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
				// Shows the bitmap that doInBackground decoded, so the file is not decoded a
				// second time.
				mHeadIv.setImageBitmap(bitmap);
				
				// 将图片的filePath暂时保存在本地
				sharedPreferences = getSharedPreferences("user_parmer", Activity.MODE_PRIVATE);
				editor = sharedPreferences.edit();
				// Stores the cropped file's path so initMeInfo can load the avatar locally on
				// later visits.
				editor.putString("avatar", protraitPath);
				editor.commit();
			}else {
				String msgString = list.get("msg");
				// A missing or blank server message falls back to a generic failure text.
				if (msgString==null||msgString.trim().equals("")) {
					msgString = "头像上传失败";
				}
				Toast.makeText(getApplicationContext(), msgString, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			// Runs off the UI thread and stores the decoded image in the shared field that
			// onPostExecute displays.
			bitmap = ImageUtils.getBitmapByFile(protraitFile);
			// Base64.DEFAULT inserts line breaks into the encoded text.
			String base64 = Base64.encodeToString(Bitmap2Bytes(bitmap), Base64.DEFAULT);
			map.put("avatar", base64);
			// Posts the uid and avatar fields; the response string is parsed in onPostExecute.
			String msg = Fetch_Wifi.sendPost("http://api.community.example/Home/User/updateUserAvatar", map);
			return msg;
		}
		
	}
	
}
