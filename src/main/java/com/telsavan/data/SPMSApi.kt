/*
 * Describes the JSON replies a server sends and the form-encoded POST calls that fetch them, all
 * grouped in one object. Retrofit turns the Service interface into a proxy once, using the shared
 * Retrofit instance. Each Service method returns a Call whose reply is read into one of the data
 * classes here, matched by their SerializedName keys. List replies arrive wrapped under a "list"
 * key, often next to a "count" key, and the wrappers expose them through read-only getters. A few
 * models also compute values: HandPreConIte turns its status text into a ProgressStatusCode, and
 * ReportInfo builds display lines and ordered InfoPair lists each time they are read.
 */
package com.telsavan.data

import com.google.gson.annotations.SerializedName
import com.telsavan.extensions.SPMSRetrofit
import java.io.Serializable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Kotlin initialises this object on first access and runs its property initialisers from top to
 * bottom. retrofit must therefore stay declared before service, or create would run against a
 * field that is still null.
 */
object SPMSApi {
    /**
     * Holds the same path prefix that every Service annotation spells out in full; the annotation
     * paths do not read this constant.
     */
    private const val SERVICE_URL = "/entryway.do?pageName="

    /**
     * Taken from SPMSRetrofit once; the base URL and converters it carries decide how every
     * Service call below is sent and parsed.
     */
    private val retrofit: Retrofit = SPMSRetrofit.getInstance()

    /**
     * A proxy built by Retrofit.create. Calling one of its methods only builds a Call; nothing is
     * sent until the caller executes or enqueues that Call.
     */
    val service: Service = retrofit.create(Service::class.java)

    // spinner item list
    data class SpinnerItemJSONResponse(
        @SerializedName("list") private val mSpinnerItems: List<SpinnerItem>) {
        // Gson fills the private field from the "list" key, and this getter returns that same list
        // object, not a copy.
        val spinnerItems: List<SpinnerItem>
            get() = mSpinnerItems
    }

    /**
     * Both properties are non-null in Kotlin, but Gson writes fields by reflection, so a reply
     * that lacks CODE or VAL can still leave null in them.
     */
    data class SpinnerItem(
        @SerializedName("CODE") val code: String,
        @SerializedName("VAL") val value: String
    ) : Serializable

    // spinner Ldap list
    data class SpinnerLdapJSONResponse(
        @SerializedName("list") private val mSpinnerLdapItems: List<SpinnerLdap>) {
        /**
         * Filled by searchForSpinnerLdap, whose single form field "1" carries a bsCode.
         */
        val spinnerLdapItems: List<SpinnerLdap>
            get() = mSpinnerLdapItems
    }

    data class SpinnerLdap(
        @SerializedName("DEPT_CODE") val deptCode: String,
        @SerializedName("DEPT_NAME") val deptName: String
    ) : Serializable
    // spinner BS Item list
    data class SpinnerBsJSONResponse(
        @SerializedName("list") private val mSpinnerBsItems: List<SpinnerBs>) {
        /**
         * Returned by searchForSpinnerDept, which posts with no form body. Each SpinnerBs carries
         * a bsCode, and searchForSpinnerLdap and searchForSpinnerNsCheck both take a bsCode as
         * field "1".
         */
        val spinnerBsItems: List<SpinnerBs>
            get() = mSpinnerBsItems
    }

    data class SpinnerBs(
        @SerializedName("BSCODE") val bsCode: String,
        @SerializedName("BSMYEONG") val bsMyeong: String,
        @SerializedName("PART") val part: String
    ) : Serializable
    //spinner ns check Item
    data class SpinnerNsCheck(
        @SerializedName("NSCODE") val nsCode: String = "",
        @SerializedName("CSCODE") val csCode: String = "",
        @SerializedName("BANGHYANG") val bangHyang: String = ""
    ) : Serializable

    /**
     * searchForMobileVer returns this as a single object, not inside a list, for the OS kind
     * posted as field "1". Every value, APP_VER included, is kept as text.
     */
    data class MobileVer(
        // 파일경로
        @SerializedName("FLPTH")
        val flPth: String,
        // 다운로드 위치
        @SerializedName("DWLD_ITNADR")
        val dwldItnadr: String,
        // OS 종류
        @SerializedName("OS_KIND")
        val osKind: String,
        // 앱 버전
        @SerializedName("APP_VER")
        val appVer: String,
        // FileName
        @SerializedName("FILE_NM")
        val fileNm: String,
        // 일련번호
        @SerializedName("SN")
        val sn: String
    ) : Serializable

    /**
     * Only enterpriseName is nullable and has a default. The other twelve properties have none, so
     * Kotlin generates no no-argument constructor, and the "" default applies only when Kotlin
     * code builds the object.
     */
    data class MyInfo(
        // 담당자명
        @SerializedName("CHARGER_NM")
        val chargerNm: String,
        // 담당자휴대전화
        @SerializedName("MBTLNUM")
        val mobileNumber: String,
        // 부서전화번호
        @SerializedName("CMPNY_TELNO")
        val companyTelNumber: String,
        // 관리기관명
        @SerializedName("MANAGE_ORG_NAME")
        val manageOrgName: String,
        // 관리기관코드
        @SerializedName("MANAGE_ORG_CD")
        val manageOrgCode: String,
        // 관리부서명
        @SerializedName("MANAGE_DEPT_NAME")
        val manageDeptName: String,
        // 관리부서코드
        @SerializedName("MANAGE_DEPT_CD")
        val manageDeptCode: String,
        // 관리부서주소
        @SerializedName("CMPNY_ADRES")
        val companyAddress: String,
        // 관할지구
        @SerializedName("CHARGER_ZONE")
        val chargerZone: String,
        // 사용자등급
        @SerializedName("USR_ATHR_CD")
        val userAuthCode: String,
        // 사용자ID
        @SerializedName("MOBILE_USR_ID")
        val mobileUserId: String,
        // 사용자 종류
        @SerializedName("USR_TYPE")
        val usrType: String,

        // 기업명
        @SerializedName("ENTRPS_NM")
        val enterpriseName: String? = ""
    ) : Serializable

    /**
     * Unlike the other wrappers, the list field here is public too, so the same list can be
     * reached under two names. searchForCivilComPerInChaReq returns this type.
     */
    data class CivilComPerInChaReqJSONResponse(
        @SerializedName("list")
        val mCivilComPerInChaReqItems: List<CivilComPerInChaReqIte>
    ) {
        val civilComPerInChaReqItems: List<CivilComPerInChaReqIte>
            get() = mCivilComPerInChaReqItems
    }

