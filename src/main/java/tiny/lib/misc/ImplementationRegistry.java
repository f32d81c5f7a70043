package tiny.lib.misc;

import java.util.HashMap;

/**
 * Binds contracts to the classes that implement them.
 */
public final class ImplementationRegistry {
    private static final HashMap<Class<?>, Class<?>> bindings = new HashMap<Class<?>, Class<?>>();

    public static <T> void register(Class<T> contract, Class<? extends T> implementation) {
        bindings.put(contract, implementation);
    }

    /**
     * A new instance of the class bound to contract, or null when none is bound.
     */
    public static <T> T newInstance(Class<T> contract) {
        Class<?> implementation = bindings.get(contract);
        if (implementation == null) {
            return null;
        }
        try {
            return contract.cast(implementation.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't create " + implementation.getName(), e);
        }
    }
}
