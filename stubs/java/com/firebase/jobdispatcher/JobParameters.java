/*
 * 스탠드인: Firebase JobDispatcher 의 JobParameters (실행 중인 작업 한 건).
 * JobService.onStartCommand 가 시작 Intent 의 태그로 만들어 onStartJob 에 넘긴다.
 */
package com.firebase.jobdispatcher;

public final class JobParameters {

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
