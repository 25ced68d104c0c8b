package models;

import app.models.ContentItem;

/**
 * Reply to saving the settings row; status and message only.
 */
public final class SettingsSaveResponse extends ContentItem {
}
