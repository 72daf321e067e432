package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SPMS 백엔드 API 응답/요청에 사용되는 데이터 모델을 정의
 */
class SPMSApi {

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
        val handPreConItems: ArrayList<HandPreConIte>
            get() = mHandPreConItems

        val count: Int
            get() = mCount

        /**
         * 입력값 중 하나라도 null이거나 비어 있으면 false를 반환
         */
        private fun validateInput(vararg inputs: String?): Boolean {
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
}
