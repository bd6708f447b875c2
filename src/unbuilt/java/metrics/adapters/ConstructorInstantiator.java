/*
 * Creates objects by calling a stored no-argument reflective constructor and turns each reflective
 * failure into a RuntimeException that names that constructor. The constructor is held as Object
 * and cast only in construct, so the value passed to the event constructor must be a Constructor
 * for construct to work.
 */
package metrics.adapters;

import com.google.gson.internal.ObjectConstructor;

import common.Listeners;

import reflect.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorInstantiator implements Listeners.Event, ObjectConstructor {
    public final Object constructor;

    public ConstructorInstantiator(PlaybackListener.EventInfo eventInfo, Object value, long timestamp) {
        this.constructor = value;
    }

    @Override
    public Object construct() {
        Constructor<?> constructor = (Constructor<?>) this.constructor;
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            // Thrown when the constructor belongs to an abstract class; the original exception is
            // kept as the cause.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor)
                    + "' with no args", e);
        } catch (InvocationTargetException e) {
            // Wraps the cause rather than the InvocationTargetException, so the stack trace shows
            // the exception the constructor itself threw.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor)
                    + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            ReflectionUtils.Accessor accessor = ReflectionUtils.accessor;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson "
                    + "2.13.1). Certain ReflectionAccessFilter features require Java >= 9 "
                    + "to work correctly. If you are not using ReflectionAccessFilter, report this"
                    + " to the Gson maintainers.", e);
        }
    }

    @Override
    public void invoke(Object o) {
        PlaybackListener listener = (PlaybackListener) o;
    }

    public ConstructorInstantiator(Constructor constructor) {
        this.constructor = constructor;
    }
}
