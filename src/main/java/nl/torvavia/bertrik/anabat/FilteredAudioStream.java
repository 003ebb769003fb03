/*
 * Wraps another audio stream and passes each sample through a filter. Sample rate, frame count and
 * closing go straight to the wrapped stream.
 */
package nl.torvavia.bertrik.anabat;

import java.io.IOException;

public class FilteredAudioStream implements IAudioStream {

    private final IAudioStream stream;
    private final IFilter filter;

    public FilteredAudioStream(IAudioStream stream, IFilter filter) {
        this.stream = stream;
        this.filter = filter;
    }
    
    public void close() {
        stream.close();
    }

    public long getNumberOfFrames() {
        return stream.getNumberOfFrames();
    }

    /**
     * Each call reads one sample, so the filter receives samples in stream order.
     */
    public double getSample() throws IOException {
        return filter.process(stream.getSample());
    }

    public int getSampleRate() {
        return stream.getSampleRate();
    }

}
