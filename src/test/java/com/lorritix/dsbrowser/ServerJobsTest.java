package com.lorritix.dsbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Build;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.dialog.LoadingDialog;
import com.lorritix.dsbrowser.scan.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Update, feedback, user centre and QR scan: the jobs that go through the API server or the camera. */
public class ServerJobsTest extends AppTest {

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	@Test
	public void newerVersionAsksThenDownloadsApk() {
		launch(null);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(toast());
		menu(R.id.updateVer);
		assertEquals("已是最新版本", toast());
		assertFalse(LoadingDialog.dialog.isShowing());

		server.latestVersion = "1.0.1";
		server.updateText = "新版本：更快更稳定";
		launch(null);
		assertEquals("新版本：更快更稳定", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.makeSure).performClick();
		assertEquals(server.base() + "dsbrowser-1.0.1.apk", downloaded(0));
	}

	@Test
	public void feedbackIsSentWithDeviceFactsAndAnswered() {
		SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		suggest.findViewById(R.id.submit).performClick();
		assertEquals("发送内容不为空", toast());
		suggest.suggestEdit.setText("  ");
		suggest.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("提交失败!\n请重试", dialogText());
		System.setProperty("dsbrowser.api", "http://127.0.0.1:1/");
		suggest.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("网络不给力", toast());
		System.setProperty("dsbrowser.api", server.base());

		suggest.suggestEdit.setText("页面加载很快");
		assertEquals("6", suggest.numText.getText().toString());
		suggest.contactEdit.setText("qq 10001");
		suggest.findViewById(R.id.submit).performClick();
		idle();
		Map<String, String> sent = server.suggestions.get(server.suggestions.size() - 1);
		assertEquals("页面加载很快", sent.get("content"));
		assertEquals("qq 10001", sent.get("contact"));
		assertEquals(DeviceInfo.getInstance(suggest).getDeviceId(), sent.get("deviceId"));
		assertEquals(Build.MODEL, sent.get("model"));
		assertEquals(Build.VERSION.RELEASE, sent.get("osVersion"));
		assertEquals("1.0", sent.get("versionName"));
		assertEquals("提交成功!\n感谢您提出的宝贵意见", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.makeSure).performClick();
		assertTrue(suggest.isFinishing());

		SuggestActivity other = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		other.findViewById(R.id.back).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void userButtonsLoadUserCentreOfThisDevice() {
		launch(null);
		String page = server.base() + "user.htm?deviceId=" + DeviceInfo.getInstance(activity).getDeviceId()
				+ "&token=" + AppPrefs.getInstance().getToken();
		view(R.id.user).performClick();
		idle();
		assertEquals(page, url());
		page("http://a.com/");
		menu(R.id.user);
		assertEquals(page, url());
	}

	@Test
	public void scannedQrCodeIsLoadedOrDownloaded() throws Exception {
		launch(null);
		scan("http://example.com/from-qr");
		assertEquals("http://example.com/from-qr", url());
		// the page finishes loading, which makes the sweep button scan again
		shadowOf(tab().webView).getWebViewClient().onPageFinished(tab().webView, url());
		scan("http://dl.example.com/app.apk");
		assertEquals("http://dl.example.com/app.apk", downloaded(0));
	}

	/** Opens the scanner from the sweep button, shows its camera a blank frame and one with the code. */
	void scan(String text) throws Exception {
		view(R.id.sweep).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class,
				started.intent).setup();
		MipcaActivityCapture capture = controller.get();
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());

		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				frame[(y + 50) * size.width + x + 50] = (byte) (code.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
	}
}
