package app.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures a builder class: the name of its build method and the prefix of its setters.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {
    /**
     * Name of the method that produces the built object; "build" when not set.
     */
    String buildMethod() default "build";

    /**
     * Prefix that setter names start with; "with" when not set.
     */
    String withPrefix() default "with";
}
