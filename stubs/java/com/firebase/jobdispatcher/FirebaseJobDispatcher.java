/*
 * 스탠드인: Firebase JobDispatcher 의 FirebaseJobDispatcher.
 * 앱이 쓰는 것: new FirebaseJobDispatcher(new GooglePlayDriver(context)), newJobBuilder(), schedule(job).
 * schedule 은 드라이버를 통해 작업의 JobService 를 곧바로 시작한다(GooglePlayDriver 참고).
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        driver.schedule(job);
    }
}
