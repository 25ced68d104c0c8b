/*
 * A plain mutable holder for one error trace: where it occurred (class, method and line), the
 * trace text, and the app's id and version.
 */
package com.jalvodor.playmyiptv.business.models.requests;

/**
 * Error trace sent in the background after a crash.
 */
public class CreateTraceRequest {
    public String UniqueId;
    public String AppVersion;
    public String Class;
    public String Method;
    public int Line;
    public String TraceText;
}
