/*
 * Binds SPMSApi.NetworkIte items into item_network rows. Each bind fills three text views: charger
 * name with user auth code, mobile number, and department. Clicks go to the callback handed to the
 * base adapter.
 */
package com.telsavan.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;

import java.util.ArrayList;

public class NetworkListRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.NetworkIte> {

    public NetworkListRCVAdapter(ArrayList<SPMSApi.NetworkIte> list,
                                 RCVItemClick<SPMSApi.NetworkIte> itemClick) {
        super(list, R.layout.item_network, new RCVBindHolder<SPMSApi.NetworkIte>() {
            @Override public void onBind(SPMSApi.NetworkIte item, View view) {
                AppCompatTextView outputChargerName = view.findViewById(R.id.outputChargerName);
                AppCompatTextView outputMobileNumber = view.findViewById(R.id.outputMobileNumber);
                AppCompatTextView outputManageDeptName = view.findViewById(R.id.outputManageDeptName);
                // Concatenation gives "A(B)" for name "A" and code "B"; a null value appears as
                // the text "null".
                outputChargerName.setText(item.getChargerNm() + "(" + item.getUserAuthCode() + ")");
                outputMobileNumber.setText(item.getMbtlnum());
                outputManageDeptName.setText(item.getManageDeptAndEntrps());
            }
        }, itemClick);
    }
}
