package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SPMSApi {
        data class RepairInfo(
                @SerializedName("BSCODE")
                val bscode: String,

                @SerializedName("ITEM02")
                var item: String = "",

                @SerializedName("CSCODE")
                val csCode: String? = "",

                @SerializedName("NSCODE")
                val nsCode: String? = "",

                @SerializedName("BANGHYANG")
                val banghyang: String? = "", // 노선 방향

                @SerializedName("CHARO")
                var charo: String? = "", // 차로

                @SerializedName("RCV_TYPE")
                val rcvType: String, // 장애유형

                @SerializedName("DAMAGE_AREA")
                val damageArea: String, // 손상면적

                @SerializedName("DAMAGE_D")
                val damageD: String,

                @SerializedName("DAMAGE_H")
                val damageH: String,

                @SerializedName("DAMAGE_M")
                val damageM: String,

                @SerializedName("CONST_TYPE")
                val constType: String,

                @SerializedName("CONST_NM")
                val constNm: String? = "", // 공사기관명

                @SerializedName("CONST_CEO")
                val constCeo: String? = "", // 담당자명

                @SerializedName("CONST_TEL")
                val constTel: String? = "", // 전화번호

                @SerializedName("F_POS_X")
                val fPosX: String, // X좌표

                @SerializedName("F_POS_Y")
                val fPosY: String, // Y좌표

                @SerializedName("COMPLA_OFFICER")
                val complaOfficer: String, // 민원기관

                @SerializedName("SINGOSJ1")
                val singosj1: String,

                @SerializedName("SINGOSJ2")
                val singosj2: String? = "",

                @SerializedName("MOBILE_USR_ID")
                val mobileUserId: String,

                @SerializedName("ROAD_ADDR")
                val newAddress: String? = "",

                @SerializedName("ROAD_ADDR2")
                val address: String? = "",

                @SerializedName("SINGOSJ1_PATH")
                val mFilePath1: String,

                @SerializedName("SINGOSJ2_PATH")
                val mFilePath2: String? = "",

                @SerializedName("ITEM02_ETC")
                val item02Etc: String? = "",      //기타장애유형 직접 기입

                @SerializedName("LOCATION_DET")
                val locationDet: String? = "",

                @SerializedName("NOTE")
                val note: String? = ""

        ) : Serializable
}
