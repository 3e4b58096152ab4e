package ru.pelraro.data.cmd.database;

import java.util.List;

public final class AsyncDbHandler {

    public static class CommonResponse<T, ID> {

        private int count;
        private List<T> list;
        private Object item;
        private Exception error;

        public CommonResponse(int count) {
            this.count = count;
        }

        public CommonResponse(Exception error) {
            this.error = error;
        }

        public CommonResponse(List<T> list) {
            this.list = list;
        }

        public CommonResponse(T item) {
            this.item = item;
        }

        public int getCount() {
            return count;
        }

        public List<T> getList() {
            return list;
        }

        @SuppressWarnings("unchecked")
        public <I> I getItem() {
            return (I) item;
        }

        public boolean isFailed() {
            return error != null;
        }
    }
}
