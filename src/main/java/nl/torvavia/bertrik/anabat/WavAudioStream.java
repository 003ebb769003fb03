/*
 * Reads one frame per call into a reused buffer. It decodes the frame's first two bytes as a
 * signed little-endian 16-bit sample scaled into -1..1.
 */
package nl.torvavia.bertrik.anabat;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Audio stream over a 16-bit little-endian PCM WAV file, giving the first channel of each frame.
 */
public class WavAudioStream implements IAudioStream {

    private final AudioInputStream stream;
    private final byte[] frame;

    public WavAudioStream(File file) throws IOException, UnsupportedAudioFileException {
        stream = AudioSystem.getAudioInputStream(file);
        frame = new byte[stream.getFormat().getFrameSize()];
    }

    public void close() {
        try {
            stream.close();
        } catch (IOException e) {
            // ignore
        }
    }

    public long getNumberOfFrames() {
        return stream.getFrameLength();
    }

    public double getSample() throws IOException {
        // A short read throws EOFException rather than decoding stale buffer bytes.
        if (stream.read(frame) != frame.length) {
            throw new EOFException();
        }
        // Masking the low byte prevents sign extension, and the short cast restores the sign. For
        // example, bytes 0x00, 0x80 give -32768, which becomes -1.0.
        return (short) ((frame[1] << 8) | (frame[0] & 0xFF)) / 32768.0;
    }

    public int getSampleRate() {
        return (int) stream.getFormat().getSampleRate();
    }

}
