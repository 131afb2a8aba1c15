/*
 * Stand-in for Visilabs (com.visilabs.Visilabs), which no registry here serves. No Visilabs server
 * is reachable: CreateAPI keeps the settings, and customEvent records each event (page name and a
 * copy of its parameters) in memory.
 */
package com.visilabs;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Visilabs {

    private static Visilabs instance;

    private final String organizationId;
    private final String siteId;
    private final String loggerUrl;
    private final String dataSource;
    private final String realTimeUrl;
    private final String channel;
    private final List<Object[]> events = new ArrayList<>();

    private Visilabs(String organizationId, String siteId, String loggerUrl, String dataSource,
            String realTimeUrl, String channel) {
        this.organizationId = organizationId;
        this.siteId = siteId;
        this.loggerUrl = loggerUrl;
        this.dataSource = dataSource;
        this.realTimeUrl = realTimeUrl;
        this.channel = channel;
    }

    public static synchronized Visilabs CreateAPI(String organizationId, String siteId, String loggerUrl,
            String dataSource, String realTimeUrl, String channel, Context context) {
        instance = new Visilabs(organizationId, siteId, loggerUrl, dataSource, realTimeUrl, channel);
        return instance;
    }

    /** The instance made by CreateAPI (null before it). */
    public static synchronized Visilabs CallAPI() {
        return instance;
    }

    public synchronized void customEvent(String pageName, HashMap<String, String> properties) {
        events.add(new Object[]{pageName, new HashMap<>(properties)});
    }
}
