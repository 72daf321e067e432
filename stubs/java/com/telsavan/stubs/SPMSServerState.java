/*
 * 스탠드인: SPMS 서버의 업무 처리부 (SPMSServer 가 받은 pageName 을 여기서 처리한다).
 * 앱의 호출부(network/SPMSAPI, data/SPMSApi.kt, task/*, ui/*)가 보내는 pageName 과 번호 필드만 다루고,
 * 앱이 읽는 키(@SerializedName, JSONObject 키)로 답한다. 상태는 실행 동안 메모리에 두며
 * stubs/data/spms-seed.json 에서 시작한다.
 *
 * 신고(SINGOID)의 진행상태 PROGRS_STTUS_SE_CD:
 *   0 신고접수(신고현황) -> 10 민원담당 요청 -> 1 출동확인 -> 2 접수확정 -> 3 보수완료 -> 4 보수확인(관리실적)
 *   10 -> 11 민원담당 반려(보완: 민원담당),  3 -> 5 보수 보완요청(보완: 보수정보) -> 3
 *   0/11 -> 7 (출동전 재배정 승인대기),  1/2 -> 7 (출동후 재배정 또는 종결 승인대기)
 *   7 -> 0 (재배정 승인: 재배정 기관의 신고현황으로) / 9 (종결 승인),  7 -> 8 기타 보완요청(보완: 기타) -> 7
 * 재배정/종결 건(SN)의 STTUS: 0 승인대기, 1 승인, 2 보완요청.
 */
