/*
 * 스탠드인: Firebase JobDispatcher 의 Job (실행할 JobService 클래스와 태그).
 * 앱이 쓰는 것: dispatcher.newJobBuilder().setService(...).setTag(...).build().
 */
package com.firebase.jobdispatcher;

public final class Job {

    private final Class<? extends JobService> service;
    private final String tag;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Unlike the library's builder, this stub keeps only the service and the tag; there are no
     * trigger, constraint or retry settings.
     */
    public static final class Builder {

        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalStateException("Job 에 service 와 tag 가 필요합니다");
            }
            return new Job(this);
        }
    }
}
