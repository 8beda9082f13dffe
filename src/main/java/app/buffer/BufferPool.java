/*
 * Recycles byte arrays of one fixed size through a single shared instance: obtain reuses a pooled
 * array or allocates one, and recycle takes arrays back up to a cap. Both lock the queue.
 */
package app.buffer;

import java.util.ArrayDeque;
import java.util.Queue;

public final class BufferPool {

    private static final int BUFFER_SIZE = 65536;
    private static final int MAX_BUFFER_COUNT = 32;
    private static final BufferPool instance = new BufferPool();

    private final Queue<byte[]> buffers = new ArrayDeque<>(0);

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return instance;
    }

    public void recycle(byte[] buffer) {
        // Arrays of any other length are dropped; pooled arrays keep their old contents, since
        // nothing clears them.
        if (buffer.length == BUFFER_SIZE) {
            synchronized (buffers) {
                if (buffers.size() < MAX_BUFFER_COUNT) {
                    buffers.offer(buffer);
                }
            }
        }
    }

    public byte[] obtain() {
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        if (buffer == null) {
            buffer = new byte[BUFFER_SIZE];
        }
        return buffer;
    }

}
