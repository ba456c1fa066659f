// Stand-in for RxCache 2 (not served by the registry): wraps the data a provider declared as Observable<Reply<T>>.
package io.rx_cache2;

public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
