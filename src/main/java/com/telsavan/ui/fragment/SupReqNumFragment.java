/*
 * Lists one category of support-request items in a recycler view and opens a detail screen when an
 * item is tapped. The category arrives as a serialized SupReqNumType in the fragment arguments,
 * which provideBundleForFragment builds. onCreateView reads the category, and onActivityCreated
 * binds the host activity and calls fetchList. The fetch callback fills the shared items list,
 * attaches the adapter and hands the same items back to the activity. On a tap, the category picks
 * which detail record to fetch, and the fetched owner id plus the current user's auth code decide
 * between an editable screen and the read-only ReportInfoActivity.
 */
package com.telsavan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.SupReqNumRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.model.SupReqNumType;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.SupReqNumListFetchTask;
import com.telsavan.ui.activity.SupReqNumActivity;
import com.telsavan.ui.activity.misc.ReportInfoActivity;
import com.telsavan.ui.activity.supReqNum.ReCivilComPerInChaReqActivity;
import com.telsavan.ui.activity.supReqNum.SupReqConclusionDetailActivity;
import com.telsavan.ui.activity.supReqNum.SupReqReAssignDetailActivity;
import com.telsavan.ui.activity.supReqNum.SupReqRepairDetailActivity;

public class SupReqNumFragment extends BaseListFragment<SPMSApi.SupReqIte> {

    /**
     * Host activity, set only when it is a SupReqNumActivity; it is the context for the fetch task
     * and every launched Intent, and it receives updateList after each fetch.
     */
    private SupReqNumActivity activity;

    /**
     * Current user's info, read on each view creation; its mobile user id and auth code decide, on
     * every tap, whether the editable or the read-only screen opens.
     */
    private SPMSApi.MyInfo myInfo;

    /**
     * Category listed by this fragment; it selects which list the fetch task loads and which
     * detail fetch runs on a tap.
     */
    private SupReqNumType type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myInfo = AppSettings.getInstance().getMyInfo();
        // Requires arguments to be set; the type is the Serializable stored under "supReqNumType"
        // and is null when that key is absent.
        type = (SupReqNumType)getArguments().getSerializable("supReqNumType");
        // With no type there is nothing to list, so the base fragment's own view is returned and
        // the list layout is never inflated.
        if (type == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The list layout is set as retView first, then the recycler view with id supReqNumRCV is
        // set up, and retView is returned.
        setRetView(inflater, container, R.layout.fragment_sup_req_num);
        setupRecyclerView(R.id.supReqNumRCV);
        return retView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any other host leaves activity unset, although fetchList and the tap handlers all use
        // it.
        if (this.getActivity() instanceof SupReqNumActivity) {
            activity = (SupReqNumActivity)this.getActivity();
        }
        // The first fetch runs here, after the activity is bound, because the task and its
        // callback both use the activity.
        fetchList();
    }

    @Override
    public void setupRCVAdapter() {
        // The adapter is built over the fragment's own items list and click listener, so filling
        // items and calling notifyDataSetChanged refreshes the rows.
        adapter = new SupReqNumRCVAdapter(items, itemClickListener);
    }

