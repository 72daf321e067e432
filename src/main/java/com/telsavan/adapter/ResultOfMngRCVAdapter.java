/*
 * Binds SPMSApi.ResultIte items into the shared item_report_pre_con row. The ResultOfMngType given
 * to the constructor fixes, for every row of this adapter, which date is shown. REPAIR shows the
 * received date and ETC shows the reassign date, each converted by TimeHelper from its inline
 * format to its date format. Either one falls back to the raw report date when its value is null.
 * Code, road address and user name are copied as they are.
 */
package com.telsavan.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.TimeHelper;
import com.telsavan.model.ResultOfMngType;

import java.util.ArrayList;

public class ResultOfMngRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.ResultIte> {

    public ResultOfMngRCVAdapter(ArrayList<SPMSApi.ResultIte> list, ResultOfMngType type,
                                 RCVItemClick<SPMSApi.ResultIte> itemClick) {
        // The anonymous binder captures type, so one adapter instance uses a single type for all
        // of its rows.
        super(list, R.layout.item_report_pre_con, new RCVBindHolder<SPMSApi.ResultIte>() {
            @Override public void onBind(SPMSApi.ResultIte item, View view) {
                AppCompatTextView outputSingoCode = view.findViewById(R.id.outputSingoCode);
                AppCompatTextView outputSingoDate = view.findViewById(R.id.outputSingoDate);
                AppCompatTextView outputRoadAddress = view.findViewById(R.id.outputRoadAddress);
                AppCompatTextView outputUserDecode = view.findViewById(R.id.outputUserDecode);
                outputSingoCode.setText(item.getSingocode());
                // A null type makes this switch throw a NullPointerException on the first bind.
                switch (type) {
                    case REPAIR:
                        // Only a non-null received date is reformatted; otherwise getSingodate is
                        // shown without any conversion.
                        outputSingoDate.setText(item.getRcvDate() != null ?
                                TimeHelper.getInstance().transform(item.getRcvDate(),
                                        TimeHelper.getInstance().provideProperInlineFormat(),
                                        TimeHelper.getInstance().provideProperDateFormat()) : item.getSingodate());
                        break;
                    case ETC:
                        // Same rule as REPAIR, but the value is taken from getReaDate.
                        outputSingoDate.setText(item.getReaDate() != null ?
                                TimeHelper.getInstance().transform(item.getReaDate(),
                                        TimeHelper.getInstance().provideProperInlineFormat(),
                                        TimeHelper.getInstance().provideProperDateFormat()) : item.getSingodate());
                        break;
                    // Other types leave the date view with the text the layout defines, because
                    // every row of the adapter takes this branch.
                    default:
                        // nothing to implement.
                        break;
                }
                outputRoadAddress.setText(item.getRoadAddr());
                outputUserDecode.setText(item.getUsrDecode());
            }
        }, itemClick);
    }
}