    /**
     * 민원 항목의 담당자 정보를 담는 데이터 클래스입니다.
     */
    data class CivilComPerInChaReqIte(
        /// 모바일 사용자 아이디
        @SerializedName("MOBILE_USR_ID")
        val mobileUserId: String,
        /// 휴대폰 번호
        @SerializedName("MBTLNUM")
        val mbtlnum: String,
        /// 관리 부서명
        @SerializedName("MANAGE_DEPT_NM")
        val manageDeptNm: String,
        /// 담당자 이름
        @SerializedName("CHARGER_NM")
        val chargerNm: String,
        /// 사용자 권한명
        @SerializedName("USR_ATHR_NM")
        val usrAthrNm: String,
        /// 담당자 구역
        @SerializedName("CHARGER_ZONE")
        val chargerZone: String
    ) : Serializable

    /**
     * 접수 항목 목록 응답에 대한 데이터 클래스입니다.
     */
    data class HandPreConItemJSONResponse(
        /// 접수 항목
        @SerializedName("list")
        private val mHandPreConItems: ArrayList<HandPreConIte>,
        /// 접수 항목 개수
        @SerializedName("count")
        private val mCount: Int
    ) {
        /**
         * These list replies are typed as ArrayList rather than List, so Gson builds a mutable
         * ArrayList, and callers get that same instance.
         */
        val handPreConItems: ArrayList<HandPreConIte>
            get() = mHandPreConItems

        /**
         * count is read from its own "count" key next to the list and is not worked out from the
         * list size, so nothing here keeps the two equal.
         */
        val count: Int
            get() = mCount

        /**
         * 입력값 중 하나라도 null이거나 비어 있으면 false를 반환
         */
        private fun validateInput(vararg inputs: String?): Boolean {
            // Checks the arguments in order and returns false at the first one that is null, empty
            // or only whitespace. With no arguments the loop never runs and the result is true.
            inputs.forEach {
                if (it.isNullOrBlank()) return false;
            }
            return true;
        }
    }

    /**
     * 접수 항목에 대한 데이터 클래스입니다.
     */
    data class HandPreConIte(
        /// 일련번호
        @SerializedName("SN")
        val sn: String,
        /// 신고 번호
        @SerializedName("SINGOID")
        val singoid: String,
        /// 도로명주소
        @SerializedName(value = "ROAD_ADDR", alternate = ["ROAD_ADDR2"])
        val roadAddr: String = "",
        /// 접수 처리 상태
        @SerializedName("PROGRS_STTUS_SE_NM")
        val progrsSttusSeNm: String,
        /// 접수 처리코드
        @SerializedName("PROGRS_STTUS_SE_CD")
        val progrsSttusSeCd: String,
        /// 접수 일자
        @SerializedName("SINGODATE")
        val singodate: String,
        /// 신고 코드
        @SerializedName("SINGOCODE")
        val singocode: String,
        /// 사용자 구분
        @SerializedName("USR_DECODE")
        val usrDecode: String,
        /// 사용자 구분 코드
        @SerializedName("USR_DECODE_CD")
        val usrDecodeCd: String
    ) : Serializable {
        /**
         * 접수 처리코드를 반환
         */
        val progressStatusCode: ProgressStatusCode
            get() = when (progrsSttusSeCd.toInt()) {
                // Maps the status text to a ProgressStatusCode by literal numbers, not by the
                // enum's code field. For example, "7" gives REASSIGN_APPROVE, "10" gives
                // REQ_FOR_COM_PRO, and "0" or "5" fall through to NONE. The value is worked out
                // again on every read, and text that toInt cannot parse, such as "" or "A1",
                // throws NumberFormatException.
                7 -> ProgressStatusCode.REASSIGN_APPROVE
                10 -> ProgressStatusCode.REQ_FOR_COM_PRO
                1 -> ProgressStatusCode.RECEIPT_DECIDE
                2 -> ProgressStatusCode.RECEIPT_COMPLETION_INSERT
                3 -> ProgressStatusCode.REPAIR_COMPLETION
                else -> ProgressStatusCode.NONE
            }
    }

    /**
     * 민원 처리코드에 대한 열거형입니다.
     */
    enum class ProgressStatusCode(val code: Int) {
        // 해당 없음
        NONE(0),
        // 완료 처리 요청
        REQ_FOR_COM_PRO(10),
        // 접수 결정
        RECEIPT_DECIDE(1),
        // 접수 완료 등록
        RECEIPT_COMPLETION_INSERT(2),
        // 보수 완료
        REPAIR_COMPLETION(3),
        // 재지명승인
        REASSIGN_APPROVE(7)
    }

    /**
     * 네트워크 항목 목록 응답에 대한 데이터 클래스입니다.
     */
    data class NetworkItemJSONResponse(
        @SerializedName("list") private val mNetworkItems: List<NetworkIte>
    ) {
        val networkItems: List<NetworkIte>
            get() = mNetworkItems
    }

    /**
     * manageDeptAndEntrps reads ENTRPS_NM or, failing that, MANAGE_DEPT_NAME. If a reply has both
     * keys, Gson keeps whichever it reads last, so this one field holds text from either key.
     */
    data class NetworkIte(
        @SerializedName("MBTLNUM") val mbtlnum: String,
        @SerializedName(value = "ENTRPS_NM", alternate = ["MANAGE_DEPT_NAME"]) val manageDeptAndEntrps: String,
        @SerializedName("CHARGER_NM") val chargerNm: String,
        @SerializedName("USR_ATHR_CD") val userAuthCode: String
    ): Serializable

    /**
     * Reply of searchForReAssignHistoryItems for one report id; the list and count are read
     * separately, from the "list" and "count" keys.
     */
    data class ReAssignHistoryItemJSONResponse(
        @SerializedName("list") private val mReAssignHistoryItems: ArrayList<ReAssignHistoryIte>,
        @SerializedName("count") private val mCount: Int
    ) {
        val reAssignHistoryItems: ArrayList<ReAssignHistoryIte>
            get() = mReAssignHistoryItems

        val count: Int
            get() = mCount
    }

    data class ReAssignHistoryIte(
        @SerializedName("SN") val sn: String,
        @SerializedName("REA_MANAGE_DEPT_CD") val reaManageDeptCode: String = "",
        @SerializedName("REQ_MANAGE_DEPT_CD") val reqManageDeptCode: String = "",
        @SerializedName("REA_DE") val reaDe: String,): Serializable

