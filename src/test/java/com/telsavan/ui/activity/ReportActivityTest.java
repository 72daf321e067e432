/*
 * Drives the road-damage report screen end to end under Robolectric, against servers started by
 * RobolectricHost and logged in as a field account before each test. The report screen starts the
 * location map for a result as soon as it is set up. The helpers open that map, dismiss its guide
 * alert, search, confirm, and hand the map's result back to the report through receiveResult.
 * Photos come from the gallery as a FileProvider content URI, or from the camera, which the test
 * imitates by writing a PNG to the EXTRA_OUTPUT URI. The first test reads the saved report back
 * through the list screen and the server API; the second walks through the refusals in the order
 * the screen enforces them.
 */
package com.telsavan.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageButton;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.fragment.ReportPreConFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Servers, permissions and login must be ready before any activity is built, because the
     * report screen talks to the server and starts the map during its own setup.
     */
    @Before
    public void setUp() throws Exception {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
        RobolectricHost.loginAs("01045678901", "field1234");   // SPMS004 중구 도로과
    }

    /**
     * Returns the last AlertDialog in the shown-dialog list that is still showing, or null when
     * none is, so a test can assert that a refusal raised only a toast.
     */
    private static AlertDialog shownAlert() {
        AlertDialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) shown = (AlertDialog) dialog;
        }
        return shown;
    }

    private static void tap(int button) {
        // Throws NullPointerException when no alert is showing, so a missing confirmation fails
        // the test right at the tap.
        shownAlert().getButton(button).performClick();
        // Lets the click's follow-up work, including any server round trip, finish before the
        // caller's next assertion.
        RobolectricHost.settle();
    }

    /** 신고 화면이 바로 여는 신고 위치 지도 (안내 얼럿을 닫은 상태) */
    private static LocationReportMapActivity openMap(IntentForResult request) {
        // Fails early if the report screen started anything other than the location map.
        assertEquals(LocationReportMapActivity.class.getName(), request.intent.getComponent().getClassName());
        // Builds the map with the very intent the report sent, so the map's result can later be
        // matched back to that request.
        LocationReportMapActivity map = Robolectric.buildActivity(LocationReportMapActivity.class, request.intent).setup().get();
        RobolectricHost.settle();
        tap(AlertDialog.BUTTON_POSITIVE);   // 신고 위치 확인
        return map;
    }

    /** 검색하면 결과마다 뱃지 달린 표식이 서고, 확정하면 첫 결과가 신고 화면으로 간다 */
    private static void searchAndDecide(ReportActivity report, IntentForResult request, LocationReportMapActivity map, String query) {
        ((AppCompatEditText) map.findViewById(R.id.inputMapQuery)).setText(query);
        map.findViewById(R.id.searchButton).performClick();
        // Search results arrive after a delay, so the main looper is advanced two seconds before
        // the labels are counted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Every search result must have exactly one label on the map's label layer.
        assertEquals(map.mapItems.size(), map.kakaoMap.getLabelManager().getLayer().getAllLabels().size());
        assertTrue(map.kakaoMap.getLabelManager().getLayer().getAllLabels().get(0).getBadges().get(0).isShow());
        map.findViewById(R.id.decideButton).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);   // ...로 확정하시겠습니까?
        // Robolectric does not route results between separately built activities, so the map's
        // result code and intent are delivered to the report by hand.
        shadowOf(report).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private static void writePng(OutputStream out) throws Exception {
        // The try-with-resources closes whatever stream it is given, so each caller passes a
        // freshly opened stream and must not use it afterwards.
        try (OutputStream o = out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static boolean showsPhoto(ReportActivity report) {
        // A photo counts as shown when the first photo button's drawable is a BitmapDrawable.
        return ((ImageButton) report.findViewById(R.id.singoSJ01Button)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void reportWithSearchedLocationAndGalleryPhotoShowsInPreConList() throws Exception {
        // setup() runs the full lifecycle, and during it the report screen starts the location map
        // for a result.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RobolectricHost.settle();
        // The map request is kept because its intent is needed both to build the map and to return
        // the map's result.
        IntentForResult mapRequest = shadowOf(report).getNextStartedActivityForResult();
        searchAndDecide(report, mapRequest, openMap(mapRequest), "을지로 281");
        // The address resolved by the search must appear on the report screen once the map's
        // result is received.
        assertTrue(RobolectricHost.describe(report).contains("서울특별시 중구 을지로7가 2-1"));

        report.findViewById(R.id.singoSJ01Button).performClick();
        tap(AlertDialog.BUTTON_NEGATIVE);   // 사진첩: 고른 사진이 content:// 로 온다
        IntentForResult gallery = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The file is placed in the app's files directory so the FileProvider with authority
        // com.telsavan.provider can hand it out as a content URI, the form a gallery returns.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "road.png");
        writePng(new FileOutputStream(picked));
        Uri photo = FileProvider.getUriForFile(report, "com.telsavan.provider", picked);
        // The gallery result carries the picture's URI in its data field.
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(showsPhoto(report));

        ((AppCompatEditText) report.findViewById(R.id.inputContents)).setText("차로에 포트홀이 생겼습니다");
        report.findViewById(R.id.insertButton).performClick();
        // The first alert confirms the submission; the second acknowledges the success message,
        // after which the screen finishes.
        tap(AlertDialog.BUTTON_POSITIVE);   // 도로파손을 신고하시겠습니까?
        assertTrue(RobolectricHost.describe(report).contains("도로파손이 신고되었습니다."));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(report.isFinishing());

        // 신고현황 목록 맨 위에 새 신고가 보이고, 서버에는 내용과 사진이 있다
        ReportPreConActivity list = Robolectric.buildActivity(ReportPreConActivity.class).setup().get();
        // A freshly built list activity loads from the server, so settling lets its rows arrive.
        RobolectricHost.settle();
        ReportPreConFragment fragment = (ReportPreConFragment) list.getSupportFragmentManager().findFragmentById(R.id.innerContent);
        // The header must read a total of two reports, and the first item in the fragment must be
        // the new one.
        assertTrue(RobolectricHost.describe(list).contains("총 2 건"));
        SPMSApi.ReportPreConIte item = fragment.getAllItems().get(0);
        assertEquals("서울특별시 중구 을지로 281", item.getRoadAddr());
        // The stored contents and position are read straight from the server by the item's
        // singoid.
        JSONObject info = new JSONObject(SPMSAPI.getInstance().httpPost(new String[]{"reportInfo", item.getSingoid()}));
        assertEquals("차로에 포트홀이 생겼습니다", info.getString("SINGO_CONT"));
        assertEquals("37.566295", info.getString("F_POS_Y"));
        JSONObject photos = new JSONObject(SPMSAPI.getInstance().httpPost(new String[]{"reportPhoto", item.getSingoid()}));
        // Only the extension of the first photo's stored name is checked.
        assertTrue(photos.getString("PHOTO_FILE_NM1").endsWith(".png"));
    }

    @Test
    public void reportAsksForLocationThenContentsAndPhotosInOrder() throws Exception {
        // 위치를 정하지 않고 지도를 닫으면 신고할 수 없고, 사진은 1번부터
        ReportActivity noLocation = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RobolectricHost.settle();
        // Cancelling the map with no data leaves the report without a location.
        shadowOf(noLocation).receiveResult(shadowOf(noLocation).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The register-location button stays visible so a location can still be set later.
        assertEquals(View.VISIBLE, noLocation.findViewById(R.id.registerLocationButton).getVisibility());   // 위치는 나중에 정할 수 있다
        ((AppCompatEditText) noLocation.findViewById(R.id.inputContents)).setText("내용");
        noLocation.findViewById(R.id.insertButton).performClick();
        // With contents typed but no location, submitting is refused by a toast.
        assertEquals(noLocation.getString(R.string.error_input_missing_location_info), ShadowToast.getTextOfLatestToast());
        noLocation.findViewById(R.id.singoSJ02Button).performClick();
        // The second photo slot refuses while the first is empty, and neither refusal opens an
        // alert.
        assertEquals(noLocation.getString(R.string.error_upload_image_in_order), ShadowToast.getTextOfLatestToast());
        assertNull(shownAlert());

        // 지도: 검색 전에는 확정할 수 없다
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RobolectricHost.settle();
        IntentForResult mapRequest = shadowOf(report).getNextStartedActivityForResult();
        LocationReportMapActivity map = openMap(mapRequest);
        // Deciding before any search is refused with a missing-address toast.
        map.findViewById(R.id.decideButton).performClick();
        assertEquals(map.getString(R.string.error_input_missing_address), ShadowToast.getTextOfLatestToast());
        assertNull(shownAlert());
        // After that refusal the same map can still be searched and confirmed.
        searchAndDecide(report, mapRequest, map, "서울역");

        // 카메라를 열었다가 찍지 않고 돌아오면 사진은 없는 것
        report.findViewById(R.id.singoSJ01Button).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);   // 카메라
        // Returning RESULT_CANCELED from the camera must leave the first photo slot empty.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // 내용도 사진도 없으면 신고할 수 없다
        report.findViewById(R.id.insertButton).performClick();
        // This refusal is compared against literal text rather than a string resource.
        assertEquals("신고내용이나 신고사진 한가지를 입력하셔야 신고가 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shownAlert());

        // 카메라 사진 (FileProvider 로 건넨 파일에 카메라가 쓴다) 한 장이면 2번 사진을 고를 수 있고 신고할 수 있다
        report.findViewById(R.id.singoSJ01Button).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);   // 카메라
        IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen tells the camera where to write through EXTRA_OUTPUT, so the test writes the
        // PNG to that same URI through the content resolver and then returns RESULT_OK with no
        // data intent.
        writePng(report.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(showsPhoto(report));
        // The screen's first photo path must point at the non-empty file written above.
        assertTrue(new File(report.mFilePath1).length() > 0);
        report.findViewById(R.id.singoSJ02Button).performClick();
        // With the first photo in place, tapping the second slot opens the chooser, whose text
        // includes the gallery option.
        assertTrue(RobolectricHost.describe(report).contains("사진첩"));
        // The neutral button dismisses the chooser without starting anything.
        tap(AlertDialog.BUTTON_NEUTRAL);    // 취소
        report.findViewById(R.id.insertButton).performClick();
        assertTrue(RobolectricHost.describe(report).contains("도로파손을 신고하시겠습니까?"));

        // 그 사이 사진 파일이 지워졌으면 신고는 처리 오류로 끝난다
        new File(report.mFilePath1).delete();
        // The photo file is deleted while the confirmation is showing, so accepting it makes the
        // upload fail.
        tap(AlertDialog.BUTTON_POSITIVE);
        // The failure is reported with the HANDLING localized message instead of the success text.
        assertTrue(RobolectricHost.describe(report).contains(AppSettings.LocalizedString.HANDLING.toString()));
    }
}
