/*
 * Implements UtilsContract and declares no fields or methods of its own.
 */
package tiny.lib.misc.utils;

public class UtilsImplementation implements UtilsContract {
}
