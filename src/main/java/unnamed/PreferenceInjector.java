/*
 * For each class, resolves the public addPreferencesFromResource(int) when the class carries
 * InjectPreferences, and leaves the method null otherwise. getMethod also searches inherited
 * public methods, so a method declared on a superclass satisfies the lookup. An annotated class
 * without the method makes construction throw RuntimeException.
 */
package unnamed;

import java.lang.reflect.Method;

final class PreferenceInjector {
    final Class       targetClass;
    final Method      addPreferencesMethod;
    final InjectPreferences annotation;

    PreferenceInjector(final Class targetClass) {
        Method           method     = null;

        this.targetClass = targetClass;
        this.annotation = (InjectPreferences) targetClass.getAnnotation(InjectPreferences.class);
        if (this.annotation != null) {
            try {
                method = targetClass.getMethod("addPreferencesFromResource", int.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Can't find addPreferencesFromResource form " + targetClass.getName());
            }
            method.setAccessible(true);
        }
        this.addPreferencesMethod = method;
    }
}
