package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Serializable response models for supplement requests, supplement reasons and notice details.
object SPMSApi {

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
    data class SupReqResn(
        @SerializedName("SPLEMNT_REQ_CN")   val splemntReqCn:   String,
        @SerializedName("SPLEMNT_REQ_DATE") val splemntReqDate: String,
        @SerializedName("REQ_MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("CHARGER_NM")       val chargerNm:      String,
        @SerializedName("MBTLNUM")     val mbtlnum:     String,
        @SerializedName("MANAGE_DEPT_NAME")     val manageDeptName:      String,
        @SerializedName("REQ_MANAGE_DEPT_CD")     val manageDeptCode:      String
    ) : Serializable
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

}
