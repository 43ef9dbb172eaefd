// Replacement of the old WeChat SDK's BaseResp for this project's build: a result as the WeChat app hands it
// back in an Intent's extras (toBundle / fromBundle).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /** The extras' keys under which this stand-in hands a result over. */
    public static final String KEY_TYPE = "standin.resp.type", KEY_ERR_CODE = "standin.resp.err_code",
            KEY_TRANSACTION = "standin.resp.transaction";

    public int errCode;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        transaction = bundle.getString(KEY_TRANSACTION);
    }

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }
}
