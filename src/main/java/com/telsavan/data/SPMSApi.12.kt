package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

    data class ReportInfo(
        @SerializedName("ROAD_ADDR")
        val roadAddr: String?,
        @SerializedName("ROAD_ADDR2")
        val roadAddr2: String,
        @SerializedName("SINGODATE")
        val singodate: String,
        @SerializedName("SINGOTEL")
        val singotel: String,
        @SerializedName("BSCODE")
        val bscode: String,
        @SerializedName("BSCODE_NUM")
        val bscodeNum: String,
        @SerializedName("SINGOCODE")
        val singocode: String,
        @SerializedName("SINGONAME")
        val singoname: String,
        @SerializedName("SINGOID")
        val singoid: String,
        @SerializedName("SINGOCAR")
        val singocar: String?,
        @SerializedName("SINGO_CONT")
        val singoCont: String?,
        @SerializedName("F_POS_X")
        val fPosX: String,
        @SerializedName("F_POS_Y")
        val fPosY: String,
        @SerializedName("MOBILE_USR_ID")
        val mobileUserId: String,
        @SerializedName("RCEPT_NO")
        val rceptNo: String,
        @SerializedName("CHARGER_NM")
        val chargerNm: String,
        @SerializedName("MBTLNUM")
        val mbtlnum: String,
        @SerializedName("ACCEPT_DT")
        val acceptDt: String,
        @SerializedName("RCV_DT")
        val rcvDt: String,
        @SerializedName("MANAGE_DEPT_NAME")
        val manageDeptName: String,
        @SerializedName("USR_TYPE")
        val usrType: String,
        @SerializedName("COMPLA_OFFICER")
        val complaOfficer: String,
        @SerializedName("COMPLA_OFFICER_NM")
        val complaOfficerNm: String?,
        @SerializedName("COMPLA_OFFICER_UT")
        val complaOfficerUt: String?,
        @SerializedName("COMPLA_OFFICER_TL")
        val complaOfficerTl: String?,
        @SerializedName("COMPLA_CFM_DT")
        val complaCfmDt: String?,
        @SerializedName("CFM_CHPSN_NM")
        val cfmChpsnNm: String,
        @SerializedName("CFM_CHPSN_TL")
        val cfmChpsnTl: String,
        @SerializedName("CFM_CHPSN_UT")
        val cfmChpsnUt: String,
        @SerializedName("CFM_CHPSN_DT")
        val cfmChpsnDt: String,
        @SerializedName("CFM_CHPSN_MANAGE_DEPT_NAME")
        val cfmChpsnManageDeptName: String
    ) : Serializable

    data class ReportPhotos(
        @SerializedName("PHOTO_FILE_NM1")
        val fileName01: String?,
        @SerializedName("PHOTO_FILE_NM2")
        val fileName02: String?,
        @SerializedName("PHOTO_FILE_NM3")
        val fileName03: String?
    )

    data class ReportTotalCountJSONResponse (
        @SerializedName("count")
        private val count: String,
        @SerializedName("list")
        private val mReportTotalCounts: List<ReportTotalCount>
        ) {
        val reportTotalCount: List<ReportTotalCount>
            get() = mReportTotalCounts
    }

    data class ReportTotalCount (
        @SerializedName("CNT")
        val cnt: Int = 0
        ) : Serializable

    enum class ReportStatusCode(val code:Int):Serializable{
        REPORT_DAMAGE(0), //신고접수
        REQ_FOR_COM_PRO(10), //완료요청
        ALLOCATE_ASSIGNMENT(1), //처리 할당
        CONFIRM_COMPLETION(2), //완료 승인
        NEED_CORRECTION(3), //재처리
        JOB_COMPLETED(4), //작업 완료
    }

    enum class ReAssignStatus:Serializable{
        NONE, DEPARTMENT, OUT_BRANCH, IN_BRANCH
    }

    class SingoInfo(
        @SerializedName("BANGHYANG")
        val banghyang: String,
        @SerializedName("BSCODE")
        val bscode: String,
        @SerializedName("BSCODE_ETC")
        val bscodeEtc: String,
        @SerializedName("ROAD_ADDR")
        val roadAddr: String?,
        @SerializedName("ROAD_ADDR2")
        val roadAddr2: String,
        @SerializedName("REASSIGN_AT")
        val reAssignAt: String,
        @SerializedName("PROOFS_YN")
        val proofs: String,
        @SerializedName("INT_DT")
        val intDt: String,
        @SerializedName("LAST_DT")
        val lastDt: String,
        @SerializedName("PUSH_DT")
        val pushDt: String,
        @SerializedName("PROGRS_STTUS_SE_CD")
        private val progrsSttusSeCd: String?,
        @SerializedName("STATUS")
        val status: String,
        @SerializedName("ACCEPTCONT")
        val acceptCont: String,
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
        val damageH: Int,
        @SerializedName("DAMAGE_M")
        val damageM: Int,
        @SerializedName("DAMAGE_D")
        val damageD: Int,
        @SerializedName("HEADING")
        val heading: Int,
        @SerializedName("DAMANGE_AREA")
        val damageArea: Int,
        @SerializedName("SINGODATE")
        val singoDate: String,
        @SerializedName("SINGOCODE")
        val singoCode: String,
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
        val idn: Int,
        @SerializedName("F_POS_X")
        val fPosX: String,
        @SerializedName("F_POS_Y")
        val fPosY: String,
        @SerializedName("CSCODE")
        val csCode: String,
        @SerializedName("NSCODE")
        val nsCode: String,
        @SerializedName("PRIORT")
        val priort: String,
        @SerializedName("PRIORT_DT")
        val priortDt: String,
        @SerializedName("MOBILE_USR_ID")
        val mobileUserId: String,
        @SerializedName("RCEPT_NO")
        val rceptNo: String,
        @SerializedName("COMPLA_OFFICER")
        val complaOfficer: String,
        @SerializedName("COMPLA_CFM_AT")
        val complaCfmAt: String?,
        @SerializedName("COMPLA_CFM_DT")
        val complaCfmDt: String?
    ) : Serializable

}
