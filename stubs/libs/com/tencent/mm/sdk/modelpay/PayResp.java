// Replacement of the old WeChat SDK's PayResp for this project's build: the result of a PayReq
// (errCode 0 paid, -1 error, -2 cancelled).
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId, extData;

    public PayResp() {
    }

    public PayResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("standin.resp.prepay_id", prepayId);
        bundle.putString("standin.resp.ext_data", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("standin.resp.prepay_id");
        extData = bundle.getString("standin.resp.ext_data");
    }
}
