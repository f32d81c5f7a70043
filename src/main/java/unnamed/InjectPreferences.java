/*
 * Runtime-visible type annotation that PreferenceInjector finds with getAnnotation; an annotated
 * class must expose a public addPreferencesFromResource(int), or injector construction throws.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Auto create preference view from xml.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectPreferences {

    String title();

    String summary() default "";

    int priority() default 0;

    String key() default "";
}
