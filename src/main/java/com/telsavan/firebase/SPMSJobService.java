/*
 * Runs the job that SPMSMessagingService schedules for data messages; starting it only logs a
 * line, and returning false from both callbacks tells the dispatcher the work is done and needs no
 * retry if stopped.
 */
package com.telsavan.firebase;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class SPMSJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(SPMSJobService.class.getCanonicalName(), "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}
