// Stands for the CourseInstance_Table class that DBFlow 4's annotation processor (not served) writes for the CourseInstance
// table: its columns as properties for queries, the same as those of the table's adapter, CourseInstanceAdapter.
package no.ixbevan.renvoria.android.courses.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseInstance_Table {
    public static final Property id = CourseInstanceAdapter.idColumn;
    public static final Property courseId = CourseInstanceAdapter.courseIdColumn;
    public static final Property organisationId = CourseInstanceAdapter.organisationIdColumn;

    private CourseInstance_Table() {
    }
}
