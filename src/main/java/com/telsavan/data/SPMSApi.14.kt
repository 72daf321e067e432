package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

    // Report record deserialized by Gson.
    data class SingoInfo(
        @SerializedName("BANGHYANG")    val banghyang: String,     // 주행방향
        @SerializedName("BSCODE")       val bscode: String,
        @SerializedName("BSCODE_ETC")   val bscodeEtc: String,
        @SerializedName("ROAD_ADDR")    val roadAddr: String?,     // 도로명주소
        @SerializedName("ROAD_ADDR2")   val roadAddr2: String,     // 도로명주소2
        @SerializedName("REASSIGN_AT")  val reAssignAt: String,   // 재배당여부
        @SerializedName("PROOFS_YN")    val proofs: String,        // 증빙여부
        @SerializedName("INT_DT")       val intDt: String,         // 등록일시
        @SerializedName("LAST_DT")      val lastDt: String,        // 수정일시
        @SerializedName("PUSH_DT")      val pushDt: String,        // 전송일시
        @SerializedName("PROGRS_STTUS_SE_CD") val progrsSttusSeCd: String, // 진행상태구분
        @SerializedName("STATUS")       val status: String,        // 처리상태
        @SerializedName("ACCEPTCONT")   val acceptCont: String,   // 접수내용
        @SerializedName("ACCEPT_TEL")   val acceptTel: String,    // 접수전화
        @SerializedName("ACCEPT_DT")    val acceptDt: String,     // 접수일시
        @SerializedName("ACCEPT_NM")    val acceptNm: String,     // 접수자명
        @SerializedName("RCV_TEL")      val rcvTel: String,        // 수신전화
        @SerializedName("RCV_NM")       val rcvNm: String,         // 수신자명
        @SerializedName("DEPT_CD")      val deptCd: String,        // 담당부서
        @SerializedName("DAMAGE_H")     val damageH: Int,
        @SerializedName("DAMAGE_M")     val damageM: Int,
        @SerializedName("DAMAGE_D")     val damageD: Int,
        @SerializedName("HEADING")      val heading: Int,           // 방향각도
        @SerializedName("DAMANGE_AREA") val damageArea: Int,       // 피해면적
        @SerializedName("SINGODATE")    val singoDate: String,     // 신고일시
        @SerializedName("SINGOCODE")    val singoCode: String,     // 신고코드
        @SerializedName("SINGONAME")    val singoName: String,     // 신고명
        @SerializedName("SINGOID")      val singoId: String,       // 신고ID
        @SerializedName("SINGOCAR")     val singoCar: String,      // 신고차량
        @SerializedName("USR_DECODE")   val usrDecode: String,
        @SerializedName("SINGOTEL")     val singoTel: String,      // 신고자 연락처
        @SerializedName("IDN")          val idn: Int,
        @SerializedName("F_POS_X")      val fPosX: String,        // X 좌표
        @SerializedName("F_POS_Y")      val fPosY: String,        // Y 좌표
        @SerializedName("CSCODE")       val csCode: String,
        @SerializedName("NSCODE")       val nsCode: String,
        @SerializedName("PRIORT")       val priort: String,
        @SerializedName("PRIORT_DT")    val priortDt: String,
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String, // Mobile User ID
        @SerializedName("RCEPT_NO")     val rceptNo: String,       // 접수번호
        @SerializedName("COMPLA_OFFICER") val complaOfficer: String,
        @SerializedName("COMPLA_CFM_AT") val complaCfmAt: String?,                       // 확인여부
        @SerializedName("COMPLA_CFM_DT") val complaCfmDt: String?                    // 확인일자
    ) : Serializable
}
