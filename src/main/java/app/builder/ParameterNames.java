package app.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Explicit runtime parameter names for a constructor or method.
 */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterNames {
    // Defaults to an empty array when the annotation gives no names.
    String[] parameterNames() default {};
}
