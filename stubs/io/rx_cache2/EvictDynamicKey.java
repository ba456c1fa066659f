// Stand-in for RxCache 2 (not served by the registry): when true, the records under the call's DynamicKey are dropped.
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
