/*
 * Binds SPMSApi.HandPreConIte items into item_hand_pre_con rows. Each bind looks up five text
 * views and copies the item's date, code, progress status name, road address and user name into
 * them. The click callback is passed unchanged to the base adapter.
 */
package com.telsavan.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;

import java.util.ArrayList;

public class HandPreConRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.HandPreConIte> {

    public HandPreConRCVAdapter(ArrayList<SPMSApi.HandPreConIte> list,
                                RCVItemClick<SPMSApi.HandPreConIte> itemClick) {
        super(list, R.layout.item_hand_pre_con, new RCVBindHolder<SPMSApi.HandPreConIte>() {
            @Override public void onBind(SPMSApi.HandPreConIte item, View view) {
                AppCompatTextView outputSingoDate = view.findViewById(R.id.outputSingoDate);
                AppCompatTextView outputSingoCode = view.findViewById(R.id.outputSingoCode);
                AppCompatTextView outputProgressStatusSeName = view.findViewById(R.id.outputProgressStatusSeName);
                AppCompatTextView outputRoadAddress = view.findViewById(R.id.outputRoadAddress);
                AppCompatTextView outputUserDecodeName = view.findViewById(R.id.outputUserDecodeName);
                // Values are shown exactly as the getters return them, with no reformatting;
                // TextView displays a null value as empty text.
                outputSingoDate.setText(item.getSingodate());
                outputSingoCode.setText(item.getSingocode());
                outputProgressStatusSeName.setText(item.getProgrsSttusSeNm());
                outputRoadAddress.setText(item.getRoadAddr());
                outputUserDecodeName.setText(item.getUsrDecode());
            }
        }, itemClick);
    }
}
