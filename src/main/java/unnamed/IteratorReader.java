/*
 * Streams the strings an iterator yields as one continuous character sequence with no separators.
 * The reader keeps the current string and an offset into it, and advance pulls the next element
 * when that string runs out. close drops the iterator, after which read and ready throw
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

public final class IteratorReader extends Reader {

    private Iterator iterator;
    
    private String current;
    private int    length;
    private int    offset;
    
    public IteratorReader(Iterator i) {
        this.iterator = i;
    }
    
    @Override
    public final void close() {
        this.iterator = null;
    }
    
    private void ensureOpen() throws IOException {
        if (this.iterator == null) {
            throw new IOException("IteratorReader is closed");
        }
    }
    
    /**
     * Resets the offset and loads the next element, which must be a String. A null element gets
     * length 0, so the read loops skip it and advance again. Returns false at the end and leaves
     * current null.
     */
    private boolean advance() {
        if (this.iterator != null) {
        	this.offset = 0;
        	if (this.iterator.hasNext()) {
        		this.current = (String) this.iterator.next();
        		this.length = (this.current != null) ? this.current.length() : 0;
        		return true;
        	}
        	this.current = null;
        	this.length = 0;
        }
        return false;
    }
    
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
		synchronized (lock) {
			ensureOpen();
			do {
				if (this.offset < this.length) {
					return this.current.charAt(this.offset++);
				}
			} while (advance());

			return -1;
		}
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        synchronized (lock) {
            ensureOpen();
            int l = cbuf.length;
            // (off | len) is negative when either value is, since OR keeps the sign bit; l - off <
            // len avoids the overflow that off + len could hit.
            if ((off | len) < 0 || off > l || l - off < len) {
                throw new IndexOutOfBoundsException(String.format("Array out of bound: %d, %d, %d", l, off, len));
            }
            if (len == 0) {
                return 0;
            }
            do {
                if (this.offset < this.length) {
                	// Copies only from the current string. With 5 chars left and len 8, end is
                	// offset + 5 and 5 is returned, so one call never spans two elements.
                	int end  = ((this.offset + len) > this.length) ? this.length : (this.offset + len);
                	this.current.getChars(this.offset, end, cbuf, off);
                	len = end - this.offset;
                	this.offset = end;
                	return len;
                }                
            } while (advance());
            
            return -1;
        }
    }

    @Override
    public boolean ready() throws IOException {
        // Reports true whenever open, even after the last element.
        synchronized (lock) {
            ensureOpen();
            return true;
        }
    }
}