package com.telsavan.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class SPMSServerState {

    static final String OK = "000";      // AlertService.HANDLING_SUCCESS
    static final String FAIL = "999";    // AlertService.HANDLING_FAILURE

    private static final DateTimeFormatter DASH = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter INLINE = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final List<String> ANY = Arrays.asList("", "0000000", "9999999");   // 스피너의 전체/선택
    private static final List<String> HAND_STATUSES = Arrays.asList("10", "1", "2", "3", "7");
    private static final Map<String, String> STATUS_NAMES = new LinkedHashMap<>();
    static {
        String[] s = {"0", "신고접수", "10", "민원담당 요청", "11", "민원담당 반려", "1", "출동확인", "2", "접수확정",
                "3", "보수완료", "4", "보수확인", "5", "보수 보완요청", "7", "기타", "8", "기타 보완요청", "9", "종결"};
        for (int i = 0; i < s.length; i += 2) STATUS_NAMES.put(s[i], s[i + 1]);
    }

    /** multipart 로 올라온 파일 하나 (fileBody1..3) */
    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** 목록을 요청한 사용자 (기관, 부서, 권한, 아이디) */
    private static final class Caller {
        String user, auth, org, dept;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Map<String, String>> versions = new ArrayList<>();
    private final List<Map<String, String>> districts = new ArrayList<>();
    private final List<Map<String, String>> depts = new ArrayList<>();
    private final List<Map<String, String>> roads = new ArrayList<>();
    private final List<Map<String, String>> damageTypes = new ArrayList<>();
    private final List<Map<String, String>> decodes = new ArrayList<>();
    private final Map<String, String> userTypes, rcvTypes, constTypes, etcTypes;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();    // MOBILE_USR_ID ->
    private final Map<String, Map<String, String>> reports = new LinkedHashMap<>();  // SINGOID ->
    private final Map<String, Map<String, String>> etcs = new LinkedHashMap<>();     // SN -> 재배정/종결 건
    private final Map<String, Map<String, String>> notices = new LinkedHashMap<>();  // SEQ ->
    private final Map<String, Upload> photos = new ConcurrentHashMap<>();            // 저장한 파일명 ->
    private final List<String> sysLog = new ArrayList<>();
    private int photoSeq = 0;

    SPMSServerState(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("districts")) {
            Map<String, String> d = flat(e.getAsJsonObject());
            districts.add(d);
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("depts")) depts.add(with(flat(x.getAsJsonObject()), "BSCODE", d.get("BSCODE")));
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("roads")) roads.add(with(flat(x.getAsJsonObject()), "BSCODE", d.get("BSCODE")));
        }
        versions.addAll(list(seed, "versions"));
        damageTypes.addAll(list(seed, "damageTypes"));
        decodes.addAll(list(seed, "userDecodes"));
        userTypes = flat(seed.getAsJsonObject("userTypes"));
        rcvTypes = flat(seed.getAsJsonObject("rcvTypes"));
        constTypes = flat(seed.getAsJsonObject("constTypes"));
        etcTypes = flat(seed.getAsJsonObject("etcTypes"));
        for (Map<String, String> u : list(seed, "users")) users.put(u.get("MOBILE_USR_ID"), u);
        for (Map<String, String> r : list(seed, "reports")) reports.put(r.get("SINGOID"), r);
        for (Map<String, String> r : list(seed, "etcRecords")) etcs.put(r.get("SN"), r);
        for (Map<String, String> n : list(seed, "notices")) notices.put(n.get("SEQ"), n);
    }

    String toJson(Object answer) {
        return gson.toJson(answer);
    }

    Upload photo(String fileName) {
        return photos.get(fileName);
    }

    /**
     * pageName 하나를 처리한다. 문자열을 돌려주면 그대로(text), 그 밖에는 JSON 으로 답한다.
     * 파일 올리기는 "report/" 를 붙여 오고(FileUploadTask), Retrofit 의 reAssignAfter 도 "report/reAssignAfter" 이므로
     * "report/" 는 떼고 본다.
     */
    synchronized Object answer(String pageName, Map<String, String> f, Map<String, Upload> files, String baseUrl) {
        String page = pageName == null ? "" : pageName.startsWith("report/") ? pageName.substring(7) : pageName;
        switch (page) {
            // ---------- 로그인, 설정 ----------
            case "login/check": return loginCheck(v(f, "1"));
            case "login/login": return login(v(f, "1"), v(f, "2"));
            case "login/network": return network(v(f, "1"), v(f, "2"));
            case "login/regIdUpdate": return regIdUpdate(v(f, "1"), v(f, "2"));
            case "login/UpdateMobileSysLog": sysLog.add(now() + " " + v(f, "1")); return handling(OK);
            case "mobileVer": return mobileVer(v(f, "1"), baseUrl);
            case "test": return updateMyInfo(v(f, "1"), v(f, "2"), v(f, "3"));
            case "selectUserId": return selectUserId(v(f, "1"), v(f, "2"));
            // ---------- 스피너 ----------
            case "spinner": return obj("list", districts.stream().map(d -> pick(d, "BSCODE", "BSMYEONG", "PART")).collect(Collectors.toList()));
            case "spinnerLdap": return obj("list", depts.stream().filter(d -> d.get("BSCODE").equals(v(f, "1")))
                    .map(d -> pick(d, "DEPT_CODE", "DEPT_NAME")).collect(Collectors.toList()));
            case "spinnerItem": return obj("list", damageTypes.stream().map(d -> pick(d, "CODE", "VAL")).collect(Collectors.toList()));
            case "spinnerNsCheck": return nsCheck(v(f, "1"), v(f, "2"), v(f, "3"));
            // ---------- 공지사항 ----------
            case "notice/list": return noticeList();
            case "notice/detail": return noticeDetail(v(f, "1"));
            case "notice/insert": return noticeInsert(f);
            case "notice/update": return noticeUpdate(f);
            case "notice/delete": return handling(notices.remove(v(f, "1")) != null ? OK : FAIL);
            // ---------- 건수, 목록 ----------
            case "reportCount": return obj("CNT", count(who(userByIdOrPhone(v(f, "1")), "", "", ""), "0"));
            case "reportTotalCount": return totalCount(who(v(f, "4"), v(f, "3"), v(f, "1"), v(f, "2")));
            case "myUntreatedComplaint": return obj("CNT", reports.values().stream().filter(r -> status(r, "10", "1", "2")
                    && (same(v(f, "1"), v(r, "COMPLA_OFFICER")) || same(v(f, "1"), v(r, "MOBILE_USR_ID")))).count());
            case "reportPreCon": return reportList(who(v(f, "4"), v(f, "3"), v(f, "1"), v(f, "2")), "0", this::preConItem);
            case "handPreCon": return handPreCon(who(v(f, "4"), v(f, "3"), v(f, "1"), v(f, "2")), v(f, "5"));
            case "supReqRepair": return reportList(who(v(f, "1"), v(f, "2"), v(f, "3"), v(f, "4")), "5", r -> supItem(r, null));
            case "supReqComPer": return reportList(who(v(f, "1"), v(f, "2"), "", v(f, "3")), "11", r -> supItem(r, null));
            case "supReqEtc": return reportList(who(v(f, "1"), v(f, "2"), v(f, "3"), v(f, "4")), "8", r -> supItem(r, pending(r)));
            case "resultRepair": return resultRepair(who(v(f, "1"), v(f, "2"), "", ""), f);
            case "resultEtc": return resultEtc(who(v(f, "1"), v(f, "2"), "", ""), f);
            case "rerInChaList": return complaintOfficers(v(f, "1"));
            case "reAssignHistory": return reAssignHistory(v(f, "1"));
            // ---------- 상세 ----------
            case "reportInfo": return reportInfo(report(v(f, "1")));
            case "singoInfo": return singoInfo(report(v(f, "1")));
            case "reportPhoto": return reportPhoto(report(v(f, "1")));
            case "supReqRepairInfo": return repairInfo(report(v(f, "1")));
            case "repairCompletion": return repairCompletion(report(v(f, "1")));
            case "supReqResn": return supReqResn(v(f, "1"), v(f, "2"), v(f, "3"));
            case "reassignInfo": return reAssignInfo(etcs.get(v(f, "1")));
            case "reaChargerNm": return reaCharger(v(f, "1"));
            // ---------- 처리 ----------
            case "reportUplaod": return reportUpload(f, files);
            case "rerInChaRequest": return rerInChaRequest(f);
            case "receipt": return receipt(f);
            case "giveBack": return move(report(v(f, "1")), "11", new String[]{"10"}, "COMPLA_CFM_AT", "2");
            case "reportDecide": return move(report(v(f, "1")), "2", new String[]{"1"});
            case "receiptCompletionInsert": return saveRepair(f, files, "2");
            case "supReqRepairCompletion": return saveRepair(f, files, "5");
            case "repairIdentify": return move(report(v(f, "1")), "4", new String[]{"3"}, "CFM_CHPSN_ID", v(f, "2"), "CFM_CHPSN_DT", now());
            case "repairSupReq": return move(report(v(f, "1")), "5", new String[]{"3"}, "SPLEMNT_REQ_CN", v(f, "2"),
                    "SPLEMNT_REQ_DATE", now(), "SPLEMNT_REQ_ID", v(f, "3"), "SPLEMNT_REQ_DEPT_CD", v(f, "4"));
            case "reAssignBefore": return reAssignBefore(f);
            case "reAssignAfter": return reAssignAfter(f, files);
            case "conclusion": return conclusion(f, files);
            case "reassignSave": return reAssignSave(v(f, "1"), v(f, "2"), v(f, "3"));
            case "reAssignSupReq": return reAssignSupReq(v(f, "1"), v(f, "2"), v(f, "3"), v(f, "4"));
            case "supReqReAssign": return supReqResubmit(f, files, true);
            case "supReqConclusion": return supReqResubmit(f, files, false);
            default:
                log("알 수 없는 pageName: " + pageName);
                return handling(FAIL);
        }
    }

    // ======================================================================
    // 로그인, 설정
    // ======================================================================

    /** LoginActivity.checkDeviceInfo: "N" 이면 모르는 사용자 */
    private String loginCheck(String phone) {
        return userByPhone(phone) == null ? "N" : "Y";
    }

    /** LoginActivity.loginCheck: "N" 등록되지 않은 기기, "F" 비밀번호 틀림, 그 밖에는 MyInfo JSON */
    private Object login(String phone, String passwd) {
        Map<String, String> u = userByPhone(phone);
        if (u == null || !"Y".equals(v(u, "USE_AT"))) return "N";
        if (passwd.isEmpty() || !v(u, "PASSWD").equalsIgnoreCase(passwd)) return "F";
        return myInfo(u);
    }

    private Map<String, Object> myInfo(Map<String, String> u) {
        return pick(u, "CHARGER_NM", "MBTLNUM", "CMPNY_TELNO", "MANAGE_ORG_NAME", "MANAGE_ORG_CD", "MANAGE_DEPT_NAME",
                "MANAGE_DEPT_CD", "CMPNY_ADRES", "CHARGER_ZONE", "USR_ATHR_CD", "MOBILE_USR_ID", "USR_TYPE", "ENTRPS_NM");
    }

    /** 비상연락망: 기관/부서(전체 가능)의 사용자 */
    private Object network(String org, String dept) {
        List<Object> list = users.values().stream()
                .filter(u -> "Y".equals(v(u, "USE_AT")) && (ANY.contains(org) || org.equals(v(u, "MANAGE_ORG_CD")))
                        && (ANY.contains(dept) || dept.equals(v(u, "MANAGE_DEPT_CD"))))
                .sorted(Comparator.comparing((Map<String, String> u) -> v(u, "USR_ATHR_CD")).thenComparing(u -> v(u, "CHARGER_NM")))
                .map(u -> {
                    Map<String, Object> m = pick(u, "MBTLNUM", "CHARGER_NM", "USR_ATHR_CD");
                    if (v(u, "ENTRPS_NM").isEmpty()) m.put("MANAGE_DEPT_NAME", v(u, "MANAGE_DEPT_NAME"));
                    else m.put("ENTRPS_NM", v(u, "ENTRPS_NM"));
                    return m;
                }).collect(Collectors.toList());
        return obj("list", list);
    }

    private Object regIdUpdate(String token, String phone) {
        Map<String, String> u = userByPhone(phone);
        if (u == null) return handling(FAIL);
        u.put("REGID", token);
        return handling(OK);
    }

    private Object mobileVer(String osKind, String baseUrl) {
        for (Map<String, String> ver : versions) {
            if (ver.get("OS_KIND").equals(osKind)) {
                Map<String, Object> m = pick(ver, "FLPTH", "OS_KIND", "APP_VER", "FILE_NM", "SN");
                m.put("DWLD_ITNADR", baseUrl + v(ver, "FLPTH"));
                return m;
            }
        }
        return handling(FAIL);
    }

    /** 내정보 수정 (ModifytestActivity: 아이디, 휴대전화, 부서전화) */
    private Object updateMyInfo(String userId, String mobile, String companyTel) {
        Map<String, String> u = users.get(userId);
        if (u == null) return handling(FAIL);
        u.put("MBTLNUM", digits(mobile));
        u.put("CMPNY_TELNO", digits(companyTel));
        return handling(OK);
    }

    /** 이름과 휴대전화로 사용자 아이디를 찾는다 */
    private Object selectUserId(String name, String phone) {
        Map<String, String> u = userByPhone(phone);
        return obj("USER_ID", u != null && (name.isEmpty() || name.equals(v(u, "CHARGER_NM"))) ? v(u, "MOBILE_USR_ID") : "");
    }

    /** 관할구(bsCode)의 노선 중 좌표에서 가장 가까운 노선 */
    private Object nsCheck(String bsCode, String lon, String lat) {
        double x, y;
        try {
            x = Double.parseDouble(lon);
            y = Double.parseDouble(lat);
        } catch (NumberFormatException e) {
            return handling(FAIL);
        }
        List<Map<String, String>> candidates = roads.stream().filter(r -> r.get("BSCODE").equals(bsCode)).collect(Collectors.toList());
        Map<String, String> best = candidates.stream().min(Comparator.comparingDouble(r ->
                Math.hypot(Double.parseDouble(r.get("F_POS_X")) - x, Double.parseDouble(r.get("F_POS_Y")) - y))).orElse(null);
        return best == null ? handling(FAIL) : pick(best, "NSCODE", "CSCODE", "BANGHYANG");
    }

    // ======================================================================
    // 공지사항
    // ======================================================================

    private Object noticeList() {
        List<Map<String, String>> sorted = new ArrayList<>(notices.values());
        sorted.sort(Comparator.comparingInt((Map<String, String> n) -> Integer.parseInt(n.get("SEQ"))).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, String> n : sorted) {
            Map<String, Object> m = obj("ROWNUM", String.valueOf(list.size() + 1));
            m.putAll(pick(n, "SEQ", "TITLE", "USER_NAME", "JHSU", "REG_DATE"));
            m.put("REG_NUM_EXP_DAY", toInt(v(n, "REG_NUM_EXP_DAY")));
            m.put("DENY_ACC", v(n, "DENY_ACC"));
            list.add(m);
        }
        return obj("list", list, "count", list.size());
    }

    /** 상세를 볼 때마다 조회수(JHSU)가 오른다 */
    private Object noticeDetail(String seq) {
        Map<String, String> n = notices.get(seq);
        if (n == null) return handling(FAIL);
        n.put("JHSU", String.valueOf(toInt(v(n, "JHSU")) + 1));
        Map<String, Object> m = pick(n, "SEQ", "TITLE", "CONTENTS", "USER_NAME", "MOBILE_USR_ID", "JHSU", "REG_DATE");
        m.put("REG_NUM_EXP_DAY", toInt(v(n, "REG_NUM_EXP_DAY")));
        m.put("DENY_ACC", v(n, "DENY_ACC"));
        return m;
    }

    /** 1 작성자명, 2 작성자아이디, 3 제목, 4 내용, 5 접속불가(Y/N), 6 게시일수(Retrofit 은 보내지 않음) */
    private Object noticeInsert(Map<String, String> f) {
        String seq = String.valueOf(notices.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
        Map<String, String> n = new LinkedHashMap<>();
        n.put("SEQ", seq);
        n.put("USER_NAME", v(f, "1"));
        n.put("MOBILE_USR_ID", v(f, "2"));
        n.put("TITLE", v(f, "3"));
        n.put("CONTENTS", v(f, "4"));
        n.put("DENY_ACC", "Y".equals(v(f, "5")) ? "Y" : "N");
        n.put("REG_NUM_EXP_DAY", v(f, "6").isEmpty() ? "7" : v(f, "6"));
        n.put("JHSU", "0");
        n.put("REG_DATE", now());
        notices.put(seq, n);
        return obj("handling", OK, "SEQ", seq);
    }

    /** 1 SEQ, 2 제목, 3 내용, 4 접속불가(Y/N), 5 게시일수(Retrofit 은 보내지 않음) */
    private Object noticeUpdate(Map<String, String> f) {
        Map<String, String> n = notices.get(v(f, "1"));
        if (n == null) return handling(FAIL);
        n.put("TITLE", v(f, "2"));
        n.put("CONTENTS", v(f, "3"));
        n.put("DENY_ACC", "Y".equals(v(f, "4")) ? "Y" : "N");
        if (!v(f, "5").isEmpty()) n.put("REG_NUM_EXP_DAY", v(f, "5"));
        return handling(OK);
    }

    // ======================================================================
    // 건수, 목록
    // ======================================================================

    /** 빈 값은 사용자 정보로 채운다 */
    private Caller who(String user, String auth, String org, String dept) {
        Map<String, String> u = users.getOrDefault(user, new LinkedHashMap<>());
        Caller c = new Caller();
        c.user = user;
        c.auth = auth.isEmpty() ? v(u, "USR_ATHR_CD") : auth;
        c.org = org.isEmpty() ? v(u, "MANAGE_ORG_CD") : org;
        c.dept = dept.isEmpty() ? v(u, "MANAGE_DEPT_CD") : dept;
        return c;
    }

    /**
     * 신고가 그 사용자의 목록에 보이는지: 관리자(1)는 모두, 담당자 본인/민원담당자 본인,
     * 승인대기 재배정 건의 요청자·재배정 총괄(및 재배정 기관의 총괄), 같은 관할구의 총괄(2),
     * 같은 관할구의 담당자(3)는 부서가 정해지지 않았거나 같은 부서일 때.
     */
    private boolean sees(Caller c, Map<String, String> r) {
        if ("1".equals(c.auth) || same(c.user, v(r, "MOBILE_USR_ID")) || same(c.user, v(r, "COMPLA_OFFICER"))) return true;
        Map<String, String> e = pending(r);
        if (e != null && (same(c.user, v(e, "REQ_MOBILE_USR_ID")) || same(c.user, v(e, "REA_MOBILE_USR_ID"))
                || "2".equals(c.auth) && same(c.org, v(e, "REA_MANAGE_ORG_CD")))) return true;
        if (!same(c.org, v(r, "BSCODE"))) return false;
        return "2".equals(c.auth) || v(r, "MANAGE_DEPT_CD").isEmpty() || v(r, "MANAGE_DEPT_CD").equals(c.dept);
    }

    private List<Map<String, String>> visible(Caller c, Predicate<Map<String, String>> filter) {
        return reports.values().stream().filter(r -> filter.test(r) && sees(c, r))
                .sorted(Comparator.comparing((Map<String, String> r) -> v(r, "SINGODATE")).reversed())
                .collect(Collectors.toList());
    }

    private long count(Caller c, String... statuses) {
        return visible(c, r -> status(r, statuses)).size();
    }

    /** MainActivity: 신고현황, 처리현황, 보완요청 세 건수 */
    private Object totalCount(Caller c) {
        List<Object> list = Arrays.asList(obj("CNT", count(c, "0")),
                obj("CNT", count(c, HAND_STATUSES.toArray(new String[0]))), obj("CNT", count(c, "5", "8", "11")));
        return obj("count", list.size(), "list", list);
    }

    private Object reportList(Caller c, String status, java.util.function.Function<Map<String, String>, Object> item) {
        List<Object> list = visible(c, r -> status(r, status)).stream().map(item).collect(Collectors.toList());
        return obj("list", list, "count", list.size());
    }

    /**
     * 처리현황 (진행상태 0 = 전체). HandPreConActivity 는 받은 목록의 첫 항목을 지우고(temp.remove(0)) 보여 주므로
     * 첫 자리에 머리 행을 하나 둔다. count 는 실제 건수.
     */
    private Object handPreCon(Caller c, String status) {
        List<Object> list = new ArrayList<>();
        list.add(obj("SN", "", "SINGOID", "", "ROAD_ADDR", "", "PROGRS_STTUS_SE_NM", "", "PROGRS_STTUS_SE_CD", "0",
                "SINGODATE", "", "SINGOCODE", "", "USR_DECODE", "", "USR_DECODE_CD", ""));
        for (Map<String, String> r : visible(c, r -> HAND_STATUSES.contains(v(r, "PROGRS_STTUS_SE_CD"))
                && (ANY.contains(status) || "0".equals(status) || status(r, status)))) {
            Map<String, String> e = pending(r);
            list.add(obj("SN", e != null && status(r, "7") ? e.get("SN") : "", "SINGOID", r.get("SINGOID"), "ROAD_ADDR", addr(r),
                    "PROGRS_STTUS_SE_NM", STATUS_NAMES.get(v(r, "PROGRS_STTUS_SE_CD")), "PROGRS_STTUS_SE_CD", v(r, "PROGRS_STTUS_SE_CD"),
                    "SINGODATE", v(r, "SINGODATE"), "SINGOCODE", v(r, "SINGOCODE"), "USR_DECODE", v(r, "USR_DECODE"),
                    "USR_DECODE_CD", v(r, "USR_DECODE_CD")));
        }
        return obj("list", list, "count", list.size() - 1);
    }

    private Object preConItem(Map<String, String> r) {
        Map<String, Object> m = obj("SINGOID", r.get("SINGOID"), "ROAD_ADDR", addr(r));
        m.putAll(pick(r, "F_POS_X", "F_POS_Y", "SINGODATE", "SINGOCODE", "USR_DECODE", "USR_DECODE_CD"));
        return m;
    }

    private Object supItem(Map<String, String> r, Map<String, String> e) {
        Map<String, Object> m = obj("SINGOID", r.get("SINGOID"), "ROAD_ADDR", addr(r));
        m.putAll(pick(r, "SINGODATE", "SINGOCODE"));
        m.put("SN", e == null ? "" : v(e, "SN"));
        m.put("ETC_TYPE", e == null ? "" : v(e, "ETC_TYPE"));
        m.putAll(pick(r, "USR_DECODE", "USR_DECODE_CD"));
        return m;
    }

    /** 관리실적(보수): 1 아이디, 2 권한, 3 기관, 4 부서, 5 파손유형(00 전체), 6 시작일, 7 종료일 (yyyyMMdd, 보수일자 기준) */
    private Object resultRepair(Caller c, Map<String, String> f) {
        String org = v(f, "3"), dept = v(f, "4"), item = v(f, "5");
        List<Object> list = reports.values().stream()
                .filter(r -> status(r, "4") && sees(c, r) && (ANY.contains(org) || org.equals(v(r, "BSCODE")))
                        && (ANY.contains(dept) || dept.equals(v(r, "MANAGE_DEPT_CD")))
                        && (item.isEmpty() || "00".equals(item) || "0".equals(item) || item.equals(v(r, "ITEM02")))
                        && inDays(v(r, "RCV_DT"), v(f, "6"), v(f, "7")))
                .sorted(Comparator.comparing((Map<String, String> r) -> v(r, "RCV_DT")).reversed())
                .map(r -> resultItem(r, "RCV_DT", inline(v(r, "RCV_DT")), "")).collect(Collectors.toList());
        return obj("list", list, "count", String.valueOf(list.size()));
    }

    /** 관리실적(기타): 1 아이디, 2 권한, 3 기관, 4 부서, 5 출동(2 전체, 0 출동전, 1 출동후), 6 시작일, 7 종료일 (재배정일자 기준) */
    private Object resultEtc(Caller c, Map<String, String> f) {
        String org = v(f, "3"), dept = v(f, "4"), move = v(f, "5");
        List<Object> list = etcs.values().stream()
                .filter(e -> "1".equals(v(e, "STTUS")) && reports.containsKey(v(e, "SINGOID")) && seesEtc(c, e)
                        && (ANY.contains(org) || org.equals(v(e, "REQ_MANAGE_ORG_CD")) || org.equals(v(e, "REA_MANAGE_ORG_CD")))
                        && (ANY.contains(dept) || dept.equals(v(e, "REQ_MANAGE_DEPT_CD")) || dept.equals(v(e, "REA_MANAGE_DEPT_CD")))
                        && (move.isEmpty() || "2".equals(move) || move.equals(v(e, "MOVE_AT")))
                        && inDays(v(e, "REA_DE"), v(f, "6"), v(f, "7")))
                .sorted(Comparator.comparing((Map<String, String> e) -> v(e, "REA_DE")).reversed())
                .map(e -> resultItem(reports.get(v(e, "SINGOID")), "REA_DE", inline(v(e, "REA_DE")), v(e, "SN")))
                .collect(Collectors.toList());
        return obj("list", list, "count", String.valueOf(list.size()));
    }

    private boolean seesEtc(Caller c, Map<String, String> e) {
        return "1".equals(c.auth) || same(c.user, v(e, "REQ_MOBILE_USR_ID")) || same(c.user, v(e, "REA_MOBILE_USR_ID"))
                || "2".equals(c.auth) && (same(c.org, v(e, "REQ_MANAGE_ORG_CD")) || same(c.org, v(e, "REA_MANAGE_ORG_CD")))
                || same(c.dept, v(e, "REQ_MANAGE_DEPT_CD")) || same(c.dept, v(e, "REA_MANAGE_DEPT_CD"));
    }

    private Object resultItem(Map<String, String> r, String dateKey, String date, String sn) {
        Map<String, Object> m = obj("SINGOID", r.get("SINGOID"), "ROAD_ADDR", addr(r));
        m.putAll(pick(r, "SINGODATE", "SINGOCODE"));
        m.put(dateKey, date);
        m.put("SN", sn);
        m.put("USR_DECODE", v(r, "USR_DECODE"));
        return m;
    }

    /** 민원담당자 목록: 사용자 구분(USR_DECODE_CD)별로 정해 둔 담당자 */
    private Object complaintOfficers(String usrDecodeCd) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> d : decodes) {
            if (!d.get("USR_DECODE_CD").equals(usrDecodeCd)) continue;
            for (String id : v(d, "officers").split(",")) {
                Map<String, String> u = users.get(id);
                if (u == null || !"Y".equals(v(u, "USE_AT"))) continue;
                Map<String, Object> m = pick(u, "MOBILE_USR_ID", "MBTLNUM");
                m.put("MANAGE_DEPT_NM", v(u, "MANAGE_DEPT_NAME"));
                m.putAll(pick(u, "CHARGER_NM", "USR_ATHR_NM", "CHARGER_ZONE"));
                list.add(m);
            }
        }
        return obj("list", list);
    }

    private Object reAssignHistory(String singoId) {
        List<Object> list = etcs.values().stream().filter(e -> v(e, "SINGOID").equals(singoId) && "1".equals(v(e, "ETC_TYPE")))
                .sorted(Comparator.comparing((Map<String, String> e) -> v(e, "REA_DE")).reversed())
                .map(e -> pick(e, "SN", "REA_MANAGE_DEPT_CD", "REQ_MANAGE_DEPT_CD", "REA_DE")).collect(Collectors.toList());
        return obj("list", list, "count", list.size());
    }

    // ======================================================================
    // 상세
    // ======================================================================

    private Object reportInfo(Map<String, String> r) {
        if (r == null) return handling(FAIL);
        Map<String, String> u = user(v(r, "MOBILE_USR_ID")), o = user(v(r, "COMPLA_OFFICER")), c = user(v(r, "CFM_CHPSN_ID"));
        Map<String, Object> m = pick(r, "ROAD_ADDR", "ROAD_ADDR2", "SINGODATE", "SINGOTEL");
        m.put("BSCODE", orgName(v(r, "BSCODE")));
        m.put("BSCODE_NUM", v(r, "BSCODE"));
        m.putAll(pick(r, "SINGOCODE", "SINGONAME", "SINGOID", "SINGOCAR", "SINGO_CONT", "F_POS_X", "F_POS_Y", "MOBILE_USR_ID", "RCEPT_NO"));
        m.put("CHARGER_NM", v(u, "CHARGER_NM"));
        m.put("MBTLNUM", v(u, "MBTLNUM"));
        m.put("ACCEPT_DT", v(r, "ACCEPT_DT"));
        m.put("RCV_DT", v(r, "RCV_DT"));
        m.put("MANAGE_DEPT_NAME", deptName(v(r, "MANAGE_DEPT_CD"), v(r, "BSCODE")));
        m.put("USR_TYPE", v(userTypes, v(u, "USR_TYPE")));
        m.put("COMPLA_OFFICER", v(r, "COMPLA_OFFICER"));
        m.put("COMPLA_OFFICER_NM", v(o, "CHARGER_NM"));
        m.put("COMPLA_OFFICER_UT", v(userTypes, v(o, "USR_TYPE")));
        m.put("COMPLA_OFFICER_TL", v(o, "MBTLNUM"));
        m.put("COMPLA_CFM_DT", v(r, "COMPLA_CFM_DT"));
        m.put("CFM_CHPSN_NM", v(c, "CHARGER_NM"));
        m.put("CFM_CHPSN_TL", v(c, "MBTLNUM"));
        m.put("CFM_CHPSN_UT", v(userTypes, v(c, "USR_TYPE")));
        m.put("CFM_CHPSN_DT", v(r, "CFM_CHPSN_DT"));
        m.put("CFM_CHPSN_MANAGE_DEPT_NAME", v(c, "MANAGE_DEPT_NAME"));
        return m;
    }

    /** SingoInfo: DAMAGE_H/M/D, HEADING, DAMANGE_AREA, IDN 은 앱에서 Int 이므로 정수로 보낸다 */
    private Object singoInfo(Map<String, String> r) {
        if (r == null) return handling(FAIL);
        Map<String, String> u = user(v(r, "MOBILE_USR_ID")), o = user(v(r, "COMPLA_OFFICER"));
        Map<String, Object> m = pick(r, "BANGHYANG", "BSCODE");
        m.put("BSCODE_ETC", orgName(v(r, "BSCODE")));
        m.putAll(pick(r, "ROAD_ADDR", "ROAD_ADDR2"));
        m.put("REASSIGN_AT", v(r, "REASSIGN_AT").isEmpty() ? "0" : v(r, "REASSIGN_AT"));
        m.put("PROOFS_YN", "N");
        m.put("INT_DT", v(r, "SINGODATE"));
        m.put("LAST_DT", v(r, "LAST_DT").isEmpty() ? v(r, "SINGODATE") : v(r, "LAST_DT"));
        m.put("PUSH_DT", v(r, "COMPLA_CFM_DT"));
        m.put("PROGRS_STTUS_SE_CD", v(r, "PROGRS_STTUS_SE_CD"));
        m.put("STATUS", v(r, "PROGRS_STTUS_SE_CD"));
        m.put("ACCEPTCONT", "");
        m.put("ACCEPT_TEL", v(o, "MBTLNUM"));
        m.put("ACCEPT_DT", v(r, "ACCEPT_DT"));
        m.put("ACCEPT_NM", v(o, "CHARGER_NM"));
        m.put("RCV_TEL", v(u, "MBTLNUM"));
        m.put("RCV_NM", v(u, "CHARGER_NM"));
        m.put("DEPT_CD", v(r, "MANAGE_DEPT_CD"));
        m.put("DAMAGE_H", round(v(r, "DAMAGE_H")));
        m.put("DAMAGE_M", round(v(r, "DAMAGE_M")));
        m.put("DAMAGE_D", round(v(r, "DAMAGE_D")));
        m.put("HEADING", 0);
        m.put("DAMANGE_AREA", round(v(r, "DAMAGE_AREA")));
        m.putAll(pick(r, "SINGODATE", "SINGOCODE", "SINGONAME", "SINGOID", "SINGOCAR", "USR_DECODE", "SINGOTEL"));
        m.put("IDN", toInt(v(r, "SINGOID")));
        m.putAll(pick(r, "F_POS_X", "F_POS_Y"));
        m.put("CSCODE", v(r, "CSCODE").isEmpty() ? "0" : v(r, "CSCODE"));
        m.put("NSCODE", v(r, "NSCODE").isEmpty() ? "0" : v(r, "NSCODE"));
        m.put("PRIORT", "0");
        m.put("PRIORT_DT", "");
        m.putAll(pick(r, "MOBILE_USR_ID", "RCEPT_NO", "COMPLA_OFFICER"));
        m.put("COMPLA_CFM_AT", v(r, "COMPLA_CFM_AT").isEmpty() ? "0" : v(r, "COMPLA_CFM_AT"));
        m.put("COMPLA_CFM_DT", v(r, "COMPLA_CFM_DT"));
        return m;
    }

    /** 사진이 없는 자리는 키를 빼서 ReportPhotoActivity 가 기본 그림을 쓰게 한다 */
    private Object reportPhoto(Map<String, String> r) {
        if (r == null) return handling(FAIL);
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 1; i <= 3; i++) if (!v(r, "PHOTO_FILE_NM" + i).isEmpty()) m.put("PHOTO_FILE_NM" + i, v(r, "PHOTO_FILE_NM" + i));
        return m;
    }

    /**
     * RepairInfo (보완요청 보수정보 수정 화면). SINGOSJ1_PATH/SINGOSJ2_PATH 는 앱이 다시 올릴 로컬 경로 자리이므로
     * 빈 값으로 준다: 새 사진을 고르지 않으면 파일 없이 올라오고, 서버는 저장된 사진을 그대로 둔다.
     */
    private Object repairInfo(Map<String, String> r) {
        if (r == null) return handling(FAIL);
        Map<String, Object> m = pick(r, "BSCODE", "ITEM02", "CSCODE", "NSCODE", "BANGHYANG", "CHARO", "RCV_TYPE", "DAMAGE_AREA",
                "DAMAGE_D", "DAMAGE_H", "DAMAGE_M", "CONST_TYPE", "CONST_NM", "CONST_CEO", "CONST_TEL", "F_POS_X", "F_POS_Y",
                "COMPLA_OFFICER", "SINGOSJ1", "SINGOSJ2", "MOBILE_USR_ID", "ROAD_ADDR", "ROAD_ADDR2");
        m.put("SINGOSJ1_PATH", "");
        m.put("SINGOSJ2_PATH", "");
        m.putAll(pick(r, "ITEM02_ETC", "LOCATION_DET", "NOTE"));
        return m;
    }

    private Object repairCompletion(Map<String, String> r) {
        if (r == null) return handling(FAIL);
        Map<String, String> road = roads.stream().filter(x -> x.get("NSCODE").equals(v(r, "NSCODE")) && x.get("CSCODE").equals(v(r, "CSCODE")))
                .findFirst().orElse(new LinkedHashMap<>());
        Map<String, Object> m = new LinkedHashMap<>();
        String item = damageTypes.stream().filter(d -> d.get("CODE").equals(v(r, "ITEM02"))).map(d -> d.get("VAL")).findFirst().orElse("");
        m.put("ITEM02_NAME", "99".equals(v(r, "ITEM02")) && !v(r, "ITEM02_ETC").isEmpty() ? item + "(" + v(r, "ITEM02_ETC") + ")" : item);
        m.put("CSCODE_NAME", v(road, "CSCODE_NAME"));
        m.put("NSCODE_NAME", v(road, "NSCODE_NAME"));
        m.put("BANGHYANG_NAME", v(road, "BANGHYANG_NAME"));
        m.put("CHARO", v(r, "CHARO"));
        m.put("CONST_TYPE_NAME", v(constTypes, v(r, "CONST_TYPE")));
        m.putAll(pick(r, "CONST_NM", "CONST_CEO", "CONST_TEL", "LOCATION_DET", "NOTE"));
        m.put("RCV_TYPE_NAME", v(rcvTypes, v(r, "RCV_TYPE")));
        m.putAll(pick(r, "DAMAGE_AREA", "DAMAGE_D", "DAMAGE_H", "DAMAGE_M", "F_POS_X", "F_POS_Y", "COMPLA_OFFICER", "SINGOSJ1", "SINGOSJ2", "MANAGE_DEPT_CD"));
        return m;
    }

    /**
     * 보완요청 사유. Retrofit 의 이름은 (1 SINGOID, 2 sort, 3 sn) 이지만 기타 보완 화면들은
     * (SINGOID, SN, "1") 순으로 보낸다: 어느 쪽이든 "1" 이 붙은 다른 값을 재배정/종결 건 SN 으로 본다.
     * 그 밖에는 보수정보 보완요청(신고 자체의 사유).
     */
    private Object supReqResn(String singoId, String a, String b) {
        Map<String, String> r = report(singoId);
        if (r == null) return handling(FAIL);
        Map<String, String> src = r;
        if ("1".equals(b) || "1".equals(a)) {
            Map<String, String> e = etcs.get("1".equals(b) ? a : b);
            src = e != null ? e : pending(r);
            if (src == null) return handling(FAIL);
        }
        Map<String, String> u = user(v(src, "SPLEMNT_REQ_ID"));
        Map<String, Object> m = pick(src, "SPLEMNT_REQ_CN", "SPLEMNT_REQ_DATE");
        m.put("REQ_MOBILE_USR_ID", v(src, "SPLEMNT_REQ_ID"));
        m.putAll(pick(u, "CHARGER_NM", "MBTLNUM", "MANAGE_DEPT_NAME"));
        m.put("REQ_MANAGE_DEPT_CD", v(u, "MANAGE_DEPT_CD"));
        return m;
    }

    private Object reAssignInfo(Map<String, String> e) {
        if (e == null) return handling(FAIL);
        Map<String, String> req = user(v(e, "REQ_MOBILE_USR_ID")), rea = user(v(e, "REA_MOBILE_USR_ID"));
        Map<String, Object> m = pick(e, "REA_DE", "RESN", "F_POS_X", "F_POS_Y", "ETC_TYPE");
        m.put("ETC_TYPE_NAME", v(etcTypes, v(e, "ETC_TYPE")));
        m.put("REQ_MOBILE_USR_ID", v(e, "REQ_MOBILE_USR_ID"));
        m.put("REQ_CHARGER_NM", or(v(req, "CHARGER_NM"), v(e, "REQ_CHARGER_NM")));
        m.put("REQ_MANAGE_DEPT_NAME", deptName(v(e, "REQ_MANAGE_DEPT_CD"), v(e, "REQ_MANAGE_ORG_CD")));
        m.put("REQ_MANAGE_DEPT_CD", v(e, "REQ_MANAGE_DEPT_CD"));
        m.put("REQ_MBTLNUM", v(req, "MBTLNUM"));
        m.put("REA_CHARGER_NM", or(v(rea, "CHARGER_NM"), v(e, "REA_CHARGER_NM")));
        m.put("REA_MANAGE_ORG_CD", v(e, "REA_MANAGE_ORG_CD"));
        m.put("REA_MANAGE_ORG_NAME", orgName(v(e, "REA_MANAGE_ORG_CD")));
        m.put("REA_MANAGE_DEPT_CD", v(e, "REA_MANAGE_DEPT_CD"));
        m.put("REA_MANAGE_DEPT_NAME", v(e, "REA_MANAGE_DEPT_CD").isEmpty() ? "" : deptName(v(e, "REA_MANAGE_DEPT_CD"), v(e, "REA_MANAGE_ORG_CD")));
        m.put("REA_MBTLNUM", v(rea, "MBTLNUM"));
        m.put("SINGO_COMP_OFFICER", v(e, "SINGO_COMP_OFFICER"));
        m.put("PHOTO_FILE_NM", v(e, "PHOTO_FILE_NM"));
        m.put("PHOTO_FILE_PATH", v(e, "PHOTO_FILE_NM").isEmpty() ? "" : "/upload/");
        return m;
    }

    /** 부서의 총괄담당자(권한 2); 부서에 없으면 그 부서가 속한 관할구의 총괄담당자 */
    private Object reaCharger(String deptCode) {
        String org = depts.stream().filter(d -> d.get("DEPT_CODE").equals(deptCode)).map(d -> d.get("BSCODE")).findFirst().orElse("");
        Map<String, String> u = users.values().stream().filter(x -> "2".equals(v(x, "USR_ATHR_CD")) && "Y".equals(v(x, "USE_AT")))
                .filter(x -> deptCode.equals(v(x, "MANAGE_DEPT_CD"))).findFirst()
                .orElse(users.values().stream().filter(x -> "2".equals(v(x, "USR_ATHR_CD")) && "Y".equals(v(x, "USE_AT"))
                        && !org.isEmpty() && org.equals(v(x, "MANAGE_ORG_CD"))).findFirst().orElse(null));
        if (u == null) return handling(FAIL);
        return pick(u, "MOBILE_USR_ID", "CHARGER_ZONE", "MBTLNUM", "USR_ATHR_CD", "REGID", "USE_AT", "OS_KIND_CD", "CHARGER_NM",
                "CFM_CHPSN_ID", "CFM_AT", "CFM_DE", "CMPNY_ADRES", "CMPNY_TELNO", "MANAGE_ORG_NAME", "MANAGE_ORG_CD",
                "MANAGE_DEPT_NAME", "MANAGE_DEPT_CD");
    }

    // ======================================================================
    // 처리
    // ======================================================================

    /**
     * 도로파손 신고: 1 도로명주소, 2 지번주소, 3 위도, 4 경도, 5 신고자명, 6 신고자 휴대전화, 7 신고내용, fileBody1..3 사진.
     * 관할구는 주소에 든 구 이름으로, 없으면 신고자의 기관으로 정한다.
     */
    private Object reportUpload(Map<String, String> f, Map<String, Upload> files) {
        Map<String, String> reporter = userByPhone(v(f, "6"));
        String decodeCd = reporter == null ? "1" : or(v(reporter, "USR_DECODE_CD"), "1");
        Map<String, String> decode = decodes.stream().filter(d -> d.get("USR_DECODE_CD").equals(decodeCd)).findFirst().orElse(new LinkedHashMap<>());
        String id = String.valueOf(reports.keySet().stream().mapToLong(Long::parseLong).max().orElse(100000) + 1);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("SINGOID", id);
        r.put("PROGRS_STTUS_SE_CD", "0");
        r.put("ROAD_ADDR", v(f, "1"));
        r.put("ROAD_ADDR2", v(f, "2"));
        r.put("F_POS_Y", v(f, "3"));
        r.put("F_POS_X", v(f, "4"));
        r.put("BSCODE", districtOf(v(f, "1") + " " + v(f, "2"), reporter));
        r.put("MANAGE_DEPT_CD", "");
        r.put("SINGODATE", now());
        r.put("SINGOCODE", v(decode, "SINGOCODE"));
        r.put("SINGONAME", v(f, "5"));
        r.put("SINGOTEL", digits(v(f, "6")));
        r.put("SINGOCAR", "");
        r.put("SINGO_CONT", v(f, "7"));
        r.put("USR_DECODE", v(decode, "USR_DECODE"));
        r.put("USR_DECODE_CD", decodeCd);
        r.put("MOBILE_USR_ID", reporter == null ? "" : reporter.get("MOBILE_USR_ID"));
        for (int i = 1; i <= 3; i++) r.put("PHOTO_FILE_NM" + i, store(files.get("fileBody" + i), id + "_P" + i));
        reports.put(id, r);
        log("신고 " + id + " 등록 (관할 " + r.get("BSCODE") + ")");
        return obj("handling", OK, "SINGOID", id);
    }

    /** 민원담당자 요청: 1 SINGOID, 2 요청자 아이디, 3 요청자 부서, 4 민원담당자 아이디 */
    private Object rerInChaRequest(Map<String, String> f) {
        Map<String, String> r = report(v(f, "1"));
        if (users.get(v(f, "4")) == null) return handling(FAIL);
        return move(r, "10", new String[]{"0", "11"}, "MOBILE_USR_ID", v(f, "2"), "MANAGE_DEPT_CD", v(f, "3"),
                "COMPLA_OFFICER", v(f, "4"), "COMPLA_CFM_AT", "0", "COMPLA_CFM_DT", now());
    }

    /** 민원담당 요청 승인: 1 SINGOID, 2 요청자 아이디, 3 승인자 부서, 4 민원담당자 -> 출동확인, 민원번호 부여 */
    private Object receipt(Map<String, String> f) {
        Map<String, String> r = report(v(f, "1"));
        return move(r, "1", new String[]{"10"}, "COMPLA_CFM_AT", "1", "ACCEPT_DT", now(), "ACCEPT_DEPT_CD", v(f, "3"),
                "RCEPT_NO", r == null || v(r, "RCEPT_NO").isEmpty() ? "RC" + v(f, "1") : v(r, "RCEPT_NO"));
    }

    /**
     * 보수정보 입력(접수확정 -> 보수완료)과 보완요청 뒤 다시 입력(보수 보완요청 -> 보수완료).
     * 1 사진1 경로, 2 사진2 경로, 3 SINGOID, 4 도로명주소, 5 지번주소, 6 경도, 7 위도, 8 CSCODE, 9 장애유형(RCV_TYPE),
     * 10 NSCODE, 11 방향, 12 차로, 13 손상면적, 14 길이, 15 폭, 16 깊이, 17 시공주체, 18 시공사명, 19 대표자, 20 전화,
     * 21 파손유형(ITEM02), 22 상세위치, 23 기타 파손유형, 24 입력자 부서, 25 비고, 26 민원담당자; fileBody1 보수 전, fileBody2 보수 후.
     */
    private Object saveRepair(Map<String, String> f, Map<String, Upload> files, String from) {
        Map<String, String> r = report(v(f, "3"));
        if (r == null || !status(r, from)) return failed(r, from);
        if (!v(f, "4").isEmpty() || !v(f, "5").isEmpty()) {
            r.put("ROAD_ADDR", v(f, "4"));
            r.put("ROAD_ADDR2", v(f, "5"));
        }
        if (!v(f, "6").isEmpty() && !v(f, "7").isEmpty()) {
            r.put("F_POS_X", v(f, "6"));
            r.put("F_POS_Y", v(f, "7"));
        }
        String[] keys = {"CSCODE", "RCV_TYPE", "NSCODE", "BANGHYANG", "CHARO", "DAMAGE_AREA", "DAMAGE_M", "DAMAGE_H", "DAMAGE_D",
                "CONST_TYPE", "CONST_NM", "CONST_CEO", "CONST_TEL", "ITEM02", "LOCATION_DET", "ITEM02_ETC", "RCV_DEPT_CD", "NOTE"};
        for (int i = 0; i < keys.length; i++) r.put(keys[i], v(f, String.valueOf(i + 8)));
        if (!v(f, "26").isEmpty()) r.put("COMPLA_OFFICER", v(f, "26"));
        String sj1 = store(files.get("fileBody1"), r.get("SINGOID") + "_SJ1"), sj2 = store(files.get("fileBody2"), r.get("SINGOID") + "_SJ2");
        if (!sj1.isEmpty()) r.put("SINGOSJ1", sj1);
        if (!sj2.isEmpty()) r.put("SINGOSJ2", sj2);
        if ("102".equals(v(r, "RCV_TYPE"))) r.put("SINGOSJ2", "");   // 순찰: 보수 후 사진 없음
        r.putIfAbsent("SINGOSJ1", "");
        r.putIfAbsent("SINGOSJ2", "");
        return move(r, "3", new String[]{from}, "RCV_DT", now());
    }

    /**
     * 출동전 재배정 요청 (신고현황에서): 1 재배정 총괄 아이디, 2 그 이름, 3 사유, 4 재배정 기관, 5 재배정 부서,
     * 6 요청자 아이디, 7 요청자명, 8 요청 기관, 9 요청 부서, 10 SINGOID, 11 사용자 구분 코드
     */
    private Object reAssignBefore(Map<String, String> f) {
        Map<String, String> r = report(v(f, "10"));
        if (r == null || !status(r, "0", "11")) return failed(r, "0", "11");
        Map<String, String> e = newEtc(r, "1", "0", v(f, "3"), v(f, "6"), v(f, "7"), v(f, "8"), v(f, "9"));
        e.put("REA_MOBILE_USR_ID", v(f, "1"));
        e.put("REA_CHARGER_NM", v(f, "2"));
        e.put("REA_MANAGE_ORG_CD", v(f, "4"));
        e.put("REA_MANAGE_DEPT_CD", v(f, "5"));
        e.put("SINGO_COMP_OFFICER", v(r, "COMPLA_OFFICER"));
        return move(r, "7", new String[]{"0", "11"});
    }

    /**
     * 출동후 재배정 요청 (파일 올리기 또는 Retrofit): 1 사유, 2 요청자 아이디, 3 요청자명, 4 요청 기관, 5 요청 부서, 6 SINGOID,
     * 7 사진 경로, 8 재배정 총괄 아이디, 9 그 이름, 10 재배정 기관, 11 재배정 부서, 12 기타유형(1), 13 도로명주소, 14 지번주소,
     * 15 위도, 16 경도, 17 NSCODE, 18 CSCODE, 19 방향, 20 민원담당자, 21 사용자 구분 코드; fileBody1 사진(Retrofit 은 파일명 문자열)
     */
    private Object reAssignAfter(Map<String, String> f, Map<String, Upload> files) {
        Map<String, String> r = report(v(f, "6"));
        if (r == null || !status(r, "1", "2")) return failed(r, "1", "2");
        Map<String, String> e = newEtc(r, or(v(f, "12"), "1"), "1", v(f, "1"), v(f, "2"), v(f, "3"), v(f, "4"), v(f, "5"));
        String[][] map = {{"8", "REA_MOBILE_USR_ID"}, {"9", "REA_CHARGER_NM"}, {"10", "REA_MANAGE_ORG_CD"}, {"11", "REA_MANAGE_DEPT_CD"},
                {"13", "ROAD_ADDR"}, {"14", "ROAD_ADDR2"}, {"15", "F_POS_Y"}, {"16", "F_POS_X"}, {"17", "NSCODE"}, {"18", "CSCODE"},
                {"19", "BANGHYANG"}, {"20", "SINGO_COMP_OFFICER"}};
        for (String[] kv : map) e.put(kv[1], v(f, kv[0]));
        e.put("PHOTO_FILE_NM", or(store(files.get("fileBody1"), r.get("SINGOID") + "_E" + e.get("SN")), v(f, "fileBody1")));
        return move(r, "7", new String[]{"1", "2"});
    }

    /**
     * 종결처리 요청: 1 의견, 2 요청자 아이디, 3 요청자명, 4 요청 기관, 5 요청 부서, 6 SINGOID, 7 사진 경로,
     * 8 종결사유(2 파손없음, 3 사유지 또는 서울지역 외, 4 그 외), 9 민원담당자, 10 사용자 구분 코드; fileBody1 사진
     */
    private Object conclusion(Map<String, String> f, Map<String, Upload> files) {
        Map<String, String> r = report(v(f, "6"));
        if (r == null || !status(r, "1", "2")) return failed(r, "1", "2");
        Map<String, String> e = newEtc(r, or(v(f, "8"), "4"), "1", v(f, "1"), v(f, "2"), v(f, "3"), v(f, "4"), v(f, "5"));
        e.put("SINGO_COMP_OFFICER", v(f, "9"));
        e.put("PHOTO_FILE_NM", store(files.get("fileBody1"), r.get("SINGOID") + "_E" + e.get("SN")));
        return move(r, "7", new String[]{"1", "2"});
    }

    /**
     * 재배정/종결 승인 (현장출동 결과 저장): 1 SINGOID, 2 승인자 아이디, 3 SN.
     * 재배정이면 신고를 재배정 기관/부서의 신고현황(0)으로 옮기고, 종결이면 종결(9).
     */
    private Object reAssignSave(String singoId, String cfmId, String sn) {
        Map<String, String> r = report(singoId), e = etcs.get(sn);
        if (r == null || e == null || !status(r, "7") || !"0".equals(v(e, "STTUS")) || !singoId.equals(v(e, "SINGOID"))) return failed(r, "7");
        e.put("STTUS", "1");
        e.put("CFM_CHPSN_ID", cfmId);
        e.put("CFM_DT", now());
        if (!"1".equals(v(e, "ETC_TYPE"))) return move(r, "9", new String[]{"7"}, "CFM_CHPSN_ID", cfmId, "CFM_CHPSN_DT", now());
        for (String k : new String[]{"ROAD_ADDR", "ROAD_ADDR2", "F_POS_X", "F_POS_Y", "NSCODE", "CSCODE", "BANGHYANG"}) {
            if (!v(e, k).isEmpty()) r.put(k, v(e, k));
        }
        return move(r, "0", new String[]{"7"}, "BSCODE", v(e, "REA_MANAGE_ORG_CD"), "MANAGE_DEPT_CD", v(e, "REA_MANAGE_DEPT_CD"),
                "MOBILE_USR_ID", "", "COMPLA_OFFICER", "", "COMPLA_CFM_AT", "0", "COMPLA_CFM_DT", "", "ACCEPT_DT", "", "REASSIGN_AT", "1");
    }

    /** 재배정/종결 보완요청: 1 SN, 2 보완요청 내용, 3 SINGOID, 4 요청자 아이디 */
    private Object reAssignSupReq(String sn, String content, String singoId, String reqId) {
        Map<String, String> r = report(singoId), e = etcs.get(sn);
        if (r == null || e == null || !status(r, "7") || !"0".equals(v(e, "STTUS"))) return failed(r, "7");
        e.put("STTUS", "2");
        e.put("SPLEMNT_REQ_CN", content);
        e.put("SPLEMNT_REQ_DATE", now());
        e.put("SPLEMNT_REQ_ID", reqId);
        return move(r, "8", new String[]{"7"});
    }

    /**
     * 보완요청 뒤 다시 올리기 (기타 보완 -> 승인대기).
     * 재배정: 1 사유, 2 기타유형, 3 요청자 아이디, 4 요청자명, 5 요청 기관, 6 요청 부서, 7 SINGOID, 8 사진 경로, 9 SN,
     *        10 재배정 총괄 아이디, 11 그 이름, 12 재배정 기관, 13 재배정 부서, 14 민원담당자
     * 종결:   1 의견, 2 종결사유, 3 요청자 아이디, 4 요청 기관, 5 요청 부서, 6 SINGOID, 7 사진 경로, 8 SN, 9 민원담당자
     */
    private Object supReqResubmit(Map<String, String> f, Map<String, Upload> files, boolean reAssign) {
        Map<String, String> r = report(v(f, reAssign ? "7" : "6")), e = etcs.get(v(f, reAssign ? "9" : "8"));
        if (r == null || e == null || !status(r, "8") || !"2".equals(v(e, "STTUS"))) return failed(r, "8");
        e.put("RESN", v(f, "1"));
        e.put("ETC_TYPE", or(v(f, "2"), v(e, "ETC_TYPE")));
        e.put("REQ_MOBILE_USR_ID", v(f, "3"));
        if (reAssign) {
            String[][] map = {{"4", "REQ_CHARGER_NM"}, {"5", "REQ_MANAGE_ORG_CD"}, {"6", "REQ_MANAGE_DEPT_CD"}, {"10", "REA_MOBILE_USR_ID"},
                    {"11", "REA_CHARGER_NM"}, {"12", "REA_MANAGE_ORG_CD"}, {"13", "REA_MANAGE_DEPT_CD"}, {"14", "SINGO_COMP_OFFICER"}};
            for (String[] kv : map) e.put(kv[1], v(f, kv[0]));
        } else {
            e.put("REQ_MANAGE_ORG_CD", v(f, "4"));
            e.put("REQ_MANAGE_DEPT_CD", v(f, "5"));
            e.put("SINGO_COMP_OFFICER", v(f, "9"));
        }
        String photo = store(files.get("fileBody1"), r.get("SINGOID") + "_E" + e.get("SN"));
        if (!photo.isEmpty()) e.put("PHOTO_FILE_NM", photo);
        e.put("STTUS", "0");
        e.put("REA_DE", now());
        return move(r, "7", new String[]{"8"});
    }

    /** 재배정/종결 건을 새로 만든다 (승인대기) */
    private Map<String, String> newEtc(Map<String, String> r, String etcType, String moveAt, String resn,
                                       String reqUser, String reqName, String reqOrg, String reqDept) {
        String sn = String.valueOf(etcs.keySet().stream().mapToInt(Integer::parseInt).max().orElse(999) + 1);
        Map<String, String> e = new LinkedHashMap<>();
        e.put("SN", sn);
        e.put("SINGOID", r.get("SINGOID"));
        e.put("ETC_TYPE", etcType);
        e.put("MOVE_AT", moveAt);
        e.put("STTUS", "0");
        e.put("REA_DE", now());
        e.put("RESN", resn);
        e.put("REQ_MOBILE_USR_ID", reqUser);
        e.put("REQ_CHARGER_NM", reqName);
        e.put("REQ_MANAGE_ORG_CD", reqOrg);
        e.put("REQ_MANAGE_DEPT_CD", reqDept);
        for (String k : new String[]{"ROAD_ADDR", "ROAD_ADDR2", "F_POS_X", "F_POS_Y", "NSCODE", "CSCODE", "BANGHYANG"}) e.put(k, v(r, k));
        e.put("PHOTO_FILE_NM", "");
        etcs.put(sn, e);
        return e;
    }

    /** 상태 from 중 하나인 신고를 상태 to 로 옮기고 keyValues 를 적는다 */
    private Object move(Map<String, String> r, String to, String[] from, String... keyValues) {
        if (r == null || !status(r, from)) return failed(r, from);
        for (int i = 0; i < keyValues.length; i += 2) r.put(keyValues[i], keyValues[i + 1]);
        log("신고 " + r.get("SINGOID") + ": " + r.get("PROGRS_STTUS_SE_CD") + " -> " + to);
        r.put("PROGRS_STTUS_SE_CD", to);
        r.put("LAST_DT", now());
        return handling(OK);
    }

    private Object failed(Map<String, String> r, String... expected) {
        log(r == null ? "신고 없음" : "신고 " + r.get("SINGOID") + " 상태 " + r.get("PROGRS_STTUS_SE_CD") + " (기대: " + String.join("/", expected) + ")");
        return handling(FAIL);
    }

    // ======================================================================
    // 도움 함수
    // ======================================================================

    /** 올라온 파일을 새 이름으로 저장하고 그 이름을 돌려준다 (없으면 빈 값) */
    private String store(Upload upload, String prefix) {
        if (upload == null || upload.data.length == 0) return "";
        int dot = upload.fileName.lastIndexOf('.');
        String name = prefix + "_" + (++photoSeq) + (dot >= 0 ? upload.fileName.substring(dot).toLowerCase() : ".jpg");
        photos.put(name, upload);
        return name;
    }

    /** 주소에 든 구 이름으로 관할구를 정한다 */
    private String districtOf(String address, Map<String, String> reporter) {
        List<String> words = Arrays.asList(address.split("\\s+"));
        for (Map<String, String> d : districts) if (words.contains(d.get("BSMYEONG"))) return d.get("BSCODE");
        String org = reporter == null ? "" : v(reporter, "MANAGE_ORG_CD");
        return districts.stream().map(d -> d.get("BSCODE")).filter(org::equals).findFirst().orElse(districts.get(0).get("BSCODE"));
    }

    /** 승인대기 또는 보완요청 중인 재배정/종결 건 */
    private Map<String, String> pending(Map<String, String> r) {
        return etcs.values().stream().filter(e -> v(e, "SINGOID").equals(r.get("SINGOID")) && ("0".equals(v(e, "STTUS")) || "2".equals(v(e, "STTUS"))))
                .reduce((a, b) -> b).orElse(null);
    }

    private Map<String, String> report(String singoId) {
        return reports.get(singoId);
    }

    private Map<String, String> user(String id) {
        return users.getOrDefault(id, new LinkedHashMap<>());
    }

    private Map<String, String> userByPhone(String phone) {
        String p = digits(phone);
        return p.isEmpty() ? null : users.values().stream().filter(u -> p.equals(digits(v(u, "MBTLNUM")))).findFirst().orElse(null);
    }

    private String userByIdOrPhone(String key) {
        Map<String, String> u = users.containsKey(key) ? users.get(key) : userByPhone(key);
        return u == null ? key : u.get("MOBILE_USR_ID");
    }

    private String orgName(String org) {
        return districts.stream().filter(d -> d.get("BSCODE").equals(org)).map(d -> d.get("BSMYEONG")).findFirst()
                .orElse(users.values().stream().filter(u -> org.equals(v(u, "MANAGE_ORG_CD"))).map(u -> v(u, "MANAGE_ORG_NAME")).findFirst().orElse(""));
    }

    /** 부서명 (부서가 정해지지 않았으면 기관명) */
    private String deptName(String dept, String org) {
        if (dept.isEmpty()) return orgName(org);
        return depts.stream().filter(d -> d.get("DEPT_CODE").equals(dept)).map(d -> d.get("DEPT_NAME")).findFirst()
                .orElse(users.values().stream().filter(u -> dept.equals(v(u, "MANAGE_DEPT_CD"))).map(u -> v(u, "MANAGE_DEPT_NAME")).findFirst().orElse(""));
    }

    private static String addr(Map<String, String> r) {
        return or(v(r, "ROAD_ADDR"), v(r, "ROAD_ADDR2"));
    }

    private static boolean status(Map<String, String> r, String... statuses) {
        return Arrays.asList(statuses).contains(v(r, "PROGRS_STTUS_SE_CD"));
    }

    /** yyyy-MM-dd HH:mm:ss 가 from..until(yyyyMMdd, 빈 값은 제한 없음) 안에 드는지 */
    private static boolean inDays(String date, String from, String until) {
        if (date.length() < 10) return false;
        String day = date.substring(0, 10).replace("-", "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (until.isEmpty() || day.compareTo(until) <= 0);
    }

    /** 관리실적 목록의 RCV_DT/REA_DE 는 앱이 yyyyMMddhhmmss 로 읽는다 */
    private static String inline(String date) {
        return date.isEmpty() ? date : LocalDateTime.parse(date, DASH).format(INLINE);
    }

    private static String now() {
        return LocalDateTime.now().format(DASH);
    }

    private static boolean same(String a, String b) {
        return a != null && !a.isEmpty() && a.equals(b);
    }

    private static String or(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int round(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String v(Map<String, String> m, String key) {
        String s = m == null ? null : m.get(key);
        return s == null ? "" : s;
    }

    private static Map<String, Object> pick(Map<String, String> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, v(m, k));
        return out;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) out.put((String) keyValues[i], keyValues[i + 1]);
        return out;
    }

    private static Map<String, Object> handling(String code) {
        return obj("handling", code);
    }

    private static Map<String, String> with(Map<String, String> m, String key, String value) {
        m.put(key, value);
        return m;
    }

    private void log(String message) {
        if (SPMSServer.verbose) System.out.println("[SPMS] " + message);
    }

    // ---------- 시드 읽기 ----------

    private static List<Map<String, String>> list(JsonObject seed, String key) {
        List<Map<String, String>> out = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(key);
        if (array != null) for (JsonElement e : array) out.add(flat(e.getAsJsonObject()));
        return out;
    }

    /** 값은 모두 문자열로 (배열은 쉼표로 잇고, 객체는 건너뛴다). '@-N HH:mm' 날짜는 시작일 기준으로 푼다 */
    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement x = e.getValue();
            if (x.isJsonPrimitive()) m.put(e.getKey(), seedDate(x.getAsString()));
            else if (x.isJsonArray()) {
                List<String> parts = new ArrayList<>();
                for (JsonElement p : x.getAsJsonArray()) if (p.isJsonPrimitive()) parts.add(p.getAsString());
                if (parts.size() == x.getAsJsonArray().size()) m.put(e.getKey(), String.join(",", parts));
            }
        }
        return m;
    }

    private static String seedDate(String s) {
        if (!s.matches("@-?\\d+( \\d{1,2}:\\d{2})?")) return s;
        String[] p = s.substring(1).split(" ");
        LocalTime time = p.length > 1 ? LocalTime.parse(p[1].length() == 4 ? "0" + p[1] : p[1]) : LocalTime.of(10, 0);
        return LocalDate.now().plusDays(Integer.parseInt(p[0])).atTime(time).format(DASH);
    }
}
