package ru.pelraro.util.scheduling;

public class JobParams {

    final Job job;
    boolean networkRequired;
    boolean persisted;
    /** 0 for a job that runs once. */
    long periodMillis;

    private JobParams(Job job) {
        this.job = job;
    }

    public static class Builder {

        private final JobParams params;

        public Builder(Job job) {
            params = new JobParams(job);
        }

        public Builder requireNetwork() {
            params.networkRequired = true;
            return this;
        }

        public Builder persist() {
            params.persisted = true;
            return this;
        }

        public Builder periodic(long intervalMillis) {
            params.periodMillis = intervalMillis;
            return this;
        }

        public JobParams build() {
            return params;
        }
    }
}