    /**
     * Reply of searchForReportPreConItems; like the other paged wrappers, it takes count from the
     * server instead of counting the list.
     */
    data class ReportPreConItemJSONResponse(
        @SerializedName("list") private val mReportPreConItems: ArrayList<ReportPreConIte>,
        @SerializedName("count") private val mCount: Int
    ) {
        val reportPreConItems: ArrayList<ReportPreConIte>
            get() = mReportPreConItems

        val count: Int
            get() = mCount
    }

    /**
     * F_POS_X and F_POS_Y stay as strings, so any numeric use has to parse them first. roadAddr
     * takes ROAD_ADDR2 when ROAD_ADDR is absent.
     */
    data class ReportPreConIte(
        @SerializedName("SINGOID") val singoid: String,
        @SerializedName(value = "ROAD_ADDR", alternate = ["ROAD_ADDR2"]) val roadAddr: String,
        @SerializedName("F_POS_X") val fPosX: String,
        @SerializedName("F_POS_Y") val fPosY: String,
        @SerializedName("SINGODATE") val singodate: String,
        @SerializedName("SINGOCODE") val singocode: String,
        @SerializedName("USR_DECODE") val usrDecode: String,
        @SerializedName("USR_DECODE_CD") val usrDecodeCd: String
    ): Serializable

    data class NoticeItemJSONResponse(@SerializedName("list") private val mNoticeItems: ArrayList<NoticeIte>,
                           @SerializedName("count") private val mCount: Int) {
        val noticeItems: ArrayList<NoticeIte>
            get() = mNoticeItems
        val count: Int
            get() = mCount
    }
    /**
     * regNumExpDay is the only Int here; ROWNUM, SEQ and JHSU arrive as strings.
     * searchForNoticeDetail, updateNotice and deleteNotice each take a seq as field "1".
     */
    data class NoticeIte(@SerializedName("ROWNUM") val rownum : String, // 순번
                         @SerializedName("SEQ") val seq : String, // 게시글번호
                         @SerializedName("TITLE") val title : String, // 제목
                         @SerializedName("USER_NAME") val userName : String, // 작성자
                         @SerializedName("JHSU") val jhsu : String, // 조회수
                         @SerializedName("REG_DATE") val regDate : String, // 작성일
                         @SerializedName("REG_NUM_EXP_DAY") val regNumExpDay : Int, // 년,월,일 전 (등록일자로부터 얼마만큼 지났는지..?)
                         @SerializedName("DENY_ACC") val denyAcc : String) : Serializable


    /**
     * count is typed as String here, as in ReportTotalCountJSONResponse, while the other list
     * wrappers use Int. This is also the only wrapper that is itself Serializable. Both
     * searchForResultEtc and searchForResultRepair return it.
     */
    data class ResultItemJSONResponse(@SerializedName("list") private val mResultItems: ArrayList<ResultIte>,
                                      @SerializedName("count") private val mCount: String) : Serializable {
        val resultItems: ArrayList<ResultIte>
            get() = mResultItems
        val count: String
            get() = mCount
    }
    /**
     * rcvDate and reaDate are nullable, so readers must check them for null. The required fields
     * leave Gson no no-argument constructor, so the "" default for sn holds only for objects built
     * in Kotlin.
     */
    data class ResultIte(@SerializedName("SINGOID") val singoid : String, // 신고ID
                         @SerializedName(value = "ROAD_ADDR", alternate = ["ROAD_ADDR2"]) val roadAddr : String, // 신고위치
                         @SerializedName("SINGODATE") val singodate : String, // 리스트에서 보이는 날짜
                         @SerializedName("SINGOCODE") val singocode : String, // 리스트에서 보기 이상한 신고사유, 신고유형 (ex. A04)
                         @SerializedName("RCV_DT") val rcvDate : String?, // 디테일에서 보이는 날짜
                         @SerializedName("REA_DE") val reaDate : String?, // 디테일에서 보이는 답변내용
                         @SerializedName("SN") val sn : String ="", // 글번호 / 특이상황 게시판에서만 존재하지 않고, 일반/등록불가는 있음
                         @SerializedName("USR_DECODE") val usrDecode : String) : Serializable


    /**
     * Returned by all three supReq searches. The per-row SupReqIte defaults for sn, etcType and
     * usrDecodeCd apply only to objects built in Kotlin.
     */
    data class SupReqItemJSONResponse(@SerializedName("list") private val mSupReqItems: ArrayList<SupReqIte>,
                                      @SerializedName("count") private val mCount: Int) {
        val supReqItems: ArrayList<SupReqIte>
            get() = mSupReqItems
        val count: Int
            get() = mCount
    }

