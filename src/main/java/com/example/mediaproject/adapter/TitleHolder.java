/*
 * Caches a row's title TextView for the view-holder pattern.
 */
package com.example.mediaproject.adapter;

import android.widget.TextView;

class TitleHolder {
	TextView title;
}
