package org.beltavex.soap.server.transport.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads of the standalone web server: each one accepts a connection, hands the listening
 * over to another and serves its request.
 */
public class ThreadPool {

    /**
     * A cached pool starts a new thread whenever none is idle, with no upper limit, and reuses
     * idle threads.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public ThreadPool() {
    }

    public void run(Runnable task) {
        executor.execute(task);
    }
}
