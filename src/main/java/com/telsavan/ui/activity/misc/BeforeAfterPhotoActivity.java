/*
 * Displays one photo with a subheader image chosen by the caller. The "photo" extra names the
 * image that ImageHelper loads from SPMS into outputPhoto, and the "check" extra picks the
 * subheader drawable.
 */
package com.telsavan.ui.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;

import com.telsavan.R;
import com.telsavan.helper.ImageHelper;
import com.telsavan.ui.activity.BaseActivity;

public class BeforeAfterPhotoActivity extends BaseActivity {
    private AppCompatImageView subheaderIV;
    private String check;

    private AppCompatImageView outputPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_after_photo);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String photo = extras.getString("photo");
        check = extras.getString("check");

        subheaderIV = findViewById(R.id.subheaderIV);
        outputPhoto = findViewById(R.id.outputPhoto);
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(backButtonTappedListener);

        int subheaderSRC;
        // "2" selects t_txt22, "3" selects t_txt30 (sent by ReAssignHistoryDetailActivity), and
        // any other value falls back to t_txt21.
        switch (check) {
            case "2" : subheaderSRC = R.drawable.t_txt22; break;
            case "3" : subheaderSRC = R.drawable.t_txt30; break;
            default: subheaderSRC = R.drawable.t_txt21;
        }

        subheaderIV.setImageResource(subheaderSRC);

        ImageHelper.getInstance().fetchImageFromSPMS(this, outputPhoto, photo);
    }
}
