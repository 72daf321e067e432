package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

    data class ReportInfo(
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
    ):
        Serializable{
        private val singonameModified: String?
        val requestInfo: ArrayList<String> = ArrayList()
        val complaintOfficerInfo :ArrayList<String> = ArrayList()
        init {


            // Reporter name as shown in the report details
            singonameModified = singoname




        }


        fun getSingoInfo(): ArrayList<InfoPair<String>> {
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
}
