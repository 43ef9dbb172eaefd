package com.example.mediaproject.entity;

/**
 * The media-type dictionary: the same cat_id/cat_name answer as the plate one.
 */
public class MediaChooseMedtype extends MediaChooseType {
}
