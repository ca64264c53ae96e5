package app.feed

import java.io.Serializable

/**
 * The subject of a search result; Serializable because SearchRenvoriaSummary holds it.
 */
class SearchSubjectData(val subjectId: String) : Serializable
