// Replacement of afinal's AjaxCallBack for this project's build: FinalHttp calls it on the main thread, with the
// response body as a String.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
