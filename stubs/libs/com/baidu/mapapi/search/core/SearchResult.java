// Replacement of the Baidu search SDK's SearchResult for this project's build.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
