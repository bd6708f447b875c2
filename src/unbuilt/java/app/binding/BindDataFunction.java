/*
 * Casts its argument to String and returns what the static a_2.c call gives for it.
 */
package app.binding;

import java.util.function.Function;

public final class BindDataFunction implements Function {
    @Override
    public final Object apply(Object o) {
        return com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c((String) o);
    }
}
