/*
 * 스탠드인: Firebase JobDispatcher 의 JobService (android Service).
 * 시작 Intent(GooglePlayDriver 가 보냄)마다 onStartJob(params) 를 메인 스레드에서 부른다.
 * - onStartJob 이 false 를 돌려주면 작업이 끝난 것으로 본다.
 * - true 를 돌려주면 작업이 계속되며, 앱이 jobFinished(params, needsReschedule) 로 끝을 알린다
 *   (needsReschedule 이면 같은 작업을 다시 시작한다).
 * 실행 중인 작업이 없으면 서비스가 멈춘다. 작업이 끝나기 전에 서비스가 없어지면 onStopJob 을 부른다.
 * 앱(SPMSJobService)은 onStartJob, onStopJob 을 구현한다.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class JobService extends Service {

    private final List<JobParameters> runningJobs = new ArrayList<>();
    private int lastStartId;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (!runningJobs.remove(job)) {
            return;
        }
        if (needsReschedule) {
            Intent intent = new Intent(this, getClass());
            intent.setAction(GooglePlayDriver.ACTION_EXECUTE);
            intent.putExtra(GooglePlayDriver.EXTRA_TAG, job.getTag());
            startService(intent);
        }
        stopIfIdle();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        String tag = intent != null ? intent.getStringExtra(GooglePlayDriver.EXTRA_TAG) : null;
        if (tag != null) {
            JobParameters params = new JobParameters(tag);
            runningJobs.add(params);
            if (!onStartJob(params)) {
                runningJobs.remove(params);
            }
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (JobParameters params : new ArrayList<>(runningJobs)) {
            onStopJob(params);
        }
        runningJobs.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopIfIdle() {
        if (runningJobs.isEmpty()) {
            stopSelf(lastStartId);
        }
    }
}
