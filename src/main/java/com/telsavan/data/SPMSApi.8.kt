package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi(context: EtcWebContextAble) : NetworkBase(context) {
    private enum class METBODY {
        BSCODE, ITEM, CSCODE, NSCODE, BANGHYANG, CHARO, RCV_TYPE,
        DAMAGE_AREA, DAMAGE_D, DAMAGE_H, DAMAGE_M, CONST_TYPE, CONST_NM,
        CONST_CEO, CONST_TEL, F_POS_X, F_POS_Y, COMPLA_OFFICER, SINGOSJ1,
        SINGOSJ2, MOBILE_USR_ID, ROAD_ADDR, ROAD_ADDR2, ETC_INFO,
        ITEM02_NAME, CSCODE_NAME, NSCODE_NAME, BANGHYANG_NAME,
        CONST_TYPE_NAME, RCV_TYPE_NAME, SINGOSJ1_PATH,
        CONST_TYPE_NOTICE, REPRTEO_DEPT_CD, SINGOSJ3, SINGOSJ1_ADDR, SINGOSJ1_CONTENTS, SINGOSJ1_CO, NOTE, RECIPI_CONTENTS, ITEM02_ETC, LOCATION_DET, GPS_FLAG
    }
    data class RepairCompletion(
        @SerializedName("ITEM02_NAME")		val item02Name: String?,
        @SerializedName("CSCODE_NAME")		val cscodeName: String?,
        @SerializedName("NSCODE_NAME")		val nscodeName: String?,
        @SerializedName("BANGHYANG_NAME")	val banghyangName: String?,
        @SerializedName("CHARO")	   		val charo: String,
        @SerializedName("CONST_TYPE_NAME")	val constTypeName: String?,
        @SerializedName("CONST_NM")			val constNm: String?,
        @SerializedName("CONST_CEO")		val constCeo: String?,
        @SerializedName("CONST_TEL")		val constTel: String?,
        @SerializedName("LOCATION_DET")		val locationDet: String?,
        @SerializedName("NOTE")				val note: String?,
        @SerializedName("RCV_TYPE_NAME")	val rcvTypeName: String,
        @SerializedName("DAMAGE_AREA")		val damageArea: String,
        @SerializedName("DAMAGE_D")			val damageD: String,
        @SerializedName("DAMAGE_H")			val damageH: String,
        @SerializedName("DAMAGE_M")			val damageM: String,
        @SerializedName("F_POS_X")			val fPosX: String,
        @SerializedName("F_POS_Y")			val fPosY: String,
        @SerializedName("COMPLA_OFFICER")	val complaOfficer: String,
        @SerializedName("SINGOSJ1")			val singosj1: String,
        @SerializedName("SINGOSJ2")			val singosj2: String? = "",
        @SerializedName("MANAGE_DEPT_CD")	val manageDeptCode: String,
    ) : Serializable

    class RepairInfo(): Serializable {
        @SerializedName("BSCODE")           val bscode: String = ""
        @SerializedName("ITEM02")   		var item: String = ""
        @SerializedName("CSCODE")			val csCode: String? = null
        @SerializedName("NSCODE")			val nsCode: String? = null
        @SerializedName("BANGHYANG")		val banghyang: String? = null
        @SerializedName("CHARO")			var charo: String? = null
        @SerializedName("RCV_TYPE")			val rcvType: String = ""
        @SerializedName("DAMAGE_AREA")		val damageArea: String = ""
        @SerializedName("DAMAGE_D")			val damageD: String = ""
        @SerializedName("DAMAGE_H")			val damageH: String = ""
        @SerializedName("DAMAGE_M")			val damageM: String = ""
        @SerializedName("CONST_TYPE")		val constType: String = ""
        @SerializedName("CONST_NM")			val constNm: String? = null
        @SerializedName("CONST_CEO")		val constCeo: String? = null
        @SerializedName("CONST_TEL")		val constTel: String? = null
        @SerializedName("F_POS_X")			val fPosX: String = ""
        @SerializedName("F_POS_Y")			val fPosY: String = ""
        @SerializedName("COMPLA_OFFICER")	val complaOfficer: String = ""
        @SerializedName("SINGOSJ1")			val singosj1: String = ""
        @SerializedName("SINGOSJ2")			val singosj2: String? = null
        @SerializedName("MOBILE_USR_ID")	val mobileUserId: String = ""
        @SerializedName("ROAD_ADDR")		val newAddress: String? = null
        @SerializedName("ROAD_ADDR2")		val address: String? = null
        @SerializedName("SINGOSJ1_PATH")	val mFilePath1: String = ""
        @SerializedName("SINGOSJ2_PATH")	val mFilePath2: String? = null
        @SerializedName("ITEM02_ETC")		val item02Etc: String?= null
        @SerializedName("LOCATION_DET")		val locationDet: String?= null
        @SerializedName("NOTE")				val note: String? = null
    }

}
