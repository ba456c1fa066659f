// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk; not served, WeChat app): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
