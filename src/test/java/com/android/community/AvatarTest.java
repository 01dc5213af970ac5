/*
 * Robolectric tests for changing the avatar from the MeInfo screen's photo popup. The gallery and
 * camera paths each lead to a crop request, and the crop result is uploaded and stored under
 * avatar in user_parmer; the camera test also recreates the screen between results. A third test
 * checks the suffix, format and Uri helpers directly. Images are written as real PNG files with
 * ImageIO, and waitFor polls until background work completes.
 */
package com.android.community;

import static com.android.community.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.community.hairactivity.MeActivity;
import com.android.community.hairactivity.MeInfoActivity;
import com.android.community.hairactivity.loginActivity;
import com.android.community.image.camare.FileUtils;
import com.android.community.image.camare.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** A chosen photo is cropped and uploaded; the next login saves it and Me shows it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	@Test
	public void chosenPhotoIsUploadedAndShownAfterNextLogin() throws Exception {
		// Mounted storage lets the test write photo.png under the external directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String phone = registeredPhone();
		login(phone);

		MeInfoActivity info = start(MeInfoActivity.class);
		click(info, R.id.mHeadIv);
		shadowOf(info.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_choose_photo).performClick();
		IntentForResult chooser = shadowOf(info).getNextStartedActivityForResult();
		// Request code 2 is the gallery pick; the crop request that follows uses 0.
		assertEquals(2, chooser.requestCode);
		File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
		// A 7 by 5 image; its width is checked at the end to show the displayed avatar is this
		// photo.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(info).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(0, crop.requestCode);
		// No crop app runs, so the test writes the cropped PNG to the output path the screen asked
		// for.
		final String cropped = ((Uri) crop.intent.getParcelableExtra("output")).getPath();
		// The suffix matches the PNG that was picked.
		assertTrue(cropped.endsWith(".png"));
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(cropped));
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// The upload runs in the background, so the test waits until the cropped path is stored as
		// the avatar.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cropped.equals(prefs("user_parmer").getString("avatar", ""));
			}
		});

		// Logging in again must replace the stored crop path with a non-empty avatar.png file.
		login(phone);
		String saved = prefs("user_parmer").getString("avatar", "");
		assertTrue(saved.endsWith("/avatar.png") && new File(saved).length() > 0);
		ImageView avatar = (ImageView) start(MeActivity.class).findViewById(R.id.avatar);
		// Width 7 matches the uploaded photo, so MeActivity shows the saved image.
		assertEquals(7, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	/** By camera: no camera without storage; the shot and the crop survive the screen being recreated. */
	@Test
	public void takenPhotoIsCroppedAndUploadedAcrossRecreation() throws Exception {
		// Older targets have file uris turned into content uris by the media scanner, which the host lacks.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		loggedInUser();
		ActivityController<MeInfoActivity> screen = Robolectric.buildActivity(MeInfoActivity.class).setup();
		// Storage is unmounted after setup, so the first camera attempt must start nothing and
		// show the SD card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		takePhoto(screen.get());
		assertNull(shadowOf(screen.get()).getNextStartedActivityForResult());
		assertEquals("无法保存上传的头像，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		takePhoto(screen.get());
		IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera writes to the EXTRA_OUTPUT uri, so the test puts a 6 by 4 PNG there.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", new File(shot.getPath()));
		// recreate() builds a new activity instance, so the camera result is handled only if the
		// shot uri survives in saved state.
		shadowOf(screen.recreate().get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(screen.get()).getNextStartedActivityForResult();
		// The crop input is the same uri given to the camera, showing it was restored after
		// recreation.
		assertEquals(shot, crop.intent.getData());
		final String cropped = ((Uri) crop.intent.getParcelableExtra("output")).getPath();
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", new File(cropped));
		// Recreating again before the crop result checks that the crop output path survives as
		// well.
		shadowOf(screen.recreate().get()).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cropped.equals(prefs("user_parmer").getString("avatar", ""));
			}
		});
	}

	/**
	 * Opens the head image popup and presses its take-photo button.
	 */
	private static void takePhoto(MeInfoActivity info) {
		click(info, R.id.mHeadIv);
		shadowOf(info.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
	}

	/**
	 * Fills the login form with the phone and a fixed password, then waits until the login screen
	 * is finishing.
	 */
	private static void login(String phone) throws Exception {
		final loginActivity login = start(loginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		click(login, R.id.btn_login);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	@Test
	public void helpersReadSuffixesFormatsAndUris() {
		// The 0x89 byte must match as unsigned, "GIF89a" matches GIF8, and other or too-short data
		// fall back to .jpg.
		assertEquals(".png", ImageUtils.getImageSuffix(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13 }));
		assertEquals(".gif", ImageUtils.getImageSuffix("GIF89a".getBytes()));
		assertEquals(".bmp", ImageUtils.getImageSuffix("BM..".getBytes()));
		assertEquals(".jpg", ImageUtils.getImageSuffix(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff }));
		assertEquals(".jpg", ImageUtils.getImageSuffix(new byte[] { 'G' }));
		// A dot in a folder name is ignored, so "/a.b/c" has no extension.
		assertEquals("png", FileUtils.getFileFormat("/a.b/c.png"));
		assertEquals("", FileUtils.getFileFormat("/a.b/c"));
		assertEquals("", FileUtils.getFileFormat(null));
		String sd = Environment.getExternalStorageDirectory().getPath();
		// Only the two sdcard prefixes are remapped to external storage; other file uris keep
		// their path and content uris give null.
		assertEquals(sd + "/x.jpg", ImageUtils.getAbsolutePathFromNoStandardUri(Uri.parse("file:///mnt/sdcard/x.jpg")));
		assertEquals("/data/x.jpg", ImageUtils.getAbsolutePathFromNoStandardUri(Uri.parse("file:///data/x.jpg")));
		assertNull(ImageUtils.getAbsolutePathFromNoStandardUri(Uri.parse("content://media/external/images/1")));
	}
}
