/*
 * An empty interface: it declares no methods for implementers to provide.
 */
package tiny.lib.misc.utils;

public interface UtilsContract {
}
