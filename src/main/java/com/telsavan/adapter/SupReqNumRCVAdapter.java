/*
 * Binds SPMSApi.SupReqIte items into the shared item_report_pre_con row. Code, date, road address
 * and user name are set from the item on each bind, with no formatting. The click callback is
 * forwarded to the base adapter, which attaches it only when it is non-null.
 */
package com.telsavan.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;

import java.util.ArrayList;

public class SupReqNumRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.SupReqIte> {

    public SupReqNumRCVAdapter(ArrayList<SPMSApi.SupReqIte> list,
                               RCVItemClick<SPMSApi.SupReqIte> itemClick) {
        super(list, R.layout.item_report_pre_con, new RCVBindHolder<SPMSApi.SupReqIte>() {
            @Override public void onBind(SPMSApi.SupReqIte item, View view) {
                AppCompatTextView outputSingoCode = view.findViewById(R.id.outputSingoCode);
                AppCompatTextView outputSingoDate = view.findViewById(R.id.outputSingoDate);
                AppCompatTextView outputRoadAddress = view.findViewById(R.id.outputRoadAddress);
                AppCompatTextView outputUserDecode = view.findViewById(R.id.outputUserDecode);
                // The view IDs used here must stay in item_report_pre_con, which is also used by
                // the report and result adapters.
                outputSingoCode.setText(item.getSingocode());
                outputSingoDate.setText(item.getSingodate());
                outputRoadAddress.setText(item.getRoadAddr());
                outputUserDecode.setText(item.getUsrDecode());
            }
        }, itemClick);
    }
    
}
