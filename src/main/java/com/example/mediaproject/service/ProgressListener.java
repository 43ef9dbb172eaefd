/*
 * Callback that receives download progress as a whole percentage from 0 to 100.
 */
package com.example.mediaproject.service;

public interface ProgressListener {

	public void onProgress(int progress);

}
