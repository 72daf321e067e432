/*
 * Checks the repair entry screen's input checks one at a time, its cutting of the damage size to
 * two decimals and the area derived from it, and its patrol mode, on report 100005 opened from the
 * handling list with HandPreConTest's helpers. Each refusal must be a toast with no alert.
 * openInsert starts the servers, logs in and fills every field except the after photo.
 */
package com.telsavan.ui.activity.handPreCon;

import android.support.v7.app.AlertDialog;

import com.telsavan.R;
import com.telsavan.stubs.RobolectricHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReceiptCompletionInsertActivityTest {

    /**
     * Set by each test before the helpers that read it are called.
     */
    private ReceiptCompletionInsertActivity insert;

    @Test
    public void insertChecksEachInputInTurn() throws Exception {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
        HandPreConTest.openList("01023456789", "manager1234");
        insert = HandPreConTest.open(ReceiptCompletionInsertActivity.class, HandPreConTest.DECIDED, "100005");

        // With nothing filled, the missing address is the first check to fail.
        insertRefused(R.string.error_input_missing_address);   // 위치 보정 전
        HandPreConTest.fillInsert(insert);
        // Each field is broken, refused and restored in turn, so only the field under test is
        // missing when submit is pressed.
        select(R.id.inputCharoSpinner, 0);
        insertRefused(R.string.error_input_missing_charo);
        select(R.id.inputCharoSpinner, 2);
        select(R.id.inputDamageTypeSpinner, 0);
        insertRefused(R.string.error_input_missing_damage_type);
        select(R.id.inputDamageTypeSpinner, 1);
        type(R.id.inputDetailLocation, "");
        insertRefused(R.string.error_input_missing_detail_location);
        type(R.id.inputDetailLocation, "2차로 맨홀 주변");

        // 규모: 소수 둘째 자리까지, 면적 = 가로 x 세로, 0.01 미만은 받지 않는다
        type(R.id.inputDamageM, "1.555");
        // Input is cut rather than rounded to two decimals, so 1.555 becomes 1.55; with
        // inputDamageH at 2 from fillInsert, the area is 1.55 × 2 = 3.10.
        assertEquals("1.55", HandPreConTest.text(insert, R.id.inputDamageM));
        assertEquals("3.10", HandPreConTest.text(insert, R.id.outputDamageArea));
        type(R.id.inputDamageH, "0");
        // A height of zero counts as missing.
        insertRefused(R.string.error_input_missing_rcv_h);
        type(R.id.inputDamageH, "2");
        type(R.id.inputDamageD, "");
        insertRefused(R.string.error_input_missing_rcv_d);
        type(R.id.inputDamageD, "0.05");
        // Every other field is now valid, so the missing after photo is what blocks submission.
        insertRefused(R.string.error_input_missing_rcv_after_photo);

        // 순찰: 규모 0 고정, 보수 후 사진 없이 비고가 있어야 한다
        insert.findViewById(R.id.inputRcv102).performClick();
        // Patrol mode sets the size to 0 and locks it, drops the after-photo requirement and asks
        // for a note instead.
        ShadowLooper.idleMainLooper();
        assertEquals("0", HandPreConTest.text(insert, R.id.inputDamageM));
        assertFalse(insert.findViewById(R.id.inputDamageM).isEnabled());
        insertRefused(R.string.error_input_missing_note);
        type(R.id.inputNote, "순찰 중 임시 보수");
        insert.findViewById(R.id.insertButton).performClick();
        HandPreConTest.okay();
        HandPreConTest.okay("보수정보 입력이 완료되었습니다.");
        // After saving, the report is listed under REPAIRED and opens the repair approval screen.
        assertEquals(RepairCompletionActivity.class.getName(),
                HandPreConTest.rowIntent(HandPreConTest.REPAIRED, "100005").getComponent().getClassName());
    }

    @Test
    public void partialNumberLeavesTheAreaEmpty() throws Exception {
        openInsert();
        type(R.id.inputDamageM, ".");
        // A lone dot is not yet a number, so the area stays empty instead of failing; 1.5 × 2 then
        // gives 3.00.
        assertEquals("", HandPreConTest.text(insert, R.id.outputDamageArea));
        type(R.id.inputDamageM, "1.5");
        assertEquals("3.00", HandPreConTest.text(insert, R.id.outputDamageArea));
    }

    @Test
    public void cancelledCameraLeavesTheAfterPhotoMissing() throws Exception {
        openInsert();
        HandPreConTest.cancelCamera(insert, R.id.singoSJ02Button);
        // A cancelled camera leaves the after-photo slot empty, so submitting is still refused.
        insertRefused(R.string.error_input_missing_rcv_after_photo);
    }

    @Test
    public void backFromPatrolTheAfterPhotoIsStillAsked() throws Exception {
        openInsert();
        insert.findViewById(R.id.inputRcv102).performClick();
        type(R.id.inputNote, "순찰 중 임시 보수");
        insert.findViewById(R.id.insertButton).performClick();
        // The negative button cancels registration and leaves the screen open.
        HandPreConTest.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // 등록 취소
        // Switching back from patrol must bring back the after-photo requirement, even though a
        // note was entered.
        insert.findViewById(R.id.inputRcv101).performClick();
        type(R.id.inputDamageM, "1.5");
        type(R.id.inputDamageH, "2");
        type(R.id.inputDamageD, "0.05");
        insertRefused(R.string.error_input_missing_rcv_after_photo);
    }

    private void openInsert() throws Exception {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
        HandPreConTest.openList("01023456789", "manager1234");
        insert = HandPreConTest.open(ReceiptCompletionInsertActivity.class, HandPreConTest.DECIDED, "100005");
        HandPreConTest.fillInsert(insert);
    }

    private void insertRefused(int messageId) {
        // Pending main-looper work runs before and after the click, so the toast checked is the
        // one this submit raised.
        ShadowLooper.idleMainLooper();
        insert.findViewById(R.id.insertButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(insert.getString(messageId), ShadowToast.getTextOfLatestToast());
        assertNull(HandPreConTest.latestAlert());
    }

    private void type(int id, String text) {
        HandPreConTest.type(insert, id, text);
    }

    private void select(int id, int position) {
        HandPreConTest.select(insert, id, position);
    }
}
