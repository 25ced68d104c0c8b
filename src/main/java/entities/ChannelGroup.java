/*
 * Mutable holder of one group's identity, its two flags and its items; channels starts empty, so
 * callers can add to it without a null check.
 */
package entities;

import java.util.ArrayList;

/**
 * One group (category) of a content tab with its items. locked is the parental lock,
 * isAdult the provider's adult flag.
 */
public class ChannelGroup {
    public String id;
    public String name;
    public ArrayList<Channel> channels = new ArrayList<>();
    public boolean locked;
    public boolean isAdult;
}
