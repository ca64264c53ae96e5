/*
 * Fluent builder that pairs a fixed DocumentAction with optional details. Each setter stores its
 * argument, null included, and returns this same instance, so calls chain in any order. Fields can
 * be read from outside but written only through the setters. source has no getter at all.
 */
package app.action

import no.ixbevan.renvoria.android.data.entities.Renvoria

class DocumentActionBuilder(val action: DocumentAction) {

    /**
     * Every field starts as null, and nothing checks which fields a given action needs.
     */
    var document: Renvoria? = null
        private set
    var folderId: String? = null
        private set
    var parentId: String? = null
        private set
    var title: String? = null
        private set
    var subject: String? = null
        private set
    private var source: SectionUpdate.HomeSection? = null

    enum class DocumentAction{
        CREATE_DOCUMENT,
        UPDATE_DOCUMENT,
        DELETE_DOCUMENT,
        DUPLICATE_DOCUMENT,
        CREATE_FOLDER,
        UPDATE_FOLDER,
        DELETE_FOLDER,
        CREATE_DRAFT,
        UPDATE_DRAFT,
        DELETE_DRAFT,
        NOTIFY_ACTIVITY,
        MOVE_DOCUMENT,
        SYNC_DOCUMENT
    }

    /**
     * A later call overwrites the earlier value, and passing null clears it.
     */
    fun setDocument(document: Renvoria?): DocumentActionBuilder {
        this.document = document
        return this
    }

    fun setFolderId(folderId: String?): DocumentActionBuilder {
        this.folderId = folderId
        return this
    }

    fun setParentId(parentId: String?): DocumentActionBuilder {
        this.parentId = parentId
        return this
    }

    fun setTitle(title: String?): DocumentActionBuilder {
        this.title = title
        return this
    }

    fun setSubject(subject: String?): DocumentActionBuilder {
        this.subject = subject
        return this
    }

    fun setSource(source: SectionUpdate.HomeSection?): DocumentActionBuilder {
        this.source = source
        return this
    }
}
