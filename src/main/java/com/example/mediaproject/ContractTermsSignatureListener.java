/*
 * Receives a finished signature bitmap, shows it, saves it through the activity and clears the
 * hint of endFirstNameView.
 */
package com.example.mediaproject;

import android.graphics.Bitmap;

import com.example.mediaproject.view.signature.SignatureCallback;

class ContractTermsSignatureListener implements SignatureCallback {

    final ContractTermsActivity activity;

    ContractTermsSignatureListener(ContractTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSigned(Bitmap bitmap) {
        // Assigned first, so the image view and saveSignatureImage run after the activity holds
        // the new bitmap.
        activity.signBitmap = bitmap;
        activity.signImageView.setImageBitmap(activity.signBitmap);
        activity.saveSignatureImage();

        activity.endFirstNameView.setHint("");
    }
}
