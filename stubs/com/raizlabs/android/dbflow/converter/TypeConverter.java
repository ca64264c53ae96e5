// Stands for DBFlow 4's TypeConverter (com.raizlabs.android.dbflow.converter), which is not served: turns a model
// value into the value stored in the database and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
