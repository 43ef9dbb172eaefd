// Replacement of the old WeChat SDK's WXAPIFactory for this project's build: a plain stand-in, never a way to
// pay. Its IWXAPI records every sendReq, answers isWXAppInstalled() false, and answers a PayReq
// the way the WeChat app does: it starts "<app package>.wxapi.WXPayEntryActivity" with the result in the extras
// (read back by handleIntent), errCode -2 (cancelled, unpaid) unless a test's own call sets another.
// Test hooks (static): getSentRequests(), setWXAppInstalled(boolean),
// setPayResult(int errCode), reset().
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
    private static boolean wxAppInstalled;
    private static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized List<BaseReq> getSentRequests() {
        return new ArrayList<BaseReq>(sentRequests);
    }

    public static synchronized void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /** The errCode the next payments answer: 0 paid, -1 error, -2 cancelled (the default). */
    public static synchronized void setPayResult(int errCode) {
        payResult = errCode;
    }

    public static synchronized void reset() {
        sentRequests.clear();
        wxAppInstalled = false;
        payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    private static final class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            synchronized (WXAPIFactory.class) {
                return wxAppInstalled;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final int errCode;
            synchronized (WXAPIFactory.class) {
                sentRequests.add(req);
                errCode = payResult;
            }
            if (!(req instanceof PayReq)) {
                return isWXAppInstalled();
            }
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            final Intent intent = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("WXAPIFactory", "no WXPayEntryActivity", e);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt(BaseResp.KEY_TYPE) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            handler.onResp(new PayResp(extras));
            return true;
        }
    }
}
