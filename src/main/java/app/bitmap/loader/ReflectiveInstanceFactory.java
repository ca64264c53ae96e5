/*
 * Instantiates a given class by reflection, optionally passing a Bitmap.Config to its constructor.
 */
package app.bitmap.loader;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;

public class ReflectiveInstanceFactory implements InstanceFactory {
    private final Class clazz;
    private final Bitmap.Config config;

    public ReflectiveInstanceFactory(Class clazz) {
        this(clazz, null);
    }

    public ReflectiveInstanceFactory(Class clazz, Bitmap.Config config) {
        this.clazz = clazz;
        this.config = config;
    }

    @Override
    public Object create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // With no config the class's no-argument constructor is used. Otherwise the class needs a
        // public constructor taking one Bitmap.Config, or NoSuchMethodException is thrown.
        return config == null ? clazz.newInstance() : clazz.getConstructor(Bitmap.Config.class).newInstance(config);
    }
}
