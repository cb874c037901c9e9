// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk), which no registry here serves: only
// the members the app calls. There is no Freshchat service behind it: configuration, the user,
// its properties and the push token are kept in memory, and the FAQ and conversation screens are
// not available (asking for them is written to the Android log).
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {
    public enum FilterType {
        ARTICLE,
        CATEGORY
    }

    private boolean showFaqCategoriesAsGrid = true;
    private boolean showContactUsOnAppBar;
    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;
    private FilterType filterType = FilterType.ARTICLE;

    public FaqOptions showFaqCategoriesAsGrid(boolean asGrid) {
        showFaqCategoriesAsGrid = asGrid;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        showContactUsOnAppBar = show;
        return this;
    }

    public FaqOptions filterByTags(List<String> tags, String filteredViewTitle) {
        return filterByTags(tags, filteredViewTitle, FilterType.ARTICLE);
    }

    public FaqOptions filterByTags(List<String> tags, String filteredViewTitle, FilterType type) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        this.filteredViewTitle = filteredViewTitle;
        filterType = type;
        return this;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getFilteredViewTitle() {
        return filteredViewTitle;
    }
}
