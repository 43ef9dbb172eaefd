// Replacement of the old WeChat SDK's BaseReq for this project's build.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
