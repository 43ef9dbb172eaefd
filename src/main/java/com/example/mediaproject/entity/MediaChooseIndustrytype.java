package com.example.mediaproject.entity;

/**
 * The industry dictionary: the same para_key/para_value answer as the core-area one.
 */
public class MediaChooseIndustrytype extends MediaChooseCoreArea {
}
