package nl.torvavia.bertrik.anabat;

import java.io.IOException;

/**
 * Pull-based sample source where each getSample call advances the stream, so a wrapper calling it
 * twice would skip a sample.
 */
public interface IAudioStream {

    /**
     * Reads the next sample from this audio stream and returns it.
     *
     * @return the sample
     * @throws IOException if something goes wrong
     */
    double getSample() throws IOException;

    /**
     * Returns the sample rate of this stream.
     *
     * @return a samplerate, in Hz (samples/sec)
     */
    int getSampleRate();

    /**
     * Returns the number of frames in this stream.
     *
     * @return the number of frames
     */
    long getNumberOfFrames();

    /**
     * Closes this audio stream.
     */
    void close();
}
