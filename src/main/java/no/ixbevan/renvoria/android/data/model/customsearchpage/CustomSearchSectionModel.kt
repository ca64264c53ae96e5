/*
 * A section of a custom search page, known by its section type.
 */
package no.ixbevan.renvoria.android.data.model.customsearchpage

interface CustomSearchSectionModel {
    val type: CustomSearchSectionTypeModel
}
