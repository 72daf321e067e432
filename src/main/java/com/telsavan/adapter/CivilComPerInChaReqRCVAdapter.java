/*
 * Fills item_civil_com_per_in_cha_req rows from SPMSApi.CivilComPerInChaReqIte items by finding
 * one card and four text views on each bind and setting them from the item's getters. The card
 * colour is chosen by a substring test on the authority name. The click callback goes unchanged to
 * the base adapter.
 */
package com.telsavan.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;

import java.util.ArrayList;

public class CivilComPerInChaReqRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.CivilComPerInChaReqIte> {

    public CivilComPerInChaReqRCVAdapter(ArrayList<SPMSApi.CivilComPerInChaReqIte> list,
                                         RCVItemClick<SPMSApi.CivilComPerInChaReqIte> itemClick) {
        super(list, R.layout.item_civil_com_per_in_cha_req, new RCVBindHolder<SPMSApi.CivilComPerInChaReqIte>() {
            @Override public void onBind(SPMSApi.CivilComPerInChaReqIte item, View view) {
                CardView civilComPerInChaReqCard = view.findViewById(R.id.cilvilComPerInChaReqCard);
                AppCompatTextView outputMobileNumber = view.findViewById(R.id.outputMobileNumber);
                AppCompatTextView outputChargerName = view.findViewById(R.id.outputChargerName);
                AppCompatTextView outputManageDeptName = view.findViewById(R.id.outputManageDeptName);
                AppCompatTextView outputChargerZone = view.findViewById(R.id.outputChargerZone);
                // getUsrAthrNm must not be null, or contains throws; a name containing "총괄" gives
                // a plain white card, and any other name gives AppThemeWhite.
                civilComPerInChaReqCard.setCardBackgroundColor(ResourcesCompat.getColor(
                        view.getResources(), item.getUsrAthrNm().contains("총괄") ?
                                android.R.color.white : R.color.AppThemeWhite, null));
                // The charger name is shown with the authority name in brackets, so "A" and "B"
                // become "A(B)"; a null part is printed as "null".
                outputChargerName.setText(item.getChargerNm() + "(" + item.getUsrAthrNm() + ")");
                outputMobileNumber.setText(item.getMbtlnum());
                outputManageDeptName.setText(item.getManageDeptNm());
                // The label is joined by string concatenation, so a null zone shows the literal
                // text "null" after the label.
                outputChargerZone.setText("관할구역 : " + item.getChargerZone());
            }
        }, itemClick);
    }
}
