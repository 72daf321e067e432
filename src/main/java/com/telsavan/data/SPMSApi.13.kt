package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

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

}
