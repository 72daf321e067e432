/*
 * Binds SPMSApi.ReAssignHistoryIte items into item_re_assign_history rows. Each row shows the date
 * plus the requesting and reassigned department codes, each code behind a fixed label. Clicks are
 * handled by the callback passed to the base adapter.
 */
package com.telsavan.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;

import java.util.ArrayList;

public class ReAssignHistoryRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.ReAssignHistoryIte> {

    public ReAssignHistoryRCVAdapter(ArrayList<SPMSApi.ReAssignHistoryIte> list,
                                     RCVItemClick<SPMSApi.ReAssignHistoryIte> itemClick) {
        super(list, R.layout.item_re_assign_history, new RCVBindHolder<SPMSApi.ReAssignHistoryIte>() {
            @Override public void onBind(SPMSApi.ReAssignHistoryIte item, View view) {
                AppCompatTextView outputReaDate = view.findViewById(R.id.outputReaDate);
                AppCompatTextView outputReqManageDeptCode = view.findViewById(R.id.outputReqManageDeptCode);
                AppCompatTextView outputReaManageDeptCode = view.findViewById(R.id.outputReaManageDeptCode);
                outputReaDate.setText(item.getReaDe());
                // Codes are concatenated after their labels, so a null code shows as "null" rather
                // than as empty text.
                outputReqManageDeptCode.setText("요청기관 : " + item.getReqManageDeptCode());
                outputReaManageDeptCode.setText("재배정기관 : " + item.getReaManageDeptCode());
            }
        }, itemClick);
    }
}
