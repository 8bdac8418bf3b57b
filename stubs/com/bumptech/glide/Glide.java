// Stand-in for Glide (com.github.bumptech.glide:glide): entry point sharing a prioritised loader pool and a memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class Glide {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Decoded bitmaps by request key, sized to an eighth of the heap. */
    static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static final AtomicLong SEQUENCE = new AtomicLong();

    /** Loads run on four daemon threads; a higher priority runs first, equal ones in order. */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "glide-loader");
                t.setDaemon(true);
                return t;
            });

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private Glide() {
    }

    public static RequestManager with(Context context) {
        // Each call makes a new manager tied to no lifecycle, so loads are not paused or cleared
        // with the activity or fragment, as they are in Glide.
        return new RequestManager(context);
    }

    static void submit(Priority priority, Runnable work) {
        POOL.execute(new Job(priority, SEQUENCE.getAndIncrement(), work));
    }

    private static final class Job implements Runnable, Comparable<Job> {
        final Priority priority;
        final long order;
        final Runnable work;

        Job(Priority priority, long order, Runnable work) {
            this.priority = priority;
            this.order = order;
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = Integer.compare(priority.ordinal(), other.priority.ordinal());
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
