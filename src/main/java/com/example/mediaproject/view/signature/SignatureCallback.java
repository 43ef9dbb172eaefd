/*
 * Receives the drawn signature bitmap when the signature dialog is confirmed.
 */
package com.example.mediaproject.view.signature;

import android.graphics.Bitmap;

/*******用于当签名过后的回调*********/
public interface SignatureCallback {
    void onSigned(Bitmap bitmap);
}
