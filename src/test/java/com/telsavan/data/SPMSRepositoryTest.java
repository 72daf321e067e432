/*
 * Drives SPMSRepository against the test servers through two flows. The notice test logs in as an
 * administrator, inserts a notice, then reads it back through the asynchronous list call and the
 * detail call and deletes it, checking the count before and after. The repair test confirms a
 * report as a manager and checks that it leaves the status "3" handling list, appears in the
 * results list, and that the report info records who confirmed it. The two private helpers turn a
 * handling list into its report ids.
 */
package com.telsavan.data;

import com.telsavan.stubs.RobolectricHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPMSRepositoryTest {

    private final SPMSRepository repository = SPMSRepository.INSTANCE;

    @Before
    public void setUp() {
        RobolectricHost.startServers();
    }

    @Test
    public void noticeInsertedThroughTheRepositoryIsListedReadAndDeleted() throws Throwable {
        SPMSApi.MyInfo admin = RobolectricHost.loginAs("01012345678", "admin1234");

        repository.insertNoticeSync(admin, "야간 보수 안내", "오늘 밤 세종대로 야간 보수", true);

        // 목록은 비동기 호출로 (응답은 메인 루퍼로 온다)
        AtomicReference<SPMSApi.NoticeItemJSONResponse> listed = new AtomicReference<>();
        // The callback must return Unit.INSTANCE as a Kotlin function does; waitFor holds the test
        // until the callback has stored the list.
        repository.fetchNotice(result -> {
            listed.set(result);
            return Unit.INSTANCE;
        });
        RobolectricHost.waitFor(() -> listed.get() != null);
        // Three notices: the one just inserted plus two already on the server, which is why the
        // count falls to 2 after the delete.
        assertEquals(3, listed.get().getCount());
        SPMSApi.NoticeIte newest = listed.get().getNoticeItems().get(0);
        assertEquals("야간 보수 안내", newest.getTitle());
        assertEquals("김서울", newest.getUserName());
        // The last insert argument was true and comes back as denyAcc "Y".
        assertEquals("Y", newest.getDenyAcc());

        SPMSApi.NoticeDetail detail = repository.fetchNoticeDetailSync(newest.getSeq());
        assertEquals("오늘 밤 세종대로 야간 보수", detail.getContents());
        assertEquals("SPMS001", detail.getMobileUserId());

        // "000" is the handled code the test treats as success, for the delete here and the repair
        // confirm below.
        assertEquals("000", repository.requestNoticeDeleteSync(newest.getSeq()).getHandled());
        assertEquals(2, repository.fetchNoticeSync().getCount());
    }

    @Test
    public void repairIdentifyMovesTheReportFromHandlingToResults() throws Throwable {
        SPMSApi.MyInfo manager = RobolectricHost.loginAs("01023456789", "manager1234");
        // Report 100006 must start in the manager's status "3" list, or the later absence check
        // would prove nothing.
        assertTrue(singoIds(handPreCon(manager, "3")).contains("100006"));

        assertEquals("000", repository.requestRepairIdentifySync("100006", manager).getHandled());

        assertFalse(singoIds(handPreCon(manager, "3")).contains("100006"));
        SPMSApi.ResultItemJSONResponse results = (SPMSApi.ResultItemJSONResponse)
                repository.fetchListResponse("resultRepair", manager, "", "", "00", "", "");
        List<String> resultIds = new ArrayList<>();
        for (SPMSApi.ResultIte item : results.getResultItems()) resultIds.add(item.getSingoid());
        assertTrue(resultIds.contains("100006"));
        // 확인한 사람(요청의 사용자 아이디)이 신고 정보에 남는다
        assertEquals("이중구", repository.fetchReportInfoSync("100006").getCfmChpsnNm());
        // 응답으로 만든 신고 정보에도 신고자가 (모니터요원으로 고쳐) 나온다
        assertTrue(repository.fetchReportInfoSync("100009").getSingoInfo().contains(new SPMSApi.InfoPair<>("신고자", "버스모니터요원 151번")));
    }

    private List<SPMSApi.HandPreConIte> handPreCon(SPMSApi.MyInfo myInfo, String status) throws Exception {
        return ((SPMSApi.HandPreConItemJSONResponse) repository.fetchListResponse("handPreCon", myInfo, status)).getHandPreConItems();
    }

    private static List<String> singoIds(List<SPMSApi.HandPreConIte> items) {
        List<String> ids = new ArrayList<>();
        for (SPMSApi.HandPreConIte item : items) ids.add(item.getSingoid());
        return ids;
    }
}
