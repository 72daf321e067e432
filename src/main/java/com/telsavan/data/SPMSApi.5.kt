package com.telsavan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

object SPMSApi {

    data class NoticeItemJSONResponse(@SerializedName("list") private val mNoticeItems: ArrayList<NoticeIte>,
                           @SerializedName("count") private val mCount: Int) {
        val noticeItems: ArrayList<NoticeIte>
            get() = mNoticeItems
        val count: Int
            get() = mCount
    }
    data class NoticeIte(@SerializedName("ROWNUM") val rownum : String, // 순번
                         @SerializedName("SEQ") val seq : String, // 게시글번호
                         @SerializedName("TITLE") val title : String, // 제목
                         @SerializedName("USER_NAME") val userName : String, // 작성자
                         @SerializedName("JHSU") val jhsu : String, // 조회수
                         @SerializedName("REG_DATE") val regDate : String, // 작성일
                         @SerializedName("REG_NUM_EXP_DAY") val regNumExpDay : Int, // 년,월,일 전 (등록일자로부터 얼마만큼 지났는지..?)
                         @SerializedName("DENY_ACC") val denyAcc : String) : Serializable


    data class ResultItemJSONResponse(@SerializedName("list") private val mResultItems: ArrayList<ResultIte>,
                                      @SerializedName("count") private val mCount: String) : Serializable {
        val resultItems: ArrayList<ResultIte>
            get() = mResultItems
        val count: String
            get() = mCount
    }
    data class ResultIte(@SerializedName("SINGOID") val singoid : String, // 신고ID
                         @SerializedName(value = "ROAD_ADDR", alternate = ["ROAD_ADDR2"]) val roadAddr : String, // 신고위치
                         @SerializedName("SINGODATE") val singodate : String, // 리스트에서 보이는 날짜
                         @SerializedName("SINGOCODE") val singocode : String, // 리스트에서 보기 이상한 신고사유, 신고유형 (ex. A04)
                         @SerializedName("RCV_DT") val rcvDate : String?, // 디테일에서 보이는 날짜
                         @SerializedName("REA_DE") val reaDate : String?, // 디테일에서 보이는 답변내용
                         @SerializedName("SN") val sn : String ="", // 글번호 / 특이상황 게시판에서만 존재하지 않고, 일반/등록불가는 있음
                         @SerializedName("USR_DECODE") val usrDecode : String) : Serializable


    data class SupReqItemJSONResponse(@SerializedName("list") private val mSupReqItems: ArrayList<SupReqIte>,
                                      @SerializedName("count") private val mCount: Int) {
        val supReqItems: ArrayList<SupReqIte>
            get() = mSupReqItems
        val count: Int
            get() = mCount
    }

}
