/*
 * Creates one object on demand and passes reflective failures to the caller as checked exceptions.
 */
package app.bitmap.loader;

import java.lang.reflect.InvocationTargetException;

public interface InstanceFactory {
    Object create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
