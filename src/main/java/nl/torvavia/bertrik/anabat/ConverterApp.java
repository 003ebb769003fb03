/*
 * Converts each file named on the command line in parallel. It uses a pool with one thread per
 * available processor, and all jobs share one setting and one listener. The listener prints the
 * share of files reported so far.
 */
package nl.torvavia.bertrik.anabat;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ConverterApp {

    public static void main(final String[] args) throws InterruptedException {
        if (args.length == 0) {
            System.out.println("usage: ConverterApp <file.wav> ...");
            return;
        }
        ConverterSetting setting = new ConverterSetting(16, 0.01, 15000);
        IProgressListener<String> listener = new IProgressListener<String>() {
            private int done;

            // This is synchronized because runners report from pool threads. For example, with
            // four files, the first report prints 25%.
            public synchronized void progressUpdated(String name) {
                done++;
                ConverterProgress progress = new ConverterProgress(100 * done / args.length, name);
                System.out.println(progress.getProgress() + "% " + progress.getString());
            }
        };
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (String arg : args) {
            executor.execute(new ConverterRunner(setting, new File(arg), listener));
        }
        // shutdown lets queued jobs finish, and awaitTermination blocks until every one has ended.
        executor.shutdown();
        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
    }
}
