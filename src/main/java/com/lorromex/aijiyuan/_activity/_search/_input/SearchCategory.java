/*
 * Holds one search tab as read from data: an id that picks which results the tab shows, and the
 * name shown on it.
 */
package com.lorromex.aijiyuan._activity._search._input;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One search result tab. id picks the results: 1 news, 2 politics, 3 politics TV, 4 users.
 */
@ModuleAnnotation("APP")
public class SearchCategory {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
