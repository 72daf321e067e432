/*
 * Wraps each remote call on SPMSApi.service in one or two entry points. The asynchronous form
 * hands the parsed result to a lambda through handleFetch and returns nothing. The blocking form
 * whose name ends in Sync returns the value from handleFetchSync and turns a null result into
 * IllegalStateException("Response body is null"). Most parameters come from an SPMSApi.MyInfo,
 * whose fields are spread into the service arguments in an order that differs per endpoint.
 * fetchListResponse selects one of several blocking list queries by a string key.
 */
package com.telsavan.data

import com.telsavan.extensions.SPMSRetrofit
import com.telsavan.extensions.handleFetch
import com.telsavan.extensions.handleFetchSync
import okhttp3.ResponseBody
import java.io.IOException

object SPMSRepository {
    /**
     * Created once, when the object is first accessed. The methods below reach the server through
     * SPMSApi.service rather than through this field.
     */
    private val retrofit = SPMSRetrofit.getInstance()

    @Throws(Throwable::class)
    fun updateRegId(token: String, phoneNum: String): ResponseBody {
        // The run block groups the whole call chain, so the elvis operator tests the final
        // handleFetchSync result rather than an intermediate value.
        return run { SPMSApi.service.updateRegId(token, phoneNum).handleFetchSync() }
                ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Returns at once. The caller sees the MobileVer only inside action, and only when handleFetch
     * decides to invoke it.
     */
    fun fetchMobileVer(osKind: String, action: (mobileVer: SPMSApi.MobileVer) -> Unit) {
        SPMSApi.service.searchForMobileVer(osKind).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchMobileVerSync(osKind: String): SPMSApi.MobileVer =
            run { SPMSApi.service.searchForMobileVer(osKind).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    @JvmStatic
    fun fetchMyInfo(phoneNum: String, passwd: String, action: (ResponseBody) -> Unit) {
        SPMSApi.service.searchForMyInfo(phoneNum, passwd).handleFetch(action)
    }

    /**
     * Passes the MyInfo fields in the order org code, dept code, auth code, user id. The report
     * pre-con queries below use the same order.
     */
    @JvmStatic
    fun fetchReportTotalCount(myInfo: SPMSApi.MyInfo,
                              action: (result: SPMSApi.ReportTotalCountJSONResponse) -> Unit) {
        SPMSApi.service.searchForReportTotalCount(myInfo.manageOrgCode,
                myInfo.manageDeptCode, myInfo.userAuthCode, myInfo.mobileUserId).handleFetch(action)
    }

    /**
     * Blocking twin of fetchReportTotalCount with the same argument mapping. A null body becomes
     * IllegalStateException.
     */
    @Throws(Throwable::class)
    fun fetchReportTotalCountSync(myInfo: SPMSApi.MyInfo): SPMSApi.ReportTotalCountJSONResponse {
        return run {
            SPMSApi.service.searchForReportTotalCount(myInfo.manageOrgCode,
                    myInfo.manageDeptCode, myInfo.userAuthCode, myInfo.mobileUserId).handleFetchSync()
        } ?: throw IllegalStateException("Response body is null")
    }

    fun fetchNotice(action: (result: SPMSApi.NoticeItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForNoticeItems().handleFetch(action)
    }

    /**
     * Returns Unit, so the server's reply is discarded. A null result still throws, so callers can
     * treat a normal return as success.
     */
    @Throws(Throwable::class)
    fun insertNoticeSync(myInfo: SPMSApi.MyInfo, title: String, contents: String, denyAcc: Boolean) {
        run {
            // The Boolean is sent as a one-letter flag: true becomes "Y" and false becomes "N".
            // The if expression picks the call, and handleFetchSync then runs on whichever branch
            // was taken.
            if (denyAcc) {
                SPMSApi.service.insertNotice(myInfo.chargerNm, myInfo.mobileUserId, title,
                        contents, "Y")
            } else {
                SPMSApi.service.insertNotice(myInfo.chargerNm, myInfo.mobileUserId, title,
                        contents, "N")
            }.handleFetchSync()
        } ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Same flag mapping as insertNoticeSync. The notice is identified by seq alone, and no MyInfo
     * fields are sent.
     */
    @Throws(Throwable::class)
    fun updateNoticeSync(seq: String, title: String, contents: String, denyAcc: Boolean) {
        run {
            if (denyAcc) {
                SPMSApi.service.updateNotice(seq, title, contents, "Y")
            } else {
                SPMSApi.service.updateNotice(seq, title, contents, "N")
            }.handleFetchSync()
        } ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Discards the reply and only checks it for null. Compare requestNoticeDeleteSync, which
     * returns the Handling result.
     */
    @Throws(Throwable::class)
    fun deleteNoticeSync(seq: String) {
        run { SPMSApi.service.deleteNotice(seq).handleFetchSync() }
                ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Blocking twin of fetchNotice. This endpoint takes no parameters.
     */
    @Throws(Throwable::class)
    fun fetchNoticeSync(): SPMSApi.NoticeItemJSONResponse =
            run { SPMSApi.service.searchForNoticeItems().handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    fun fetchNoticeDetail(sn: String, action: (result: SPMSApi.NoticeDetail) -> Unit) {
        SPMSApi.service.searchForNoticeDetail(sn).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchNoticeDetailSync(sn: String): SPMSApi.NoticeDetail =
            run { SPMSApi.service.searchForNoticeDetail(sn).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Returns the server's Handling reply, so the caller can inspect the outcome instead of
     * relying only on the absence of an exception.
     */
    @Throws(Throwable::class)
    fun requestNoticeDeleteSync(seq: String): SPMSApi.Handling =
            run { SPMSApi.service.requestForNoticeDelete(seq).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")


    /**
     * Unlike most queries, this one takes the org code, dept code and user id as separate strings
     * instead of reading them from a MyInfo.
     */
    @Throws(Throwable::class)
    fun fetchNetworkSync(manageOrgCode: String, deptCode: String,
                         mobileUserId: String): SPMSApi.NetworkItemJSONResponse =
            run { SPMSApi.service.searchForNetworkItem(manageOrgCode, deptCode, mobileUserId).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    fun fetchNetwork(manageOrgCode: String, deptCode: String,
                     mobileUserId: String, action: (result: SPMSApi.NetworkItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForNetworkItem(manageOrgCode, deptCode, mobileUserId).handleFetch(action)
    }

    @Throws(IOException::class)
    fun fetchListResponse(request: String, myInfo: SPMSApi.MyInfo, vararg params: String?) = let {
        // Each params entry is read by position, so the keys that start with "result" need at
        // least five entries or indexing throws. A null entry becomes "", or "0" for handPreCon.
        // For example, the call ("resultRepair", info, org, dept, gutAt, from, until) maps the
        // entries in the same order fetchResultRepair uses.
        when (request) {
            "supReqComPer" -> run { SPMSApi.service.searchForSupReqComPerItems(myInfo.mobileUserId, myInfo.userAuthCode, myInfo.manageDeptCode).handleFetchSync<SPMSApi.SupReqItemJSONResponse>() }
            "supReqRepair" -> run { SPMSApi.service.searchForSupReqRepairItems(myInfo.mobileUserId, myInfo.userAuthCode, myInfo.manageOrgCode, myInfo.manageDeptCode).handleFetchSync<SPMSApi.SupReqItemJSONResponse>() }
            "supReqEtc" -> run { SPMSApi.service.searchForSupReqEtcItems(myInfo.mobileUserId, myInfo.userAuthCode, myInfo.manageOrgCode, myInfo.manageDeptCode).handleFetchSync<SPMSApi.SupReqItemJSONResponse>() }
            "resultRepair" -> run { SPMSApi.service.searchForResultRepair(myInfo.mobileUserId, myInfo.userAuthCode, params[0] ?: "", params[1] ?: "", params[2] ?: "", params[3] ?: "", params[4] ?: "").handleFetchSync<SPMSApi.ResultItemJSONResponse>() }
            "resultEtc" -> run { SPMSApi.service.searchForResultEtc(myInfo.mobileUserId, myInfo.userAuthCode, params[0] ?: "", params[1] ?: "", params[2] ?: "", params[3] ?: "", params[4] ?: "").handleFetchSync<SPMSApi.ResultItemJSONResponse>() }
            "reAssignHistory" -> run { SPMSApi.service.searchForReAssignHistoryItems(params[0] ?: "").handleFetchSync<SPMSApi.ReAssignHistoryItemJSONResponse>() }
            "reportPreCon" -> run { SPMSApi.service.searchForReportPreConItems(myInfo.manageOrgCode, myInfo.manageDeptCode, myInfo.userAuthCode, myInfo.mobileUserId).handleFetchSync<SPMSApi.ReportPreConItemJSONResponse>() }
            "handPreCon" -> run { SPMSApi.service.searchForHandPreConItems(myInfo.manageOrgCode, myInfo.manageDeptCode, myInfo.userAuthCode, myInfo.mobileUserId, params[0] ?: "0").handleFetchSync<SPMSApi.HandPreConItemJSONResponse>() }
            "civilComPerInChaReq" -> run { SPMSApi.service.searchForCivilComPerInChaReq(params[0] ?: "").handleFetchSync<SPMSApi.CivilComPerInChaReqJSONResponse>() }
            else -> null
        }
    }

    /**
     * Asynchronous form of the "reportPreCon" branch of fetchListResponse, with the same MyInfo
     * field order.
     */
    fun fetchReportPreCon(myInfo: SPMSApi.MyInfo,
                          action: (result: SPMSApi.ReportPreConItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForReportPreConItems(myInfo.manageOrgCode,
                myInfo.manageDeptCode, myInfo.userAuthCode, myInfo.mobileUserId).handleFetch(action)
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun fetchReportPreConSync(myInfo: SPMSApi.MyInfo): SPMSApi.ReportPreConItemJSONResponse {
        return run {
            SPMSApi.service.searchForReportPreConItems(myInfo.manageOrgCode,
                    myInfo.manageDeptCode, myInfo.userAuthCode, myInfo.mobileUserId).handleFetchSync()
        } ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Sends the report id, the acting user id, the dept code and the officer value to the receipt
     * endpoint. The outcome reaches action as a Handling.
     */
    fun requestReportReceipt(singoId: String, mobileUserId: String, manageDeptCode: String,
                             complaOfficer: String, action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForReportReceipt(singoId, mobileUserId, manageDeptCode, complaOfficer).handleFetch(action)
    }

    /**
     * Blocking twin of requestReportReceipt with the same argument order. A null result throws.
     */
    @Throws(Throwable::class)
    fun requestReportReceiptSync(singoId: String, mobileUserId: String,
            manageDeptCode: String, complaOfficer: String): SPMSApi.Handling =
            run {
                SPMSApi.service.requestForReportReceipt(singoId, mobileUserId, manageDeptCode,
                        complaOfficer).handleFetchSync()
            } ?: throw IllegalStateException("Response body is null")

    /**
     * Only the report id and dept code are sent. No user id is included.
     */
    fun requestReportGiveBack(singoId: String, manageDeptCode: String,
                              action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForReportGiveBack(singoId, manageDeptCode).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun requestReportGiveBackSync(singoId: String, manageDeptCode: String): SPMSApi.Handling =
            run { SPMSApi.service.requestForReportGiveBack(singoId, manageDeptCode).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Passes usrDecodeCd and complaOfficer through unchanged. Their meaning is defined by the
     * server.
     */
    fun requestReportDecide(singoId: String, usrDecodeCd: String, complaOfficer: String,
                              action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForReportDecide(singoId, usrDecodeCd, complaOfficer).handleFetch(action)
    }

    /**
     * Blocking twin of requestReportDecide. A null result throws IllegalStateException.
     */
    @Throws(Throwable::class)
    fun requestReportDecideSync(singoId: String, usrDecodeCd: String, complaOfficer: String): SPMSApi.Handling =
            run { SPMSApi.service.requestForReportDecide(singoId, usrDecodeCd, complaOfficer).handleFetchSync() }
            ?: throw IllegalStateException("Response body is null")

    /**
     * Sends the user id, auth code and dept code only. The repair and etc. variants below also
     * send the org code before the dept code.
     */
    fun fetchSupReqComPer(myInfo: SPMSApi.MyInfo,
                          action: (result: SPMSApi.SupReqItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForSupReqComPerItems(myInfo.mobileUserId, myInfo.userAuthCode,
                myInfo.manageDeptCode).handleFetch(action)
    }

    /**
     * Same query as the "supReqRepair" branch of fetchListResponse, delivered through a callback.
     */
    fun fetchSupReqRepair(myInfo: SPMSApi.MyInfo,
                          action: (result: SPMSApi.SupReqItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForSupReqRepairItems(myInfo.mobileUserId, myInfo.userAuthCode,
                myInfo.manageOrgCode, myInfo.manageDeptCode).handleFetch(action)
    }

    /**
     * The parameter is spelled singoid here, while the blocking twin spells it singoId. Both are
     * forwarded unchanged.
     */
    fun fetchSupReqRepairInfo(singoid: String, action: (result: SPMSApi.RepairInfo) -> Unit) {
        SPMSApi.service.searchForSupReqRepairInfo(singoid).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchSupReqRepairInfoSync(singoId: String): SPMSApi.RepairInfo =
            run { SPMSApi.service.searchForSupReqRepairInfo(singoId).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * All three identifiers are forwarded in the given order to one endpoint. The result is a
     * single SupReqResn, not a list.
     */
    fun fetchSupReqResn(singoId: String, sort: String,
                        sn: String, action: (result: SPMSApi.SupReqResn) -> Unit) {
        SPMSApi.service.searchForSupReqResn(singoId, sort, sn).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchSupReqResnSync(singoId: String, sort: String, sn: String): SPMSApi.SupReqResn =
            run { SPMSApi.service.searchForSupReqResn(singoId, sort, sn).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Same argument order as fetchSupReqRepair: user id, auth code, org code, dept code.
     */
    fun fetchSupReqEtc(myInfo: SPMSApi.MyInfo,
                       action: (result: SPMSApi.SupReqItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForSupReqEtcItems(myInfo.mobileUserId, myInfo.userAuthCode,
                myInfo.manageOrgCode, myInfo.manageDeptCode).handleFetch(action)
    }

    /**
     * Only the user id and auth code come from myInfo. The org and dept codes are explicit
     * parameters, so a caller can query a unit other than its own.
     */
    fun fetchResultRepair(myInfo: SPMSApi.MyInfo, manageOrgCode: String, manageDeptCode: String,
                          gutAt: String, from: String, until: String,
                          action: (result: SPMSApi.ResultItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForResultRepair(myInfo.mobileUserId, myInfo.userAuthCode,
                manageOrgCode, manageDeptCode, gutAt, from, until).handleFetch(action)
    }

    /**
     * Sends the report id together with the caller's user id and dept code.
     */
    fun requestRepairIdentify(singoId: String, myInfo: SPMSApi.MyInfo, action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForRepairIdentify(singoId, myInfo.mobileUserId, myInfo.manageDeptCode).handleFetch(action)
    }

    /**
     * Blocking twin of requestRepairIdentify. A null result throws.
     */
    @Throws(Throwable::class)
    fun requestRepairIdentifySync(singoId: String, myInfo: SPMSApi.MyInfo): SPMSApi.Handling =
            run { SPMSApi.service.requestForRepairIdentify(singoId, myInfo.mobileUserId, myInfo.manageDeptCode).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * The request text is passed to the service before the user id and dept code, an order that
     * differs from this method's own parameter list.
     */
    fun requestRepairSupReq(singoId: String, myInfo: SPMSApi.MyInfo, splemntReqCn: String,
                            action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForRepairSupReq(singoId, splemntReqCn, myInfo.mobileUserId, myInfo.manageDeptCode).handleFetch(action)
    }

    /**
     * Blocking twin of requestRepairSupReq with the same argument order.
     */
    @Throws(Throwable::class)
    fun requestRepairSupReqSync(singoId: String, myInfo: SPMSApi.MyInfo, splemntReqCn: String): SPMSApi.Handling {
        return run {
            SPMSApi.service.requestForRepairSupReq(singoId, splemntReqCn, myInfo.mobileUserId, myInfo.manageDeptCode).handleFetchSync()
        } ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Mirrors fetchResultRepair but queries the etc. results. The explicit org and dept codes
     * override those in myInfo.
     */
    fun fetchResultEtc(myInfo: SPMSApi.MyInfo, manageOrgCode: String, manageDeptCode: String,
                       gutAt: String, from: String, until: String,
                       action: (result: SPMSApi.ResultItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForResultEtc(myInfo.mobileUserId, myInfo.userAuthCode, manageOrgCode,
                manageDeptCode, gutAt, from, until).handleFetch(action)
    }

    /**
     * Queries by report id only. The same query is reachable through the "reAssignHistory" key of
     * fetchListResponse.
     */
    fun fetchReAssignHistory(singoId: String,
                             action: (result: SPMSApi.ReAssignHistoryItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForReAssignHistoryItems(singoId).handleFetch(action)
    }

    /**
     * Asynchronous form of the "civilComPerInChaReq" branch of fetchListResponse.
     */
    fun fetchCivilComPerInChaReq(usrDecodeCd: String,
                                 action: (result: SPMSApi.CivilComPerInChaReqJSONResponse) -> Unit) {
        SPMSApi.service.searchForCivilComPerInChaReq(usrDecodeCd).handleFetch(action)
    }

    /**
     * Sends the report id, the caller's user id and dept code, and the officer value.
     */
    fun requestCivilComPerInCha(singoId: String, myInfo: SPMSApi.MyInfo,
                            complaOfficer: String, action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForCivilComPerInCha(singoId, myInfo.mobileUserId, myInfo.manageDeptCode,
                complaOfficer).handleFetch(action)
    }

    /**
     * myInfo comes first here but after singoId in the async variant. The service call receives
     * the same values in both.
     */
    @Throws(Throwable::class)
    fun requestCivilComPerInChaSync(myInfo: SPMSApi.MyInfo, singoId: String, complaOfficer: String): SPMSApi.Handling {
        return run {
            SPMSApi.service.requestForCivilComPerInCha(singoId, myInfo.mobileUserId, myInfo.manageDeptCode,
                    complaOfficer).handleFetchSync()
        } ?: throw IllegalStateException("Response body is null")
    }

    /**
     * Single-record lookup by report id, delivered through the callback.
     */
    fun fetchSingoInfo(singoId: String, action: (result: SPMSApi.SingoInfo) -> Unit) {
        SPMSApi.service.searchForSingoInfo(singoId).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchSingoInfoSync(singoId: String): SPMSApi.SingoInfo =
            run { SPMSApi.service.searchForSingoInfo(singoId).handleFetchSync() }
            ?: throw IllegalStateException("Response body is null")

    /**
     * Same pattern as fetchSingoInfo, but against the report-info endpoint.
     */
    fun fetchReportInfo(singoId: String, action: (result: SPMSApi.ReportInfo) -> Unit) {
        SPMSApi.service.searchForReportInfo(singoId).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchReportInfoSync(singoId: String): SPMSApi.ReportInfo =
            run { SPMSApi.service.searchForReportInfo(singoId).handleFetchSync() }
            ?: throw IllegalStateException("Response body is null")

    /**
     * Only an asynchronous form exists for the photos query.
     */
    fun fetchReportPhotos(singoId: String, action: (result: SPMSApi.ReportPhotos) -> Unit) {
        SPMSApi.service.searchForReportPhotos(singoId).handleFetch(action)
    }

    /**
     * Only an asynchronous form exists for the repair-completion query.
     */
    fun fetchRepairCompletion(singoId: String, action: (result: SPMSApi.RepairCompletion) -> Unit) {
        SPMSApi.service.searchForRepairCompletion(singoId).handleFetch(action)
    }

    /**
     * Loads the department list used to fill a spinner. It takes no parameters.
     */
    fun fetchSpinnerDept(action: (result: SPMSApi.SpinnerBsJSONResponse) -> Unit) {
        SPMSApi.service.searchForSpinnerDept().handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchSpinnerDeptSync(): SPMSApi.SpinnerBsJSONResponse =
            run { SPMSApi.service.searchForSpinnerDept().handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Loads spinner items from an endpoint that takes no parameters.
     */
    fun fetchSpinnerItems(action: (result: SPMSApi.SpinnerItemJSONResponse) -> Unit) {
        SPMSApi.service.searchForSpinnerItem().handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchSpinnerItemsSync(): SPMSApi.SpinnerItemJSONResponse =
            run { SPMSApi.service.searchForSpinnerItem().handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * The result depends on bsCode, so it is normally fetched after a department is chosen.
     */
    fun fetchSpinnerLdap(bsCode: String, action: (result: SPMSApi.SpinnerLdapJSONResponse) -> Unit) {
        SPMSApi.service.searchForSpinnerLdap(bsCode).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchSpinnerLdapSync(bsCode: String): SPMSApi.SpinnerLdapJSONResponse =
            run { SPMSApi.service.searchForSpinnerLdap(bsCode).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Longitude comes before latitude in both this method and the service call. Swapping them
     * would send the wrong coordinates.
     */
    fun fetchSpinnerNsCheck(bsCode: String, longitude: String, latitude: String,
                            action: (result: SPMSApi.SpinnerNsCheck) -> Unit) {
        SPMSApi.service.searchForSpinnerNsCheck(bsCode, longitude, latitude).handleFetch(action)
    }

    /**
     * No network call is made. The list is built locally and action runs immediately on the
     * caller's thread.
     */
    fun fetchSpinnerCr(action: (result: List<String>) -> Unit) {
        val spinnerCrCntList = mutableListOf<String>()
        // The range 0..10 is inclusive, giving 11 entries: a fixed label at index 0, then "1"
        // through "10".
        for (idx in 0..10) {
            if (idx == 0) {
                spinnerCrCntList.add("차로")
            } else {
                spinnerCrCntList.add(idx.toString())
            }
        }
        action(spinnerCrCntList)
    }

    /**
     * Looks up reassignment details by sn and returns a single ReAssignInfo.
     */
    fun fetchReAssignInfo(sn: String, action: (result: SPMSApi.ReAssignInfo) -> Unit) {
        SPMSApi.service.searchForReAssignInfo(sn).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchReAssignInfoSync(sn: String): SPMSApi.ReAssignInfo =
            run { SPMSApi.service.searchForReAssignInfo(sn).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Fetches the charger for deptCode. The resulting ReaChargerNm can be passed straight into
     * requestReAssignBefore.
     */
    fun fetchReaChargerNm(deptCode: String, action: (result: SPMSApi.ReaChargerNm) -> Unit) {
        SPMSApi.service.searchForReaChargerNm(deptCode).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun fetchReaChargerNmSync(deptCode: String): SPMSApi.ReaChargerNm =
            run { SPMSApi.service.searchForReaChargerNm(deptCode).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * The new charger's id and name are taken from reaChargerNm. Then come the reason and the
     * target org and dept codes. After them the caller's own id, name, org and dept are taken from
     * myInfo, followed by the report id and usrDecodeCd.
     */
    fun requestReAssignBefore(reaChargerNm: SPMSApi.ReaChargerNm, resn: String, reamanageOrgCode: String,
                              reamanageDeptCode: String, myInfo: SPMSApi.MyInfo,
                              singoId: String, usrDecodeCd: String, action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForReAssignBefore(reaChargerNm.mobileUserId, reaChargerNm.chargerNm,
                resn, reamanageOrgCode, reamanageDeptCode, myInfo.mobileUserId, myInfo.chargerNm,
                myInfo.manageOrgCode, myInfo.manageDeptCode, singoId, usrDecodeCd).handleFetch(action)
    }

    /**
     * Takes the new charger's id and name as two strings instead of a ReaChargerNm, but sends them
     * in the same positions as the async form.
     */
    @Throws(Throwable::class)
    fun requestReAssignBeforeSync(reaChargerId: String, reaChargerNm: String, resn: String, reamanageOrgCode: String,
                                  reamanageDeptCode: String, myInfo: SPMSApi.MyInfo,
                                  singoId: String, usrDecodeCd: String): SPMSApi.Handling =
            run {
                SPMSApi.service.requestForReAssignBefore(reaChargerId, reaChargerNm,
                        resn, reamanageOrgCode, reamanageDeptCode, myInfo.mobileUserId, myInfo.chargerNm,
                        myInfo.manageOrgCode, myInfo.manageDeptCode, singoId, usrDecodeCd).handleFetchSync()
            } ?: throw IllegalStateException("Response body is null")

    /**
     * Forwards the report id, the confirming person's id and sn unchanged.
     */
    fun requestReAssignSave(singoId: String, cfmChpsnId: String, sn: String, action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForReAssignSave(singoId, cfmChpsnId, sn).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun requestReAssignSaveSync(singoId: String, cfmChpsnId: String, sn: String): SPMSApi.Handling =
            run { SPMSApi.service.requestForReAssignSave(singoId, cfmChpsnId, sn).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * Sends sn, the request text, the report id and the requester id in this order.
     */
    fun requestReAssignSupReq(sn: String, splemntReqCn: String, singoId: String, splemntReqId: String,
                              action: (result: SPMSApi.Handling) -> Unit) {
        SPMSApi.service.requestForReAssignSupReq(sn, splemntReqCn, singoId, splemntReqId).handleFetch(action)
    }

    @Throws(Throwable::class)
    fun requestReAssignSupReqSync(sn: String, splemntReqCn: String, singoId: String, splemntReqId: String): SPMSApi.Handling =
            run { SPMSApi.service.requestForReAssignSupReq(sn, splemntReqCn, singoId, splemntReqId).handleFetchSync() }
                    ?: throw IllegalStateException("Response body is null")

    /**
     * A generic callback pair. onSuccess receives the typed result, and onError carries no details
     * about the failure.
     */
    interface SPMSRepositoryCallback<T> {
        fun onSuccess(result: T)
        fun onError()
    }
}
