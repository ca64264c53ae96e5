/*
 * Lets a feed item report which FeedSection kind it belongs to.
 */
package app.feed;

public interface HasType {

    FeedSection getType();
}
