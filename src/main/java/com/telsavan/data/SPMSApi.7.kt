package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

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


}
