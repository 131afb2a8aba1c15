/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.SearchResponseModel),
 * which no registry here serves: the answer to a search page view (the app reads none of its
 * fields).
 */
package com.segmentify.segmentifyandroidsdk.model;

public class SearchResponseModel {
}
