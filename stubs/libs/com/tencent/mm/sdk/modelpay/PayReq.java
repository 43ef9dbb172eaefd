// Replacement of the old WeChat SDK's PayReq for this project's build: a payment request (plain fields).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
