package com.telsavan.data

import com.google.gson.annotations.SerializedName

object SPMSApi {

    data class ReaChargerNm(
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("CHARGER_ZONE") val chargerZone: String,
        @SerializedName("MBTLNUM") val mbtlnum: String,
        @SerializedName("USR_ATHR_CD") val userAuthCode: String,
        @SerializedName("REGID") val regId: String,
        @SerializedName("USE_AT") val useAt: String,
        @SerializedName("OS_KIND_CD") val osKindCd: String,
        @SerializedName("CHARGER_NM") val chargerNm: String,
        @SerializedName("CFM_CHPSN_ID") val CfmChpsnId: String,
        @SerializedName("CFM_AT") val cfmAt: String,
        @SerializedName("CFM_DE") val cfmDe: String,
        @SerializedName("CMPNY_ADRES") val cmpnyAdres: String,
        @SerializedName("CMPNY_TELNO") val cmpnyTelNo: String,
        @SerializedName("MANAGE_ORG_NAME") val manageOrgName: String,
        @SerializedName("MANAGE_ORG_CD") val manageOrgCode: String,
        @SerializedName("MANAGE_DEPT_NAME") val manageDeptName: String,
        @SerializedName("MANAGE_DEPT_CD") val manageDeptCode: String,
    )

    data class Handling(@SerializedName("handling") val handled: String = "494")
}
