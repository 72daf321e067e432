/*
 * 스탠드인: Firebase JobDispatcher 의 GooglePlayDriver.
 * 실제 예약(제약 조건, 지연) 없이 작업을 곧바로 실행한다: 작업의 JobService 를
 * context.startService(Intent(ACTION_EXECUTE, extras "tag")) 로 시작한다.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        Intent intent = new Intent(context, job.getService());
        intent.setAction(ACTION_EXECUTE);
        intent.putExtra(EXTRA_TAG, job.getTag());
        context.startService(intent);
    }
}
