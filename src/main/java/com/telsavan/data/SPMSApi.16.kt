package com.telsavan.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class SPMSApi {

    interface Service {
        @POST("/entryway.do?pageName=spinner")
        fun searchForSpinnerDept(): Call<SpinnerBsJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=spinnerLdap")
        fun searchForSpinnerLdap(@Field("1") bsCode: String):
                Call<SpinnerLdapJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=spinnerNsCheck")
        fun searchForSpinnerNsCheck(
                @Field("1") bsCode: String,
                @Field("2") longitude: String,//경도
                @Field("3") latitude: String//위도
        ): Call<SpinnerNsCheck>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/delete")
        fun deleteNotice(@Field("1") seq: String): Call<ResponseBody>

        @POST("/entryway.do?pageName=spinnerItem")
        fun searchForSpinnerItem(): Call<SpinnerItemJSONResponse>


        @FormUrlEncoded
        @POST("/entryway.do?pageName=mobileVer")
        fun searchForMobileVer(
                @Field("1") osKind: String
        ): Call<MobileVer>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/rerInChaList")
        fun searchFOrCivilComPerInChaReq(@Field("1") usrDecodeCd: String): Call<CivilComPerInChaReqJSONResponse>


        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/rerInChaRequest")
        fun requestForCivilComPerInCha(
                @Field("1") singoId: String,
                @Field("2") mobileUserId: String,
                @Field("3") usrDecode: String,
                @Field("4") complaOfficer: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=login/network")
        fun searchForNetworkItem(
                @Field("1") manageOrgCode: String,
                @Field("2") deptCode: String,
                @Field("3") mobileUserId: String): Call<NetworkItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/detail")
        fun searchForNoticeDetail(
                @Field("1") seq: String): Call<NoticeDetail>


        @POST("/entryway.do?pageName=notice/list")
        fun searchForNoticeItems(): Call<NoticeItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=login/regIdUpdate")
        fun updateRegId(
                @Field("1") token: String,
                @Field("2") phoneNum: String): Call<ResponseBody>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/resultEtc")
        fun searchForResultEtc(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String,
                @Field("5") gutAt: String,
                @Field("6") from: String,
                @Field("7") until: String
        ): Call<ResultItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/resultRepair")
        fun searchForResultRepair(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String,
                @Field("5") gutAt: String,
                @Field("6") from: String,
                @Field("7") until: String
        ): Call<ResultItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/insert")
        fun insertNotice(
                @Field("1") userName: String,
                @Field("2") mobileUserId: String,
                @Field("3") title: String,
                @Field("4") contents: String,
                @Field("5") denyAcc: String
        ): Call<ResponseBody>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=login/login")
        fun searchForMyInfo(@Field("1") phoneNum: String,
                            @Field("2") passwd: String
        ): Call<ResponseBody>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportDecide")
        fun requestForReportDecide(
                @Field("1") singoId: String,
                @Field("2") usrDecodeCd: String,
                @Field("3") complaOfficer: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/receipt")
        fun requestForReportReceipt(
                @Field("1") singoId: String,
                @Field("2") mobileUserId: String,
                @Field("3") manageDeptCode: String,
                @Field("4") complaOfficer: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/giveBack")
        fun requestForReportGiveBack(
                @Field("1") singoid: String,
                @Field("2") manageDeptCode: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/handPreCon")
        fun searchForHandPreConItems(
                @Field("1") manageOrgCode: String,
                @Field("2") manageDeptCode: String,
                @Field("3") userAuthCode: String,
                @Field("4") mobileUserId: String,
                @Field("5") progrsSttusSeCd: String): Call<HandPreConItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportPreCon")
        fun searchForReportPreConItems(
                @Field("1") manageOrgCode: String,
                @Field("2") manageDeptCode: String,
                @Field("3") userAuthCode: String,
                @Field("4") mobileUserId: String): Call<ReportPreConItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportTotalCount")
        fun searchForReportTotalCount(
                @Field("1") manageOrgCode: String,
                @Field("2") manageDeptCode: String,
                @Field("3") userAuthCode: String,
                @Field("4") mobileUserId: String): Call<ReportTotalCountJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=notice/update")
        fun updateNotice(@Field("1") seq: String,
                         @Field("2") title: String,
                         @Field("3") contents: String,
                         @Field("4") denyAcc: String
        ): Call<ResponseBody>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqEtc")
        fun searchForSupReqEtcItems(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String
        ): Call<SupReqItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqRepair")
        fun searchForSupReqRepairItems(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageOrgCode: String,
                @Field("4") manageDeptCode: String
        ): Call<SupReqItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqComPer")
        fun searchForSupReqComPerItems(
                @Field("1") mobileUserId: String,
                @Field("2") userAuthCode: String,
                @Field("3") manageDeptCode: String
        ): Call<SupReqItemJSONResponse>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqRepairInfo")
        fun searchForSupReqRepairInfo(@Field("1") singoId: String): Call<RepairInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/supReqResn")
        fun searchForSupReqResn(@Field("1") singoId: String,
                                @Field("2") sort: String,
                                @Field("3") sn: String
        ): Call<SupReqResn>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/repairSupReq")
        fun requestForRepairSupReq(
                @Field("1") singoId: String,
                @Field("2") splemntReqCn: String,
                @Field("3") splemntReqId: String,
                @Field("4") manageDeptCode: String
        ): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignSupReq")
        fun requestForReAssignSupReq(
                @Field("1") sn: String,
                @Field("2") splemntReqCn: String,
                @Field("3") singoId: String,
                @Field("4") splemntReqId: String
        ): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reassignInfo")
        fun searchForReAssignInfo(@Field("1") sn: String): Call<ReAssignInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reaChargerNm")
        fun searchForReaChargerNm(@Field("1") deptCode: String): Call<ReaChargerNm>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reassignSave")
        fun requestForReAssignSave(@Field("1") singoId: String,
                                   @Field("2") cfmChpsnId: String,
                                   @Field("3") sn: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignAfter")
        fun requestForReAssignAfter(@Field("1") resn: String,
                                    @Field("2") mobileUserId: String,
                                    @Field("3") chargerNm: String,
                                    @Field("4") manageOrgCode: String,
                                    @Field("5") manageDeptCode: String,
                                    @Field("6") singoId: String,
                                    @Field("7") filePath: String,
                                    @Field("8") reamobileUserId: String,
                                    @Field("9") reaChargerNm: String,
                                    @Field("10") reamanageOrgCode: String,
                                    @Field("11") reamanageDeptCode: String,
                                    @Field("12") etcType: String,
                                    @Field("13") roadAddr: String,
                                    @Field("14") roadAddr2: String,
                                    @Field("15") fPosY: String,
                                    @Field("16") fPosX: String,
                                    @Field("17") nsCode: String,
                                    @Field("18") csCode: String,
                                    @Field("19") banghyang: String,
                                    @Field("20") complaOfficer: String,
                                    @Field("21") usrDecodeCd: String,
                                    @Field("fileBody1") photoFileNm: String?
        ): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignBefore")
        fun requestForReAssignBefore(@Field("1") reamobileUserId: String,
                                     @Field("2") reaChargerNm: String,
                                     @Field("3") resn: String,
                                     @Field("4") reamanageOrgCode: String,
                                     @Field("5") reamanageDeptCode: String,
                                     @Field("6") mobileUserId: String,
                                     @Field("7") chargerNm: String,
                                     @Field("8") manageOrgCode: String,
                                     @Field("9") manageDeptCode: String,
                                     @Field("10") singoId: String,
                                     @Field("11") usrDecodeCd: String): Call<Handling>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/singoInfo")
        fun searchForSingoInfo(@Field("1") singoId: String): Call<SingoInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/repairCompletion")
        fun searchForRepairCompletion(@Field("1") singoId: String): Call<RepairCompletion>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportPhoto")
        fun searchForReportPhotos(@Field("1") singoId: String): Call<ReportPhotos>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reportInfo")
        fun searchForReportInfo(@Field("1") singoId: String): Call<ReportInfo>

        @FormUrlEncoded
        @POST("/entryway.do?pageName=report/reAssignHistory")
        fun searchForReAssignHistoryItems(@Field("1") singoid: String): Call<ReAssignHistoryItemJSONResponse>

    }

}
