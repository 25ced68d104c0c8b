/*
 * A minimal episode record; toString returns title unchanged, so an episode without a title yields
 * null there.
 */
package entities;

/**
 * One episode of a series. toString() is the title, which the episode menu shows and matches.
 */
public class Episode {
    public long id;
    public String title;
    public String url;
    public int season;

    @Override
    public String toString() {
        return title;
    }
}
