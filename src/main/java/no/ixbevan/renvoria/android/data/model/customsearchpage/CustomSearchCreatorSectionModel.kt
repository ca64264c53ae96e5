/*
 * Mutable base for creator-style sections; every field starts null, and subclasses supply the
 * section type.
 */
package no.ixbevan.renvoria.android.data.model.customsearchpage

abstract class CustomSearchCreatorSectionModel(
    var entities: List<CustomSearchSectionEntityModel>? = null,
    var main: Boolean? = null,
    var title: String? = null,
    var titles: HashMap<String, String>? = null
) : CustomSearchSectionModel
