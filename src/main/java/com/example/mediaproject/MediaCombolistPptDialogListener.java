package com.example.mediaproject;

import com.example.mediaproject.view.ShareDialog;

/**
 * Both buttons dismiss the share dialog first; left generates the material file with false, right
 * with true.
 */
class MediaCombolistPptDialogListener implements ShareDialog.ShareDialogListener {
    final MediaCombolistPPT ppt;

    MediaCombolistPptDialogListener(MediaCombolistPPT ppt) {
        this.ppt = ppt;
    }

    @Override
    public void onLeftClick() {
        ppt.shareDialog.dismiss();
        ppt.generateMaterialFile(false);
    }

    @Override
    public void onRightClick() {
        ppt.shareDialog.dismiss();
        ppt.generateMaterialFile(true);
    }
}
