/*
 * Lazily created, process-wide holder for one list of MediaItemData, shared by every caller of
 * getInstens.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaLocation implements Serializable{
	private static MediaLocation medialocation=null;
	private  ArrayList<MediaItem.MediaItemData> medianowlist;
	
	public static MediaLocation getInstens(){
		if(medialocation==null){
			medialocation=new MediaLocation();
		}
		return medialocation;
	}

	/**
	 * Never returns null: a missing list, including one cleared by setMedianowlist(null), is
	 * replaced with a new empty list.
	 */
	public  ArrayList<MediaItem.MediaItemData> getMedianowlist() {
		if(medianowlist==null){
			medianowlist=new ArrayList<MediaItem.MediaItemData>();
		}
		return medianowlist;
	}

	public void setMedianowlist( ArrayList<MediaItem.MediaItemData> medianowlist) {
		this.medianowlist = medianowlist;
	}
}