    @Override
    public void fetchList() {
        // Cleared before the request starts, so the list is empty until the callback arrives and
        // repeated fetches do not stack old and new items.
        items.clear();
        new SupReqNumListFetchTask(activity, type, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SupReqItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.SupReqItemJSONResponse result) {
                // Runs when the task delivers its response: new items are appended, the adapter is
                // attached (again on later fetches), and the host gets the same items tagged with
                // this fragment's type.
                items.addAll(result.getSupReqItems());
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                activity.updateList(type, result.getSupReqItems());
            }
        }).execute();
    }

    /**
     * Builds the arguments this fragment reads: each key is paired with the value at the same
     * index as a string extra, then the type goes under "supReqNumType".
     */
    public static Bundle provideBundleForFragment(SupReqNumType type, String[] keys, String[] values) {
        Bundle bundle = new Bundle();
        // Mismatched lengths return an empty bundle without the type; for example keys {"a","b"}
        // with values {"x"} store nothing, so onCreateView later falls back to the base view.
        if (keys.length != values.length) {
            return bundle;
        }
        for (int i = 0; i < keys.length; ++i) {
            bundle.putString(keys[i], values[i]);
        }
        bundle.putSerializable("supReqNumType", type);
        return bundle;
    }

    public static Bundle provideBundleForFragment(SupReqNumType type) {
        // Form with no extra strings; the two empty arrays have equal length, so only the type is
        // stored.
        return provideBundleForFragment(type, new String[]{}, new String[]{});
    }

    /**
     * Tap handler given to the adapter; each branch first fetches the tapped item's detail record
     * and chooses the screen inside the callback, since the permission check needs the fetched
     * owner id.
     */
    private BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.SupReqIte> itemClickListener = new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.SupReqIte>() {
        @Override
        public void onItemClick(final SPMSApi.SupReqIte item) {
            // Only REPAIR, COM_PER and ETC open a screen; taps on any other type are ignored.
            switch (type) {
                case REPAIR:
                    fetchSupReqRepairInfo(item.getSingoid(), new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.RepairInfo>() {
                        @Override
                        public void onCallback(SPMSApi.RepairInfo result) {
                            // The editable repair screen opens when the record's owner is the
                            // current user or the auth code is "1" or "2"; otherwise
                            // ReportInfoActivity opens read-only with progrsSttus "1", sttus "2"
                            // and reAssign "0".
                            if (result.getMobileUserId().equals(myInfo.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode()) || "2".equals(myInfo.getUserAuthCode())) {
                                // 공통공간 담당자 및 자신 소유의 상태 변경 권한 or 관리자 권한.
                                Intent intent = new Intent(activity, SupReqRepairDetailActivity.class);
                                intent.putExtra("supReqRepairInfo", result);
                                intent.putExtra("singoid", item.getSingoid());
                                startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(activity, ReportInfoActivity.class);
                                intent.putExtra("singoid", item.getSingoid());
                                intent.putExtra("progrsSttus", "1");
                                intent.putExtra("sttus", "2");
                                intent.putExtra("reAssign", "0");
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case COM_PER:
                    // Same permission rule as the repair branch, checked against the report's
                    // owner; the editable screen also receives the item's usrDecodeCd, and the
                    // read-only screen uses sttus "3".
                    fetchSingoInfo(item.getSingoid(), new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SingoInfo>() {
                        @Override
                        public void onCallback(SPMSApi.SingoInfo result) {
                            if (result.getMobileUserId().equals(myInfo.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode()) || "2".equals(myInfo.getUserAuthCode())) {
                                // 공용자원 관리자 및 자신 소유의 상태 변경 권한 or 관리자 권한.
                                Intent intent = new Intent(activity, ReCivilComPerInChaReqActivity.class);
                                intent.putExtra("singoInfo", result);
                                intent.putExtra("singoid", item.getSingoid());
                                intent.putExtra("usrDecodeCd", item.getUsrDecodeCd());
                                startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(activity, ReportInfoActivity.class);
                                intent.putExtra("singoid", item.getSingoid());
                                intent.putExtra("progrsSttus", "1");
                                intent.putExtra("sttus", "3");
                                intent.putExtra("reAssign", "0");
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case ETC:
                    // ETC items are looked up by their sn instead of singoid, and the permission
                    // check uses the requester's id from the fetched record.
                    fetchReAssignInfo(item.getSn(), new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReAssignInfo>() {
                        @Override
                        public void onCallback(SPMSApi.ReAssignInfo result) {
                            // etcType "1" opens the reassignment detail and any other value opens
                            // the conclusion detail; both pass the fetched record, singoid and sn.
                            switch (item.getEtcType()) {
                                case "1":
                                    // 재배정
                                    if (result.getReqMobileUserId().equals(myInfo.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode()) || "2".equals(myInfo.getUserAuthCode())) {
                                        // 진행상태 변경 권한, 접수취소 권한 or 관리자 권한.
                                        Intent intent = new Intent(activity, SupReqReAssignDetailActivity.class);
                                        intent.putExtra("reAssignInfo", result);
                                        intent.putExtra("singoid", item.getSingoid());
                                        intent.putExtra("sn", item.getSn());
                                        startActivity(intent);
                                    }
                                    else {
                                        Intent intent = new Intent(activity, ReportInfoActivity.class);
                                        intent.putExtra("singoid", item.getSingoid());
                                        intent.putExtra("progrsSttus", "1");
                                        // The read-only view for reassignment items passes sttus
                                        // "0", while other ETC items pass "2".
                                        intent.putExtra("sttus", "0");
                                        intent.putExtra("reAssign", "0");
                                        startActivity(intent);
                                    }
                                    break;
                                default:
                                    // 일반
                                    if (result.getReqMobileUserId().equals(myInfo.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode()) || "2".equals(myInfo.getUserAuthCode())) {
                                        // 접수처리 권한, 접수취소 권한 or 관리자 권한.
                                        Intent intent = new Intent(activity, SupReqConclusionDetailActivity.class);
                                        intent.putExtra("reAssignInfo", result);
                                        intent.putExtra("singoid", item.getSingoid());
                                        intent.putExtra("sn", item.getSn());
                                        startActivity(intent);
                                    }
                                    else {
                                        Intent intent = new Intent(activity, ReportInfoActivity.class);
                                        intent.putExtra("singoid", item.getSingoid());
                                        intent.putExtra("progrsSttus", "1");
                                        intent.putExtra("sttus", "2");
                                        intent.putExtra("reAssign", "0");
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