    data class SupReqIte(
        @SerializedName("SINGOID")   val singoid:   String,
        @SerializedName(value="ROAD_ADDR", alternate=["ROAD_ADDR2"]) val roadAddr:  String,
        @SerializedName("SINGODATE") val singodate: String,
        @SerializedName("SINGOCODE") val singocode: String,
        @SerializedName("SN")        val sn:        String = "",
        @SerializedName("ETC_TYPE") val etcType: String = "",
        @SerializedName("USR_DECODE") val usrDecode: String,
        @SerializedName("USR_DECODE_CD") val usrDecodeCd: String = ""
    ) : Serializable
    /**
     * A single object from searchForSupReqResn, which picks the record by singoId, a sort value
     * and sn together.
     */
    data class SupReqResn(
        @SerializedName("SPLEMNT_REQ_CN")   val splemntReqCn:   String,
        @SerializedName("SPLEMNT_REQ_DATE") val splemntReqDate: String,
        @SerializedName("REQ_MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("CHARGER_NM")       val chargerNm:      String,
        @SerializedName("MBTLNUM")     val mbtlnum:     String,
        @SerializedName("MANAGE_DEPT_NAME")     val manageDeptName:      String,
        @SerializedName("REQ_MANAGE_DEPT_CD")     val manageDeptCode:      String
    ) : Serializable
    /**
     * Full notice returned by searchForNoticeDetail. Compared with a NoticeIte row, it adds
     * CONTENTS and MOBILE_USR_ID and has no ROWNUM.
     */
    data class NoticeDetail(
        @SerializedName("SEQ")        val seq:        String,
        @SerializedName("TITLE")      val title:      String,
        @SerializedName("CONTENTS")   val contents:   String,
        @SerializedName("USER_NAME")  val userName:   String,
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("JHSU")       val jhsu:       String,
        @SerializedName("REG_DATE")   val regDate:    String,
        @SerializedName("REG_NUM_EXP_DAY") val regNumExpDay: Int,
        @SerializedName("DENY_ACC")   val denyAcc:    String
    ) : Serializable

    /**
     * A single record from searchForReAssignInfo. Several REQ_ and REA_ values are nullable, so
     * readers must handle null as well as "". resn, reqManageDeptCode, the coordinates, etcType
     * and singoCompOfficer are declared non-null.
     */
    data class ReAssignInfo(
        @SerializedName("REA_DE") val reaDe: String = "",
        @SerializedName("RESN") val resn: String,                  // 재배정사유
        @SerializedName("F_POS_X") val fPosX: String,            // 위치X
        @SerializedName("F_POS_Y") val fPosY: String,            // 위치Y
        @SerializedName("ETC_TYPE") val etcType: String,               // 기타시설타입코드
        @SerializedName("ETC_TYPE_NAME") val etcTypeNm: String,
        @SerializedName("REQ_MOBILE_USR_ID") val reqMobileUserId: String?, // 요청:담당자 아이디
        @SerializedName("REQ_CHARGER_NM") val reqChargerNm: String?,       // 요청:담당자명
        @SerializedName("REQ_MANAGE_DEPT_NAME") val reqManageDeptName: String?,// 요청:관리부서명
        @SerializedName("REQ_MANAGE_DEPT_CD") val reqManageDeptCode: String,// 요청:관리부서코드
        @SerializedName("REQ_MBTLNUM") val reqMbtlnum: String? = "",          // 요청:담당자전화번호
        @SerializedName("REA_CHARGER_NM") val reaChargerNm: String? = "",      // 재배정:담당자명
        @SerializedName("REA_MANAGE_ORG_CD") val reaManageOrgCode: String? = "",// 재배정:관리기관코드
        @SerializedName("REA_MANAGE_ORG_NAME") val reaManageOrgName: String? = "", // 재배정:관리기관명
        @SerializedName("REA_MANAGE_DEPT_CD") val reaManageDeptCode: String? = "",// 재배정:관리부서코드
        @SerializedName("REA_MANAGE_DEPT_NAME") val reaManageDeptName: String? = "",// 재배정:관리부서명
        @SerializedName("REA_MBTLNUM") val reaMbtlnum: String?,             // 재배정:담당자전화번호
        @SerializedName("SINGO_COMP_OFFICER") val singoCompOfficer: String,
        @SerializedName("PHOTO_FILE_NM") val photoFileNm: String?,        // 사진파일명
        @SerializedName("PHOTO_FILE_PATH") val photoFilePath: String?,      // 사진경로
    ): Serializable

    /**
     * Its constant names mirror form and JSON keys such as BSCODE, ITEM and SINGOSJ1_PATH. The
     * enum is private, so only code inside SPMSApi can refer to it.
     */
    private enum class METBODY {
        BSCODE, ITEM, CSCODE, NSCODE, BANGHYANG, CHARO, RCV_TYPE,
        DAMAGE_AREA, DAMAGE_D, DAMAGE_H, DAMAGE_M, CONST_TYPE, CONST_NM,
        CONST_CEO, CONST_TEL, F_POS_X, F_POS_Y, COMPLA_OFFICER, SINGOSJ1,
        SINGOSJ2, MOBILE_USR_ID, ROAD_ADDR, ROAD_ADDR2, ETC_INFO,
        ITEM02_NAME, CSCODE_NAME, NSCODE_NAME, BANGHYANG_NAME,
        CONST_TYPE_NAME, RCV_TYPE_NAME, SINGOSJ1_PATH,
        CONST_TYPE_NOTICE, REPRTEO_DEPT_CD, SINGOSJ3, SINGOSJ1_ADDR, SINGOSJ1_CONTENTS, SINGOSJ1_CO, NOTE, RECIPI_CONTENTS, ITEM02_ETC, LOCATION_DET, GPS_FLAG
    }
    /**
     * Reply of searchForRepairCompletion. It carries the *_NAME display forms of codes that
     * RepairInfo holds as raw codes; for example, CSCODE_NAME here matches CSCODE there.
     */
    data class RepairCompletion(
        @SerializedName("ITEM02_NAME")		val item02Name: String?,
        @SerializedName("CSCODE_NAME")		val cscodeName: String?,
        @SerializedName("NSCODE_NAME")		val nscodeName: String?,
        @SerializedName("BANGHYANG_NAME")	val banghyangName: String?,
        @SerializedName("CHARO")	   		val charo: String,
        @SerializedName("CONST_TYPE_NAME")	val constTypeName: String?,
        @SerializedName("CONST_NM")			val constNm: String?,
        @SerializedName("CONST_CEO")		val constCeo: String?,
        @SerializedName("CONST_TEL")		val constTel: String?,
        @SerializedName("LOCATION_DET")		val locationDet: String?,
        @SerializedName("NOTE")				val note: String?,
        @SerializedName("RCV_TYPE_NAME")	val rcvTypeName: String,
        @SerializedName("DAMAGE_AREA")		val damageArea: String,
        @SerializedName("DAMAGE_D")			val damageD: String,
        @SerializedName("DAMAGE_H")			val damageH: String,
        @SerializedName("DAMAGE_M")			val damageM: String,
        @SerializedName("F_POS_X")			val fPosX: String,
        @SerializedName("F_POS_Y")			val fPosY: String,
        @SerializedName("COMPLA_OFFICER")	val complaOfficer: String,
        @SerializedName("SINGOSJ1")			val singosj1: String,
        @SerializedName("SINGOSJ2")			val singosj2: String? = "",
        @SerializedName("MANAGE_DEPT_CD")	val manageDeptCode: String,
    ) : Serializable

        /**
         * Reply of searchForSupReqRepairInfo. ROAD_ADDR fills newAddress and ROAD_ADDR2 fills
         * address. item and charo are var, so a caller can overwrite them after parsing. Because
         * data-class equals and hashCode include them, a changed object no longer equals, or
         * hashes like, a copy taken before the change.
         */
        data class RepairInfo(
                @SerializedName("BSCODE")
                val bscode: String,

                @SerializedName("ITEM02")
                var item: String = "",

                @SerializedName("CSCODE")
                val csCode: String? = "",

                @SerializedName("NSCODE")
                val nsCode: String? = "",

                @SerializedName("BANGHYANG")
                val banghyang: String? = "", // 노선 방향

                @SerializedName("CHARO")
                var charo: String? = "", // 차로

                @SerializedName("RCV_TYPE")
                val rcvType: String, // 장애유형

                @SerializedName("DAMAGE_AREA")
                val damageArea: String, // 손상면적

                @SerializedName("DAMAGE_D")
                val damageD: String,

                @SerializedName("DAMAGE_H")
                val damageH: String,

                @SerializedName("DAMAGE_M")
                val damageM: String,

                @SerializedName("CONST_TYPE")
                val constType: String,

                @SerializedName("CONST_NM")
                val constNm: String? = "", // 공사기관명

                @SerializedName("CONST_CEO")
                val constCeo: String? = "", // 담당자명

                @SerializedName("CONST_TEL")
                val constTel: String? = "", // 전화번호

                @SerializedName("F_POS_X")
                val fPosX: String, // X좌표

                @SerializedName("F_POS_Y")
                val fPosY: String, // Y좌표

                @SerializedName("COMPLA_OFFICER")
                val complaOfficer: String, // 민원기관

                @SerializedName("SINGOSJ1")
                val singosj1: String,

                @SerializedName("SINGOSJ2")
                val singosj2: String? = "",

                @SerializedName("MOBILE_USR_ID")
                val mobileUserId: String,

                @SerializedName("ROAD_ADDR")
                val newAddress: String? = "",

                @SerializedName("ROAD_ADDR2")
                val address: String? = "",

                @SerializedName("SINGOSJ1_PATH")
                val mFilePath1: String,

                @SerializedName("SINGOSJ2_PATH")
                val mFilePath2: String? = "",

                @SerializedName("ITEM02_ETC")
                val item02Etc: String? = "",      //기타장애유형 직접 기입

                @SerializedName("LOCATION_DET")
                val locationDet: String? = "",

                @SerializedName("NOTE")
                val note: String? = ""

        ) : Serializable

/**
 * A generic key/value row. getEndOfGroup marks a group boundary by setting both parts to
 * END_OF_GROUP. Since data-class equality compares key and value, any InfoPair("end_of_group",
 * "end_of_group") equals that marker.
 */
data class InfoPair<B> constructor(val key: String, val value: B) : Serializable {
companion object {
        const val END_OF_GROUP = "end_of_group"
        fun getEndOfGroup() = InfoPair(END_OF_GROUP, END_OF_GROUP)
}
}

/**
 * A plain class rather than a data class, so equality is by identity. Every derived list is
 * rebuilt on each read: requestInfo keeps all its lines, complaintOfficerInfo filters only its
 * three optional entries, and getSingoInfo filters all ten report fields.
 */
class ReportInfo constructor(
        @SerializedName("ROAD_ADDR") val roadAddr: String?="",
        @SerializedName("ROAD_ADDR2") val roadAddr2: String="",
        @SerializedName("SINGODATE") val singodate: String = "",
        @SerializedName("SINGOTEL") val singotel: String = "",
        @SerializedName("BSCODE") val bscode: String = "",
        @SerializedName("BSCODE_NUM") val bscodeNum: String = "",
        @SerializedName("SINGOCODE") val singocode: String = "",
        @SerializedName("SINGONAME") val singoname: String = "",
        @SerializedName("SINGOID") val singoid: String = "",
        @SerializedName("SINGOCAR") val singocar: String?="",
        @SerializedName("SINGO_CONT") val singoCont: String?="",
        @SerializedName("F_POS_X") val fPosX: String,
        @SerializedName("F_POS_Y") val fPosY: String,
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("RCEPT_NO") val rceptNo: String = "",
        @SerializedName("CHARGER_NM") val chargerNm: String = "",
        @SerializedName("MBTLNUM") val mbtlnum: String = "",
        @SerializedName("ACCEPT_DT") val acceptDt: String = "",
        @SerializedName("RCV_DT") val rcvDt: String = "",
        @SerializedName("MANAGE_DEPT_NAME") val manageDeptName: String,
        @SerializedName("USR_TYPE") val usrType: String,
        @SerializedName("COMPLA_OFFICER") val complaOfficer: String,
        @SerializedName("COMPLA_OFFICER_NM") val complaOfficerNm: String? = "",
        @SerializedName("COMPLA_OFFICER_UT") val complaOfficerUt: String?="",
        @SerializedName("COMPLA_OFFICER_TL") val complaOfficerTl: String?="",
        @SerializedName("COMPLA_CFM_DT") val complaCfmDt: String? = "",
        @SerializedName("CFM_CHPSN_NM") val cfmChpsnNm: String = "",
        @SerializedName("CFM_CHPSN_TL") val cfmChpsnTl: String = "",
        @SerializedName("CFM_CHPSN_UT") val cfmChpsnUt: String = "",
        @SerializedName("CFM_CHPSN_DT") val cfmChpsnDt: String = "",
        @SerializedName("CFM_CHPSN_MANAGE_DEPT_NAME") val cfmChpsnManageDeptName: String = ""
    

        ): Serializable {

    // Gson 은 생성자를 부르지 않고 필드만 채우므로, 파생값은 읽을 때 만든다
    val singonameModified: String
        get() = parseWord(singoname)
    // Always three lines in a fixed order. The values go in unfiltered, so a null complaCfmDt
    // appears in the text as null, because Kotlin string templates print null that way.
    val requestInfo: ArrayList<String>
        get() = arrayListOf(
                "요청자 : ${chargerNm}(${usrType})",
                "요청일자 : $complaCfmDt",
                "연락처 : ${mbtlnum}"
        )
    // Starts with a 민원담당자 line that is always added, then adds only the non-blank entries for 기관,
    // 보수일자 and 연락처, in that order. Example: with manageDeptName "A", acceptDt "" and
    // complaOfficerTl "123", the result is the officer line, then "기관 : A", then "연락처 : 123".
    val complaintOfficerInfo: ArrayList<String>
        get() {
        val arrayOfDefaultComplaOff = arrayListOf<String>()
        arrayOfDefaultComplaOff.add("민원담당자 : $complaOfficerNm($complaOfficerUt)")

        // mapOf keeps insertion order and filterValues returns a map in the same order, so the
        // output follows the three pairs as written.
        val defaultInfoMap = mapOf<String?, String?>(
                "기관" to manageDeptName, "보수일자" to acceptDt, "연락처" to complaOfficerTl
        ).filterValues { !it.isNullOrBlank() }
        val defaultInfoList = defaultInfoMap.entries.map { "${it.key} : ${it.value}" }
        arrayOfDefaultComplaOff.addAll(defaultInfoList)

        return arrayOfDefaultComplaOff
    }

        // Bus or taxi monitoring names are shown with "모니터요원" instead of "모니터링"
        private fun parseWord(raw: String): String {
            // when(true) takes the first branch whose regex matches. Each regex finds its word
            // anywhere in raw, and replace then changes every occurrence of 모니터링. Example: "택시모니터링
            // 신고" becomes "택시모니터요원 신고", while "모니터링" on its own matches neither regex and is
            // returned unchanged.
            return when (true) {
                Regex(".*버스모니터링.*").matches(raw) ->
                    raw.replace("모니터링", "모니터요원")
                Regex(".*택시모니터링.*").matches(raw) ->
                    raw.replace("모니터링", "모니터요원")
                else -> raw
            }
        }

        // Collects ten labelled report fields in display order, drops values that are null or
        // blank, and wraps the rest as InfoPair. Example: if singocar is null and singotel is "",
        // eight pairs remain, starting with 등록번호 and 관할기관. The 신고자 entry takes singonameModified,
        // so parseWord's rewrite shows up in this list.
        fun getSingoInfo(): ArrayList<InfoPair<String>> {
            // LinkedHashMap keeps the order in which putAll adds the entries, and Map.filter
            // returns a LinkedHashMap, so the remaining pairs reach map in that same order.
            return LinkedHashMap<String, String?>().apply {
                putAll(
                    mapOf(
                        "등록번호" to singoid,
                        "관할기관" to bscode,
                        "도로명주소" to roadAddr,
                        "지번주소" to roadAddr2,
                        "신고형태" to singocode,
                        "차량번호" to singocar,
                        "신고내용" to singoCont,
                        "신고자" to singonameModified,
                        "신고일자" to singodate,
                        "연락처" to singotel
                    )
                )

            }.filter { !it.value.isNullOrBlank() }
                .map { InfoPair(it.key, it.value ?: "") } as ArrayList<InfoPair<String>> // map already yields an ArrayList
        }
}

    /**
     * Reply of searchForReportPhotos, holding up to three photo file names, each nullable. Unlike
     * most models here, it is not Serializable.
     */
    data class ReportPhotos(
        @SerializedName("PHOTO_FILE_NM1")
        val fileName01: String?,
        @SerializedName("PHOTO_FILE_NM2")
        val fileName02: String?,
        @SerializedName("PHOTO_FILE_NM3")
        val fileName03: String?
    )

    /**
     * Reply of searchForReportTotalCount. Only the "list" entries are exposed, and each holds one
     * CNT value.
     */
    data class ReportTotalCountJSONResponse (
        @SerializedName("count")
        private val count: String,
        @SerializedName("list")
        private val mReportTotalCounts: List<ReportTotalCount>
        ) {
        val reportTotalCount: List<ReportTotalCount>
            get() = mReportTotalCounts
    }

    /**
     * Its only parameter has a default, so Kotlin generates a no-argument constructor, and a row
     * without CNT still reads as 0.
     */
    data class ReportTotalCount (
        @SerializedName("CNT")
        val cnt: Int = 0
        ) : Serializable

    /**
     * The code values are not in declaration order, so ordinal and code differ.
     * ALLOCATE_ASSIGNMENT has ordinal 2 but code 1, and REQ_FOR_COM_PRO has ordinal 1 but code 10.
     * Match server numbers against code, not ordinal.
     */
    enum class ReportStatusCode(val code:Int):Serializable{
        REPORT_DAMAGE(0), //신고접수
        REQ_FOR_COM_PRO(10), //완료요청
        ALLOCATE_ASSIGNMENT(1), //처리 할당
        CONFIRM_COMPLETION(2), //완료 승인
        NEED_CORRECTION(3), //재처리
        JOB_COMPLETED(4), //작업 완료
    }

    /**
     * Carries no codes, so a value is known only by its name or ordinal, and reordering the four
     * constants changes their ordinals.
     */
    enum class ReAssignStatus:Serializable{
        NONE, DEPARTMENT, OUT_BRANCH, IN_BRANCH
    }

    ////////// 이 클래스 신고 정보클래스 ////////////
    data class SingoInfo(

        @SerializedName("BANGHYANG")
        val banghyang: String,

        @SerializedName("BSCODE")
        val bscode: String = "",

        @SerializedName("BSCODE_ETC")
        val bscodeEtc: String = "",

        @SerializedName("ROAD_ADDR")
        val roadAddr: String? = "",

        @SerializedName("ROAD_ADDR2")
        val roadAddr2: String,

        @SerializedName("REASSIGN_AT")
        val reAssignAt: String = "0",

        @SerializedName("PROOFS_YN")
        val proofs: String = "N",

        @SerializedName("INT_DT")
        val intDt: String,

        @SerializedName("LAST_DT")
        val lastDt: String,

        @SerializedName("PUSH_DT")
        val pushDt: String,

        @SerializedName("PROGRS_STTUS_SE_CD")
        private val progrsSttusSeCd: String = "0",

        @SerializedName("STATUS")
        val status: String = "0",

        @SerializedName("ACCEPTCONT")
        val acceptCont: String = "",

        @SerializedName("ACCEPT_TEL")
        val acceptTel: String,

        @SerializedName("ACCEPT_DT")
        val acceptDt: String,

        @SerializedName("ACCEPT_NM")
        val acceptNm: String,

        @SerializedName("RCV_TEL")
        val rcvTel: String,

        @SerializedName("RCV_NM")
        val rcvNm: String,

        @SerializedName("DEPT_CD")
        val deptCd: String,

        @SerializedName("DAMAGE_H")
        val damageH: Int = 0,

        @SerializedName("DAMAGE_M")
        val damageM: Int = 0,

        @SerializedName("DAMAGE_D")
        val damageD: Int = 0,

        @SerializedName("HEADING")
        val heading: Int = 0,

        @SerializedName("DAMANGE_AREA")
        val damageArea: Int = 0,

        @SerializedName("SINGODATE")
        val singoDate: String,

        @SerializedName("SINGOCODE")
        val singoCode: String = "0",

        @SerializedName("SINGONAME")
        val singoName: String,

        @SerializedName("SINGOID")
        val singoId: String,

        @SerializedName("SINGOCAR")
        val singoCar: String,

        @SerializedName("USR_DECODE")
        val usrDecode: String,

        @SerializedName("SINGOTEL")
        val singoTel: String,

        @SerializedName("IDN")
        val idn: Int = 0,

        @SerializedName("F_POS_X")
        val fPosX: String,

        @SerializedName("F_POS_Y")
        val fPosY: String,

        @SerializedName("CSCODE")
        val csCode: String = "0",

        @SerializedName("NSCODE")
        val nsCode: String = "0",

        @SerializedName("PRIORT")
        val priort: String = "0",

        @SerializedName("PRIORT_DT")
        val priortDt: String = "0",

        @SerializedName("MOBILE_USR_ID")
        val mobileUserId: String = "0",

        @SerializedName("RCEPT_NO")
        val rceptNo: String,

        @SerializedName("COMPLA_OFFICER")
        val complaOfficer: String,

        @SerializedName("COMPLA_CFM_AT")
        val complaCfmAt: String? = "0",

        @SerializedName("COMPLA_CFM_DT")
        val complaCfmDt: String? = ""

    ): Serializable

    /**
     * A single-object reply of searchForReaChargerNm for one deptCode. Every field is a non-null
     * String with no default, and unlike most models it is not Serializable.
     */
    data class ReaChargerNm(
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("CHARGER_ZONE") val chargerZone: String,
        @SerializedName("MBTLNUM") val mbtlnum: String,
        @SerializedName("USR_ATHR_CD") val userAuthCode: String,
        @SerializedName("REGID") val regId: String,
        @SerializedName("USE_AT") val useAt: String,
        @SerializedName("OS_KIND_CD") val osKindCd: String,
        @SerializedName("CHARGER_NM") val chargerNm: String,
        @SerializedName("CFM_CHPSN_ID") val cfmChpsnId: String,
        @SerializedName("CFM_AT") val cfmAt: String,
        @SerializedName("CFM_DE") val cfmDe: String,
        @SerializedName("CMPNY_ADRES") val cmpnyAdres: String,
        @SerializedName("CMPNY_TELNO") val cmpnyTelNo: String,
        @SerializedName("MANAGE_ORG_NAME") val manageOrgName: String,
        @SerializedName("MANAGE_ORG_CD") val manageOrgCode: String,
        @SerializedName("MANAGE_DEPT_NAME") val manageDeptName: String,
        @SerializedName("MANAGE_DEPT_CD") val manageDeptCode: String,
    )

    /**
     * The only parameter has a default, so Kotlin also generates a no-argument constructor, and a
     * reply without a "handling" key keeps the default text. It is the reply type of every
     * requestFor* method in Service.
     */
    data class Handling(@SerializedName("handling") val handled: String = "494")

    /**
     * Each method sends one POST. The paths start with a slash, so Retrofit resolves them from the
     * root of the base URL's host and sends pageName as a query parameter. Form fields are named
     * "1", "2" and so on, so the server tells the arguments apart by those names, not by the
     * Kotlin parameter names.
     */
    interface Service {
        @POST("/entryway.do?pageName=spinner")
        fun searchForSpinnerDept(): Call<SpinnerBsJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=spinnerLdap")
        fun searchForSpinnerLdap(@Field("1") bsCode: String):
                Call<SpinnerLdapJSONResponse>

        /**
         * The reply is a single SpinnerNsCheck whose parameters all have defaults. Kotlin
         * therefore generates a no-argument constructor, and any key missing from the reply stays
         * "".
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=spinnerNsCheck")
        fun searchForSpinnerNsCheck(
                @Field("1") bsCode: String,
                @Field("2") longitude: String,//경도
                @Field("3") latitude: String//위도
        ): Call<SpinnerNsCheck>

        /**
         * Posts to the same notice/delete page as requestForNoticeDelete. This method leaves the
         * reply as a raw ResponseBody, which the caller must close, while the other parses it into
         * Handling.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/delete")
        fun deleteNotice(@Field("1") seq: String): Call<ResponseBody>

        @POST("/entryway.do?pageName=spinnerItem")
        fun searchForSpinnerItem(): Call<SpinnerItemJSONResponse>


        @FormUrlEncoded
        @POST("/entryway.do?pageName=mobileVer")
        fun searchForMobileVer(
                @Field("1") osKind: String
        ): Call<MobileVer>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/rerInChaList")
        fun searchForCivilComPerInChaReq(@Field("1") usrDecodeCd: String): Call<CivilComPerInChaReqJSONResponse>


        /**
         * Fields "1" to "4" carry singoId, mobileUserId, usrDecode and complaOfficer in that
         * order. Swapping two String arguments still compiles, but their values are then sent
         * under each other's field names.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/rerInChaRequest")
        fun requestForCivilComPerInCha(
                @Field("1") singoId: String,
                @Field("2") mobileUserId: String,
                @Field("3") usrDecode: String,
                @Field("4") complaOfficer: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=login/network")
        fun searchForNetworkItem(
                @Field("1") manageOrgCode: String,
                @Field("2") deptCode: String,
                @Field("3") mobileUserId: String): Call<NetworkItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/detail")
        fun searchForNoticeDetail(
                @Field("1") seq: String): Call<NoticeDetail>


        @POST("/entryway.do?pageName=notice/list")
        fun searchForNoticeItems(): Call<NoticeItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=login/regIdUpdate")
        fun updateRegId(
                @Field("1") token: String,
                @Field("2") phoneNum: String): Call<ResponseBody>

        /**
         * searchForResultEtc and searchForResultRepair share the same seven fields and reply type
         * and differ only in pageName. from and until are sent as text, so their format is
         * whatever the caller builds.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/resultEtc")
        fun searchForResultEtc(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String,
                @Field("5") gutAt: String,
                @Field("6") from: String,
                @Field("7") until: String
        ): Call<ResultItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/resultRepair")
        fun searchForResultRepair(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String,
                @Field("5") gutAt: String,
                @Field("6") from: String,
                @Field("7") until: String
        ): Call<ResultItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/insert")
        fun insertNotice(
                @Field("1") userName: String,
                @Field("2") mobileUserId: String,
                @Field("3") title: String,
                @Field("4") contents: String,
                @Field("5") denyAcc: String
        ): Call<ResponseBody>

        /**
         * The phone number and password travel as form fields in the request body. The reply is
         * left as a raw ResponseBody, and no Gson model is applied to it.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=login/login")
        fun searchForMyInfo(@Field("1") phoneNum: String,
                            @Field("2") passwd: String
        ): Call<ResponseBody>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportDecide")
        fun requestForReportDecide(
                @Field("1") singoId: String,
                @Field("2") usrDecodeCd: String,
                @Field("3") complaOfficer: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/receipt")
        fun requestForReportReceipt(
                @Field("1") singoId: String,
                @Field("2") mobileUserId: String,
                @Field("3") manageDeptCode: String,
                @Field("4") complaOfficer: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/giveBack")
        fun requestForReportGiveBack(
                @Field("1") singoid: String,
                @Field("2") manageDeptCode: String): Call<Handling>

        /**
         * Sends progrsSttusSeCd as field "5" after the same four fields that
         * searchForReportPreConItems and searchForReportTotalCount send. All three use the order
         * org, dept, auth code, user for fields "1" to "4".
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/handPreCon")
        fun searchForHandPreConItems(
                @Field("1") manageOrgCode: String,
                @Field("2") manageDeptCode: String,
                @Field("3") userAuthCode: String,
                @Field("4") mobileUserId: String,
                @Field("5") progrsSttusSeCd: String): Call<HandPreConItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportPreCon")
        fun searchForReportPreConItems(
                @Field("1") manageOrgCode: String,
                @Field("2") manageDeptCode: String,
                @Field("3") userAuthCode: String,
                @Field("4") mobileUserId: String): Call<ReportPreConItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportTotalCount")
        fun searchForReportTotalCount(
                @Field("1") manageOrgCode: String,
                @Field("2") manageDeptCode: String,
                @Field("3") userAuthCode: String,
                @Field("4") mobileUserId: String): Call<ReportTotalCountJSONResponse>

        /**
         * The field order differs from insertNotice. Here seq is "1" and denyAcc is "4", while
         * insertNotice sends userName first and denyAcc as "5".
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/update")
        fun updateNotice(@Field("1") seq: String,
                         @Field("2") title: String,
                         @Field("3") contents: String,
                         @Field("4") denyAcc: String
        ): Call<ResponseBody>

        /**
         * The supReq and result searches send mobileUserId first and the org and dept codes last,
         * the reverse of the handPreCon, reportPreCon and reportTotalCount order.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqEtc")
        fun searchForSupReqEtcItems(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String
        ): Call<SupReqItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqRepair")
        fun searchForSupReqRepairItems(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String
        ): Call<SupReqItemJSONResponse>

        /**
         * Sends only three fields; with no manageOrgCode, manageDeptCode moves up to "3".
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqComPer")
        fun searchForSupReqComPerItems(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageDeptCode: String
        ): Call<SupReqItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqRepairInfo")
        fun searchForSupReqRepairInfo(@Field("1") singoId: String): Call<RepairInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqResn")
        fun searchForSupReqResn(@Field("1") singoId: String,
                                @Field("2") sort: String,
                                @Field("3") sn: String
        ): Call<SupReqResn>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/delete")
        fun requestForNoticeDelete(@Field("1") seq: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/repairIdentify")
        fun requestForRepairIdentify(
                @Field("1") singoId: String,
                @Field("2") mobileUserId: String,
                @Field("3") manageDeptCode: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/repairSupReq")
        fun requestForRepairSupReq(
                @Field("1") singoId: String,
                @Field("2") splemntReqCn: String,
                @Field("3") splemntReqId: String,
                @Field("4") manageDeptCode: String
        ): Call<Handling>

        /**
         * Like requestForRepairSupReq, this sends splemntReqCn as "2", but singoId goes third
         * here, after sn, while the repair call sends it first.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignSupReq")
        fun requestForReAssignSupReq(
                @Field("1") sn: String,
                @Field("2") splemntReqCn: String,
                @Field("3") singoId: String,
                @Field("4") splemntReqId: String
        ): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reassignInfo")
        fun searchForReAssignInfo(@Field("1") sn: String): Call<ReAssignInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reaChargerNm")
        fun searchForReaChargerNm(@Field("1") deptCode: String): Call<ReaChargerNm>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reassignSave")
        fun requestForReAssignSave(@Field("1") singoId: String,
                                   @Field("2") cfmChpsnId: String,
                                   @Field("3") sn: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignAfter")
        fun requestForReAssignAfter(@Field("1") resn: String,
                                    @Field("2") mobileUserId: String,
                                    @Field("3") chargerNm: String,
                                    @Field("4") manageOrgCode: String,
                                    @Field("5") manageDeptCode: String,
                                    @Field("6") singoId: String,
                                    @Field("7") filePath: String,
                                    @Field("8") reamobileUserId: String,
                                    @Field("9") reaChargerNm: String,
                                    @Field("10") reamanageOrgCode: String,
                                    @Field("11") reamanageDeptCode: String,
                                    @Field("12") etcType: String,
                                    @Field("13") roadAddr: String,
                                    @Field("14") roadAddr2: String,
                                    @Field("15") fPosY: String,
                                    @Field("16") fPosX: String,
                                    @Field("17") nsCode: String,
                                    @Field("18") csCode: String,
                                    @Field("19") banghyang: String,
                                    @Field("20") complaOfficer: String,
                                    @Field("21") usrDecodeCd: String,
                                    @Field("fileBody1") photoFileNm: String?
        ): Call<Handling>

        /**
         * Carries most of the values that requestForReAssignAfter sends, in a different order.
         * Here the rea-prefixed values and resn fill "1" to "5", and singoId is "10" instead of
         * "6".
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignBefore")
        fun requestForReAssignBefore(@Field("1") reamobileUserId: String,
                                     @Field("2") reaChargerNm: String,
                                     @Field("3") resn: String,
                                     @Field("4") reamanageOrgCode: String,
                                     @Field("5") reamanageDeptCode: String,
                                     @Field("6") mobileUserId: String,
                                     @Field("7") chargerNm: String,
                                     @Field("8") manageOrgCode: String,
                                     @Field("9") manageDeptCode: String,
                                     @Field("10") singoId: String,
                                     @Field("11") usrDecodeCd: String): Call<Handling>

        /**
         * searchForSingoInfo, searchForRepairCompletion, searchForReportPhotos and
         * searchForReportInfo each post only the report id as field "1"; they differ only in
         * pageName and reply type.
         */
        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/singoInfo")
        fun searchForSingoInfo(@Field("1") singoId: String): Call<SingoInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/repairCompletion")
        fun searchForRepairCompletion(@Field("1") singoId: String): Call<RepairCompletion>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportPhoto")
        fun searchForReportPhotos(@Field("1") singoId: String): Call<ReportPhotos>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportInfo")
        fun searchForReportInfo(@Field("1") singoId: String): Call<ReportInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignHistory")
        fun searchForReAssignHistoryItems(@Field("1") singoid: String): Call<ReAssignHistoryItemJSONResponse>

    }
}
