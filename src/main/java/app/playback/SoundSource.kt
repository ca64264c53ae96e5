/*
 * Carries a sound's url, optional title and artist, and whether it loops.
 */
package app.playback

class SoundSource(private val url: String, private val title: String?, private val artist: String?, private val looping: Boolean)
