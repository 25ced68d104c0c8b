package app.models;

import actions.ActionType;

/**
 * Базовый тип для элементов.
 * */
public class ContentItem {

    /**
     * Subclasses inherit view type 2, an empty title and a null parent unless set.
     */
    public int viewType = 2;

    public String title = "";
    public ActionType parent = null;

    public ContentItem() {
        super();
    }

}
