/*
 * Checks that IteratorReader reads an iterator of strings as one character stream and skips null
 * and empty strings. A bulk read returns at most the rest of the current string, and bounds are
 * checked. The end of input gives -1, and every read after close() throws IOException.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class IteratorReaderTest {
    @Test
    public void readsStringsAsOneStreamSkippingEmptiesAndFailsAfterClose() throws IOException {
        IteratorReader r = new IteratorReader(Arrays.asList("ab", null, "", "cde", "f").iterator());
        char[] buf = new char[4];
        assertEquals('a', r.read());
        // After 'a', only "b" is left in the first string, and a bulk read stops at the end of it,
        // returning 1 rather than 4.
        assertEquals(1, r.read(buf, 0, 4));
        // The null and the empty string are skipped, and "cde" goes into buf[1..3], so buf reads
        // "bcde".
        assertEquals(3, r.read(buf, 1, 3));
        assertEquals("bcde", new String(buf));
        // An offset of 1 plus a length of 4 runs past the 4-slot buffer.
        assertThrows(IndexOutOfBoundsException.class, () -> r.read(buf, 1, 4));
        assertEquals('f', r.read());
        assertEquals(-1, r.read());
        assertEquals(-1, r.read(buf, 0, 4));
        r.close();
        assertThrows(IOException.class, r::read);
        assertThrows(IOException.class, () -> r.read(buf, 0, 4));
    }
}
