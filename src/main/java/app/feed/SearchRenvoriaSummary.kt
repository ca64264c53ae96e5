/*
 * Holds one search result summary as a Serializable value. Only grades, topic tags and subject can
 * be read from outside; uuid, title, creator, sort weight and note stay private.
 */
package app.feed

import java.io.Serializable

class SearchRenvoriaSummary(private val uuid: String,
                          private val title: String,
                          private val creator: String,
                          private val creatorUsername: String,
                          val grades: List<String>,
                          val renvoriaTopicTagData: TopicTagData,
                          val subjectV1: SearchSubjectData,
                          private val sortWeight: Int,
                          private val note: String?) : Serializable
