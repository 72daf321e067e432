/*
 * Shows up to three photos attached to one report and lets the user swipe between them or tap one
 * to see it enlarged. onCreate binds the views and starts the ReportPhoto task with the report id
 * from the intent. The task posts that id in the background and reads three file names from the
 * JSON reply. Back on the main thread it loads each named photo into its image view, or sets the
 * placeholder where no name was read. Touches on the flipper either change the photo or open the
 * zoomable view, and a click on the zoomable view returns to the flipper.
 */
package com.telsavan.ui.activity.misc;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.telsavan.AppSettings;
import com.telsavan.NewZoomableImageView;
import com.telsavan.R;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ImageHelper;
import com.telsavan.helper.ProgressDialogService;
import com.telsavan.network.SPMSAPI;
import com.telsavan.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 신고현황조회 사진보기 Activity
 */
public class ReportPhotoActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Stored for a photo slot when its key cannot be read from the reply, and compared in
     * onPostExecute to choose the placeholder over a server fetch.
     */
    private static final String REPORT_PHOTO_NULL = "null";
    private ViewFlipper reportPhotosIVFlipper;
    private AppCompatImageView reportPhoto01IV;
    private AppCompatImageView reportPhoto02IV;
    private AppCompatImageView reportPhoto03IV;
    private Drawable placeholderPhotoDrawable;
    /**
     * X position of the last ACTION_DOWN on the flipper; onTouch compares it with the ACTION_UP
     * position to tell a swipe from a tap.
     */
    private int m_nPreTouchPosX = 0;
    private AppCompatTextView zoomHintTextView;
    private NewZoomableImageView zoomableImageView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_report_photo );

        // Loaded once and reused for every slot that has no file name.
        placeholderPhotoDrawable = ContextCompat.getDrawable( this, R.drawable.guide );

        // Assumes the intent carries extras; the report id is the only argument passed to
        // ReportPhoto.
        String singoid = getIntent().getExtras().getString( "singoid" );

        reportPhoto01IV = findViewById( R.id.reportPhoto01IV);
        reportPhoto02IV = findViewById( R.id.reportPhoto02IV);
        reportPhoto03IV = findViewById( R.id.reportPhoto03IV);
        reportPhotosIVFlipper = findViewById( R.id.reportPhotosIVFlipper );
        zoomHintTextView = findViewById( R.id.zoomHintTextView );
        zoomableImageView = findViewById( R.id.zoomableImageView );
        // Clicking the enlarged image runs onClick, which hides it again and brings back the
        // flipper.
        zoomableImageView.setOnClickListener( this );
        backButton = findViewById( R.id.backButton );
        backButton.setOnClickListener( backButtonTappedListener );
        reportPhotosIVFlipper.setOnTouchListener( this );

        // Started after all views are bound, because onPostExecute writes into the three image
        // views.
        new ReportPhoto().execute( singoid );
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {

        // While the enlarged image is showing, touches on the flipper are left unconsumed and
        // nothing changes.
        if( zoomableImageView.getVisibility() == View.VISIBLE ) return false;

        if( event.getAction() == MotionEvent.ACTION_DOWN ) {

            m_nPreTouchPosX = (int)event.getX();
        }

        if( event.getAction() == MotionEvent.ACTION_UP ) {

            int nPosX = (int)event.getX();

            // A move of more than 40 pixels counts as a swipe. For example, with a down at x=300,
            // an up at 250 shows the next photo (250 < 260), an up at 350 shows the previous one
            // (350 > 340), and an up at 320 falls inside the band and counts as a tap.
            if( nPosX < m_nPreTouchPosX -40) {

                reportPhotosIVFlipper.showNext();
            } else if( nPosX > m_nPreTouchPosX + 40 ) {

                reportPhotosIVFlipper.showPrevious();
            } else {

                // Each flipper child must be a LinearLayoutCompat whose first child is the
                // AppCompatImageView, or the casts throw. The drawable copied is whatever that
                // view shows, so it may be the placeholder.
                zoomableImageView.setImageDrawable( ((AppCompatImageView)((LinearLayoutCompat)reportPhotosIVFlipper.getCurrentView()).getChildAt( 0 )).getDrawable() );
                zoomableImageView.setVisibility( View.VISIBLE );
                zoomHintTextView.setVisibility( View.INVISIBLE );
                reportPhotosIVFlipper.setVisibility( View.INVISIBLE );
            }

            m_nPreTouchPosX = nPosX;
        }

        // Returning true consumes ACTION_DOWN, so the flipper goes on receiving the ACTION_UP that
        // the swipe test needs.
        return true;
    }

    @Override
    public void onClick( View v ) {

        // This listener is only registered on zoomableImageView, so there is no need to check
        // which view was clicked.
        zoomableImageView.setVisibility( View.INVISIBLE );
        reportPhotosIVFlipper.setVisibility( View.VISIBLE );
        zoomHintTextView.setVisibility( View.VISIBLE );
    }

    // 신고현황조회(사진보기) - 3개의 이미지파일명 반환
    public class ReportPhoto extends AsyncTask<String, Void, Void> {

        /**
         * Holds the raw reply, or the network error text if parsing fails; onPostExecute shows it
         * in an alert if loading the photos throws.
         */
        private String param;
        private String photoFileNm1;
        private String photoFileNm2;
        private String photoFileNm3;

        @Override
        protected void onPreExecute() {

            // Uses the progressDialog field inherited from BaseActivity; onPostExecute dismisses
            // it.
            progressDialog = ProgressDialogService.getInstance().build( ReportPhotoActivity.this );
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground( String... params ) {

            String[] args = { "report/reportPhoto", params[0] };
            param = SPMSAPI.getInstance().httpPost( args );

            try {

                // Each key is read in its own try, so a missing key only blanks that one slot. If
                // the reply is not a JSON object, all three names stay null.
                JSONObject jObject = new JSONObject( param );

                try {
                    photoFileNm1 = jObject.getString( "PHOTO_FILE_NM1" );
                } catch( Exception e ) {
                    photoFileNm1 = REPORT_PHOTO_NULL;
                }

                try {
                    photoFileNm2 = jObject.getString( "PHOTO_FILE_NM2" );
                } catch( Exception e ) {
                    photoFileNm2 = REPORT_PHOTO_NULL;
                }

                try {
                    photoFileNm3 = jObject.getString( "PHOTO_FILE_NM3" );
                } catch( Exception e ) {
                    photoFileNm3 = REPORT_PHOTO_NULL;
                }

            } catch( JSONException e ) {

                // Only param is replaced here; the three file names remain null.
                param = AppSettings.LocalizedString.NETWORK_ERROR.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute( Void params ) {

            try {

                // A null name is not equal to the sentinel, so it goes to the fetch branch rather
                // than the placeholder.
                if( !REPORT_PHOTO_NULL.equals( photoFileNm1 ) ) {
                    ImageHelper.getInstance().fetchImageFromSPMS( ReportPhotoActivity.this, reportPhoto01IV, photoFileNm1, R.drawable.guide, R.drawable.guide );
                } else {
                    reportPhoto01IV.setImageDrawable( placeholderPhotoDrawable );
                }

                if( !REPORT_PHOTO_NULL.equals( photoFileNm2 ) ) {
                    ImageHelper.getInstance().fetchImageFromSPMS( ReportPhotoActivity.this, reportPhoto02IV, photoFileNm2, R.drawable.guide, R.drawable.guide );
                } else {
                    reportPhoto02IV.setImageDrawable( placeholderPhotoDrawable );
                }

                if( !REPORT_PHOTO_NULL.equals( photoFileNm3 ) ) {
                    ImageHelper.getInstance().fetchImageFromSPMS( ReportPhotoActivity.this, reportPhoto03IV, photoFileNm3, R.drawable.guide, R.drawable.guide );
                } else {
                    reportPhoto03IV.setImageDrawable( placeholderPhotoDrawable );
                }

            } catch( Exception e ) {

                // A failure in any slot skips the slots after it and shows the stored reply or
                // error text.
                AlertService.getInstance().parameterCheckAlert( ReportPhotoActivity.this, param );
            }

            // Runs on both the success and the alert path, so the dialog never stays open after
            // the task ends.
            progressDialog.dismiss();

            super.onPostExecute( params );
        }

    }
}
