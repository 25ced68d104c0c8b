package app.models;

import actions.ActionType;

/**
 * Базовый тип для элементов.
 * */
public class ContentItem {

    /**
     * Subclasses inherit status 2, an empty message and a null handler unless set.
     */
    public int status = 2;

    public String message = "";
    public ActionType handler = null;

    public ContentItem() {
        super();
    }

}
