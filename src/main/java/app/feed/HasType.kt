/*
 * Lets feed items report which FeedSection they belong to.
 */
package app.feed

interface HasType {
	val type: FeedSection
}
