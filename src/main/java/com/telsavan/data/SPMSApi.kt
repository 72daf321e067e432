package com.telsavan.data

import com.google.gson.annotations.SerializedName
import com.telsavan.extensions.SPMSRetrofit
import java.io.Serializable
import retrofit2.Retrofit

object SPMSApi {
    private const val SERVICE_URL = "/entryway.do?pageName="

    private val retrofit: Retrofit = SPMSRetrofit.instance

    val service: Service = retrofit.create(Service::class.java)

    // spinner item list
    data class SpinnerItemJSONResponse(
        @SerializedName("list") private val mSpinnerItems: List<SpinnerItem>) {
        val spinnerItems: List<SpinnerItem>
            get() = mSpinnerItems
    }

    data class SpinnerItem(
        @SerializedName("CODE") val code: String,
        @SerializedName("VAL") val value: String
    ) : Serializable

    // spinner Ldap list
    data class SpinnerLdapJSONResponse(
        @SerializedName("list") private val mSpinnerLdapItems: List<SpinnerLdap>) {
        val spinnerLdapItems: List<SpinnerLdap>
            get() = mSpinnerLdapItems
    }

    data class SpinnerLdap(
        @SerializedName("DEPT_CODE") val deptCode: String,
        @SerializedName("DEPT_NAME") val deptName: String
    ) : Serializable
    // spinner BS Item list
    data class SpinnerBsJSONResponse(
        @SerializedName("list") private val mSpinnerBsItems: List<SpinnerBs>) {
        val spinnerBsItems: List<SpinnerBs>
            get() = mSpinnerBsItems
    }

    data class SpinnerBs(
        @SerializedName("BSCODE") val bsCode: String,
        @SerializedName("BSMYEONG") val bsMyeong: String,
        @SerializedName("PART") val part: String
    ) : Serializable
    //spinner ns check Item
    data class SpinnerNsCheck(
        @SerializedName("NSCODE") val nsCode: String = "",
        @SerializedName("CSCODE") val csCode: String = "",
        @SerializedName("BANGHYANG") val bangHyang: String = ""
    ) : Serializable


}
