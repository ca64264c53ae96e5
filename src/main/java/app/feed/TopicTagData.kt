package app.feed

import java.io.Serializable

/**
 * Serializable because SearchRenvoriaSummary holds it; the level-2 id and index are stored but never
 * exposed.
 */
class TopicTagData(private val topicLevel1Name: String,
                   private val topicLevel2id: String,
                   private val topicLevel2index: String,
                   private val topicLevel2name: String) : Serializable {

    /**
     * Always two entries, level 1 then level 2; empty names are kept, not filtered.
     */
    val topicNames: List<String>
        get() = listOf(topicLevel1Name, topicLevel2name)

}
