// Replacement of the old WeChat SDK's ConstantsAPI for this project's build: request/response types.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_SENDMESSAGE_TO_WX = 1;
    int COMMAND_PAY_BY_WX = 2;
}
