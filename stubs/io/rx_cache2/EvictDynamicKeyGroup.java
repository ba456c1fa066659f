// Stand-in for RxCache 2 (not served by the registry): when true, the record under the call's key and group is dropped.
package io.rx_cache2;

public class EvictDynamicKeyGroup extends EvictDynamicKey {

    public EvictDynamicKeyGroup(boolean evict) {
        super(evict);
    }
}
