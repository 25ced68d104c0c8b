/*
 * Because the ordinal order matches the spinner and the database, reordering or inserting
 * constants shifts the meaning of existing values.
 */
package com.jalvodor.playmyiptv.business.models.enums;

/**
 * Kind of profile, in the order of the form's spinner and the database.
 */
public enum ProfileType {
    Mac, M3uFile, M3uUrl, XtreamCodesApi, VideoOrAudioUrl
}
