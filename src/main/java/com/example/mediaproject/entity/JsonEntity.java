/*
 * Base for objects filled from JSON text; parseJson reports 1 for success and 0 for failure.
 */
package com.example.mediaproject.entity;

public abstract class JsonEntity {
	public static final int PARSE_JSON_SUCCESS = 1;
	public static final int PARSE_JSON_FAILED = PARSE_JSON_SUCCESS - 1;
	public abstract int parseJson(String strJson);
}
