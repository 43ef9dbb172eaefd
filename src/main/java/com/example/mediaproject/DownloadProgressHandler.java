/*
 * On each message, turns the demo's downloadedBytes and totalBytes into a whole percentage and
 * shows it in the text and the progress bar.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;

/**
 * 更新下载进度
 */
class DownloadProgressHandler extends Handler {

	final FileDownloadDemo demo;
	
	DownloadProgressHandler(FileDownloadDemo demo) {
		this.demo = demo;
	}

	@Override
	public void handleMessage(Message msg) {
		double currentBytes = demo.downloadedBytes * 1.0;
		double totalBytes = demo.totalBytes*1.0;
		double progress = currentBytes / totalBytes * 100;
		// The value is truncated: 2047 of 2048 bytes is 99.95, shown as 99%. Only exactly 100
		// re-enables the button.
		int progressInPercent = Double.valueOf(progress).intValue();
		if (progressInPercent == 100) {
			demo.button.setClickable(true);
			demo.textView.setText("下载完成！");
		} else {
			demo.textView.setText("当前进度:"+progressInPercent + "%");
		}
		demo.progressBar.setProgress(progressInPercent);
	}
}
