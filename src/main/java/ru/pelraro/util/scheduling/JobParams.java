package ru.pelraro.util.scheduling;

public class JobParams {

    private final Job job;
    private final boolean networkRequired;
    private final boolean persisted;
    private final long periodMillis;

    private JobParams(Builder builder) {
        job = builder.job;
        networkRequired = builder.networkRequired;
        persisted = builder.persisted;
        periodMillis = builder.periodMillis;
    }

    Job getJob() {
        return job;
    }

    boolean isNetworkRequired() {
        return networkRequired;
    }

    boolean isPersisted() {
        return persisted;
    }

    /**
     * 0 for a job that runs once.
     */
    long getPeriodMillis() {
        return periodMillis;
    }

    public static class Builder {

        private final Job job;
        private boolean networkRequired;
        private boolean persisted;
        private long periodMillis;

        public Builder(Job job) {
            this.job = job;
        }

        public Builder requireNetwork() {
            networkRequired = true;
            return this;
        }

        /**
         * Keeps the job across reboots.
         */
        public Builder persist() {
            persisted = true;
            return this;
        }

        public Builder periodic(long intervalMillis) {
            periodMillis = intervalMillis;
            return this;
        }

        public JobParams build() {
            return new JobParams(this);
        }
    }
}
