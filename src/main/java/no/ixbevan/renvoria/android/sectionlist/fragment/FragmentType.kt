/*
 * Selects which presenter SectionListFragment builds; DefaultType is the only type.
 */
package no.ixbevan.renvoria.android.sectionlist.fragment

sealed class FragmentType {
    object DefaultType: FragmentType()
}
