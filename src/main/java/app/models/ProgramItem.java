/*
 * ContentItem carrying one entities.Download in program, null by default.
 */
package app.models;

public final class ProgramItem extends ContentItem{
    public entities.Download program;
}
