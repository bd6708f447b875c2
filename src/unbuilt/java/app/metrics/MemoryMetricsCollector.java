package app.metrics;

import perfutil.MemoryUtils;
import perfutil.TimeSample;
import model.MemorySample;

import perf.logging.PerfLogger;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * {@link MemoryMetricsCollector} collects {@link MemorySample} readings of the memory used by the
 * application at a fixed rate.
 */
public final class MemoryMetricsCollector {
  public static final PerfLogger logger = PerfLogger.getInstance();

  // Collection executor and task.
  public final ScheduledExecutorService executor;
  @Nullable public ScheduledFuture collectionTask = null;
  /**
   * Stays -1 until startCollecting records the rate in use.
   */
  public long intervalMs = -1;

  // Application runtime used for collecting memory usage.
  public final Runtime runtime;

  // Stores collected memory samples.
  public final ConcurrentLinkedQueue<MemorySample> pendingSamples;

  @SuppressLint("ThreadPoolCreation")
  public MemoryMetricsCollector() {
    this.executor = Executors.newSingleThreadScheduledExecutor();
    this.runtime = Runtime.getRuntime();
    this.pendingSamples = new ConcurrentLinkedQueue<>();
  }

  /**
   * intervalMs must be positive, since scheduleAtFixedRate throws IllegalArgumentException
   * otherwise, and only rejection is caught here.
   */
  public synchronized void startCollecting(long intervalMs, TimeSample earliestSampleTimestamp) {
    this.intervalMs = intervalMs;

    if (collectionTask != null) {
      collectionTask.cancel(false);
    }

    try {
      // The first sample is taken at once (delay 0), then every intervalMs milliseconds.
      collectionTask =
          executor.scheduleAtFixedRate(
              new Runnable() {
                @Override
                public void run() {
                  MemorySample memorySample = createSample(earliestSampleTimestamp);
                  // A null sample, from a null reference time, is dropped instead of queued.
                  if (memorySample != null) {
                    pendingSamples.add(memorySample);
                  }
                }
              },
              0,
              intervalMs,
              TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException exception) {
      // Rejection, as after the executor is shut down, is logged and leaves collectionTask
      // unchanged.
      logger.warn("Unable to start collecting Memory Metrics: " + exception.getMessage());
    }
  }

  /**
   * Creates a sample of memory used by the application.
   *
   * @param earliestSampleTimestamp the reference time from which the sample's timestamp is computed.
   * @return the captured {@link MemorySample}, or {@code null} if no reference time is given.
   */
  @Nullable
  public final MemorySample createSample(TimeSample earliestSampleTimestamp) {
    if (earliestSampleTimestamp == null) {
      return null;
    }
    long time = earliestSampleTimestamp.time;
    // Sample time is the reference time plus the duration measured from it.
    long currentTime = earliestSampleTimestamp.getDuration() + time;
    MemorySample.Builder memorySample = MemorySample.newBuilder();
    memorySample.setTimestamp(currentTime);

    // Used heap is total minus free, in bytes until toKilobytes converts it.
    long allocatedMemoryByAppInBytes =
        runtime.totalMemory() - runtime.freeMemory();
    memorySample.setUsedMemory(MemoryUtils.toKilobytes(allocatedMemoryByAppInBytes));

    return memorySample.build();
  }
}
