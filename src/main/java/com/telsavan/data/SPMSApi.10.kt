package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Nested data types for repair details, a generic key and value pair,
// and report details with derived display text.
class SPMSApi {
data class RepairInfo constructor(

        @SerializedName("BSCODE") val bscode: String,
        @SerializedName("ITEM02") var item: String, // 결함명
        @SerializedName("CSCODE") val csCode: String?,
        @SerializedName("NSCODE") val nsCode: String?,
        @SerializedName("BANGHYANG") val banghyang: String?, // 방향
        @SerializedName("CHARO") var charo: String?,
        @SerializedName("RCV_TYPE") val rcvType: String,
        @SerializedName("DAMAGE_AREA") val damageArea: String, // 파손면적
        @SerializedName("DAMAGE_D") val damageD: String,
        @SerializedName("DAMAGE_H") val damageH: String,
        @SerializedName("DAMAGE_M") val damageM: String,
        @SerializedName("CONST_TYPE") val constType: String,
        @SerializedName("CONST_NM") val constNm: String?,
        @SerializedName("CONST_CEO") val constCeo: String?,
        @SerializedName("CONST_TEL") val constTel: String?,
        @SerializedName("F_POS_X") val fPosX: String, // 경도
        @SerializedName("F_POS_Y") val fPosY: String, // 위도
        @SerializedName("COMPLA_OFFICER") val complaOfficer: String, // 민원담당자 아이디
        @SerializedName("SINGOSJ1") val singosj1: String,
        @SerializedName("SINGOSJ2") val singosj2: String?,
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("ROAD_ADDR") val newAddress: String?,
        @SerializedName("ROAD_ADDR2") val address: String?,
        @SerializedName("SINGOSJ1_PATH") val mFilePath1: String,
        @SerializedName("SINGOSJ2_PATH") val mFilePath2: String?,
        @SerializedName("ITEM02_ETC") val item02Etc: String?,
        @SerializedName("LOCATION_DET") val locationDet: String?,
        @SerializedName("NOTE") val note : String?
) : Serializable

data class InfoPair<B> constructor(val key: String, val value: B) : Serializable {
companion object {
        const val END_OF_GROUP = "end_of_group"
        fun getEndOfGroup() = InfoPair(END_OF_GROUP, END_OF_GROUP)
}
}

class ReportInfo constructor(
        @SerializedName("ROAD_ADDR") val roadAddr: String?,  //신고장소(도로명)
        @SerializedName("ROAD_ADDR2") val roadAddr2: String,//신고장소(상세)
        @SerializedName("SINGODATE") val singodate: String, // 신고일자
        @SerializedName("SINGOTEL") val singotel: String,//연락처
        @SerializedName("BSCODE") val bscode: String,
        @SerializedName("BSCODE_NUM") val bscodeNum: String, // 접수번호
        @SerializedName("SINGOCODE") val singocode: String,
        @SerializedName("SINGONAME") val singoname: String,   //결함명
        @SerializedName("SINGOID") val singoid: String,   //신고자id
        @SerializedName("SINGOCAR") val singocar: String?,   //신고차량
        @SerializedName("SINGO_CONT") val singoCont: String?,   //신고내용
        @SerializedName("F_POS_X") val fPosX: String,   //경도
        @SerializedName("F_POS_Y") val fPosY: String,   //위도
        @SerializedName("MOBILE_USR_ID") val mobileUserId: String,
        @SerializedName("RCEPT_NO") val rceptNo: String,
        @SerializedName("CHARGER_NM") val chargerNm: String,   //요청자이름
        @SerializedName("MBTLNUM") val mbtlnum: String,   //요청자 연락처
        @SerializedName("ACCEPT_DT") val acceptDt: String,   //보수일자
        @SerializedName("RCV_DT") val rcvDt: String,   //접수일자
        @SerializedName("MANAGE_DEPT_NAME") val manageDeptName: String,   //기관

        @SerializedName("USR_TYPE") val usrType: String,
        @SerializedName("COMPLA_OFFICER") val complaOfficer: String,   //민원담당자Id
        @SerializedName("COMPLA_OFFICER_NM") val complaOfficerNm: String?,   //이름
        @SerializedName("COMPLA_OFFICER_UT") val complaOfficerUt: String?,
        @SerializedName("COMPLA_OFFICER_TL") val complaOfficerTl: String?,   //전화번호
        @SerializedName("COMPLA_CFM_DT") val complaCfmDt: String?,
        @SerializedName("CFM_CHPSN_NM") val cfmChpsnNm: String,//유지보수기관 담당자성명
        @SerializedName("CFM_CHPSN_TL") private val cfmChpsnTl: String,     //유지보수기관 연락처
        @SerializedName("CFM_CHPSN_UT") private val cfmChpsnUt: String,
        @SerializedName("CFM_CHPSN_DT") private val cfmChpsnDt: String,     //유지보수기관 처리일자
        @SerializedName("CFM_CHPSN_MANAGE_DEPT_NAME") private val cfmChpsnManageDeptName: String,     //유지보수기관 관리기관


        ): Serializable {

    val singonameModified: String
    val requestInfo: ArrayList<String>
    val complaintOfficerInfo: ArrayList<String>

    init {
        // Bus or taxi monitoring names are shown with "모니터요원" instead of "모니터링"
        fun parseWord(raw: String): String {
            return when (true) {
                Regex(".*버스모니터링.*").matches(raw) ->
                    raw.replace("모니터링", "모니터요원")
                Regex(".*택시모니터링.*").matches(raw) ->
                    raw.replace("모니터링", "모니터요원")
                else -> raw
            }
        }

        singonameModified = parseWord(singoname)

        requestInfo = arrayListOf(
                "요청자 : ${chargerNm}(${usrType})",
                "요청일자 : $complaCfmDt",
                "연락처 : ${mbtlnum}"
        )

        val arrayOfDefaultComplaOff = arrayListOf<String>()
        arrayOfDefaultComplaOff.add("민원담당자 : $complaOfficerNm($complaOfficerUt)")

        val defaultInfoMap = mapOf<String?, String?>(
                "기관" to manageDeptName, "보수일자" to acceptDt, "연락처" to complaOfficerTl
        ).filterValues { !it.isNullOrBlank() }
        val defaultInfoList = defaultInfoMap.entries.map { "${it.key} : ${it.value}" }
        arrayOfDefaultComplaOff.addAll(defaultInfoList)

        complaintOfficerInfo = arrayOfDefaultComplaOff
    }

}
}
