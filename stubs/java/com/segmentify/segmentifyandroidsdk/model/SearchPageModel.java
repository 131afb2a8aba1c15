/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.SearchPageModel), which no
 * registry here serves: a search page view event.
 */
package com.segmentify.segmentifyandroidsdk.model;

public class SearchPageModel {

    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
