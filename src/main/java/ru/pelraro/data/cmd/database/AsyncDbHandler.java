package ru.pelraro.data.cmd.database;

import java.util.List;

/**
 * Holds the result type of the database commands.
 */
public final class AsyncDbHandler {

    private AsyncDbHandler() {
    }

    /**
     * The outcome of a database command: a row count, a list, one item, or the error it failed with.
     */
    public static class CommonResponse<T, ID> {

        private final int count;
        private final List<T> list;
        private final Object item;
        private final Exception error;

        public CommonResponse(int count) {
            this(count, null, null, null);
        }

        public CommonResponse(Exception error) {
            this(0, null, null, error);
        }

        public CommonResponse(List<T> list) {
            this(list == null ? 0 : list.size(), list, null, null);
        }

        public CommonResponse(T item) {
            this(item == null ? 0 : 1, null, item, null);
        }

        private CommonResponse(int count, List<T> list, Object item, Exception error) {
            this.count = count;
            this.list = list;
            this.item = item;
            this.error = error;
        }

        public int getCount() {
            return count;
        }

        public List<T> getList() {
            return list;
        }

        /** The one item; typed by the caller, since commands may answer with another entity than T. */
        @SuppressWarnings("unchecked")
        public <I> I getItem() {
            return (I) item;
        }

        public boolean isFailed() {
            return error != null;
        }
    }
}
