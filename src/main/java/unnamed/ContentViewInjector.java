package unnamed;

import java.lang.reflect.Method;

final class ContentViewInjector {
    final Class targetClass;
    final ContentLayout annotation;
    final Method setContentViewMethod;

    /**
     * Resolves the public setContentView(int) only for classes annotated with ContentLayout, and
     * otherwise leaves the method null. If an annotated class lacks it, construction throws.
     */
    ContentViewInjector(Class cls) {
        Method method = null;
        this.targetClass = cls;
        this.annotation = (ContentLayout) cls.getAnnotation(ContentLayout.class);
        if (this.annotation != null) {
            try {
                method = cls.getMethod("setContentView", int.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Can't find setContentView from " + cls.getName());
            }
            method.setAccessible(true);
        }
        this.setContentViewMethod = method;
    }
}
