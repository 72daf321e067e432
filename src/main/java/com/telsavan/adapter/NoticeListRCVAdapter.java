/*
 * Binds SPMSApi.NoticeIte items into item_notice rows. A denyAcc value of "Y" marks an item as
 * urgent: it turns the card red and prefixes the title. Author, view count and registration date
 * are filled on every bind.
 */
package com.telsavan.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;

import java.util.ArrayList;

public class NoticeListRCVAdapter extends BaseRecyclerViewAdapter<SPMSApi.NoticeIte> {

    public NoticeListRCVAdapter(ArrayList<SPMSApi.NoticeIte> list, RCVItemClick<SPMSApi.NoticeIte> itemClick) {
        super(list, R.layout.item_notice, new RCVBindHolder<SPMSApi.NoticeIte>() {
            @Override public void onBind(SPMSApi.NoticeIte item, View view) {
                CardView itemCard = view.findViewById(R.id.noticeItemCard);
                AppCompatTextView outputTitle = view.findViewById(R.id.outputTitle);
                AppCompatTextView outputUsername = view.findViewById(R.id.outputUsername);
                AppCompatTextView outputViewCount = view.findViewById(R.id.outputViewCount);
                AppCompatTextView outputRegDate = view.findViewById(R.id.outputRegDate);
                // "Y".equals is safe on null; any other value, including null, gives
                // AppThemeWhite, and only the exact string "Y" gives AppThemeHoloRed.
                itemCard.setCardBackgroundColor(ResourcesCompat.getColor(view.getResources(),
                        ("Y".equals(item.getDenyAcc()) ? R.color.AppThemeHoloRed : R.color.AppThemeWhite), null));
                // The same "Y" test adds the "[긴급]" prefix, so the red card and the prefixed title
                // always appear together.
                outputTitle.setText("Y".equals(item.getDenyAcc()) ? "[긴급]" + item.getTitle() : item.getTitle());
                outputUsername.setText(item.getUserName());
                // With a count of 12, this shows the label followed by 12.
                outputViewCount.setText("조회수 : " + item.getJhsu());
                outputRegDate.setText(item.getRegDate());
            }
        }, itemClick);
    }
}
