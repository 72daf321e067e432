package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {

    data class MobileVer(
        // 파일경로
        @SerializedName("FLPTH")
        val flPth: String,
        // 다운로드 위치
        @SerializedName("DWLD_ITNADR")
        val dwldItnadr: String,
        // OS 종류
        @SerializedName("OS_KIND")
        val osKind: String,
        // 앱 버전
        @SerializedName("APP_VER")
        val appVer: String,
        // FileName
        @SerializedName("FILE_NM")
        val fileNm: String,
        // 일련번호
        @SerializedName("SN")
        val sn: String
    ) : Serializable

    data class MyInfo(
        // 담당자명
        @SerializedName("CHARGER_NM")
        val chargerNm: String,
        // 담당자휴대전화
        @SerializedName("MBTLNUM")
        val mobileNumber: String,
        // 부서전화번호
        @SerializedName("CMPNY_TELNO")
        val companyTelNumber: String,
        // 관리기관명
        @SerializedName("MANAGE_ORG_NAME")
        val manageOrgName: String,
        // 관리기관코드
        @SerializedName("MANAGE_ORG_CD")
        val manageOrgCode: String,
        // 관리부서명
        @SerializedName("MANAGE_DEPT_NAME")
        val manageDeptName: String,
        // 관리부서코드
        @SerializedName("MANAGE_DEPT_CD")
        val manageDeptCode: String,
        // 관리부서주소
        @SerializedName("CMPNY_ADRES")
        val companyAddress: String,
        // 관할지구
        @SerializedName("CHARGER_ZONE")
        val chargerZone: String,
        // 사용자등급
        @SerializedName("USR_ATHR_CD")
        val userAuthCode: String,
        // 사용자ID
        @SerializedName("MOBILE_USR_ID")
        val mobileUserId: String,
        // 사용자 종류
        @SerializedName("USR_TYPE")
        val usrType: String,

        // 기업명
        @SerializedName("ENTRPS_NM")
        val enterpriseName: String? = ""
    ) : Serializable

    data class CivilComPerInChaReqJSONResponse(
        @SerializedName("list")
        val mCivilComPerInChaReqItems: List<CivilComPerInChaReqIte>
    ) {
        val civilComPerInChaReqItems: List<CivilComPerInChaReqIte>
            get() = mCivilComPerInChaReqItems
    }
}
