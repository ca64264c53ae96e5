/*
 * One page of drafts, with a non-null cursor and hit count.
 */
package no.ixbevan.renvoria.android.restapi.models

class RenvoriaDraftPayloadModel(
        var entities: List<RenvoriaDraftModel>,
        var cursor: String,
        var totalHits: Int
)
