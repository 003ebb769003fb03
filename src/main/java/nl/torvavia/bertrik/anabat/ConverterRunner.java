/*
 * Converts one file when run, with a converter built from the given setting, then reports the
 * file's name to the listener.
 */
package nl.torvavia.bertrik.anabat;

import java.io.File;

public class ConverterRunner implements Runnable {

    private final File file;
    private final IProgressListener<String> listener;
    private final AnabatConverter converter;

    public ConverterRunner(ConverterSetting setting, File file, IProgressListener<String> listener) {
        this.file = file;
        this.listener = listener;
        converter = new AnabatConverter(setting);
    }

    public void run() {
        
        try {
            converter.convert(file);
        } catch (Exception ex) {
            // ignore
        } finally {
            // The listener is told even when conversion throws, so it gets one update per file.
            listener.progressUpdated(file.getName());
        }
    }
}
