package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

    data class NetworkIte(
        @SerializedName("MBTLNUM") val mbtlnum: String,
        @SerializedName(value = "ENTRPS_NM", alternate = ["MANAGE_DEPT_NAME"]) val manageDeptAndEntrps: String,
        @SerializedName("CHARGER_NM") val chargerNm: String,
        @SerializedName("USR_ATHR_CD") val userAuthCode: String
    ): Serializable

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

    data class ReportPreConItemJSONResponse(
        @SerializedName("list") private val mReportPreConItems: ArrayList<ReportPreConIte>,
        @SerializedName("count") private val mCount: Int
    ) {
        val reportPreConItems: ArrayList<ReportPreConIte>
            get() = mReportPreConItems

        val count: Int
            get() = mCount
    }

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


}
