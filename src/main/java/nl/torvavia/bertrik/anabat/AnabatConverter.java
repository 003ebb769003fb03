/*
 * Turns a WAV recording into a ".zc" file written next to it. When RtbdMetaData loads from the
 * file, its sample rate and date-time replace the WAV rate and the file's modification time.
 * Samples pass through a high-pass filter, and crossings are counted with hysteresis. The gap
 * after every divRatio-th crossing is stored in microseconds. A 0x150-byte header is followed by
 * those gaps in a variable-length byte encoding.
 */
package nl.torvavia.bertrik.anabat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Converts a WAV recording into an Anabat zero-crossing file of type 132.
 */
public class AnabatConverter {

    private final ConverterSetting setting;

    public AnabatConverter(ConverterSetting setting) {
        this.setting = setting;
    }

    public void convert(File file) throws Exception {
        // open the WAV, an RTBD recording has its own sample rate and date-time
        IAudioStream wav = new WavAudioStream(file);
        int rate = wav.getSampleRate();
        Date dateTime = new Date(file.lastModified());
        RtbdMetaData meta = new RtbdMetaData();
        if (meta.load(file)) {
            rate = meta.getSampleRate();
            dateTime = meta.getDateTime();
        }
        IAudioStream stream = new FilteredAudioStream(wav, new HighPassFilter(setting.getCutoff(), rate));

        // count zero crossings with hysteresis, one transition every divratio crossings
        int divRatio = setting.getDivisionRatio();
        double threshold = setting.getThreshold();
        List<Integer> intervals = new ArrayList<Integer>();
        int level = 0;
        int crossings = 0;
        long last = 0;
        long frames = stream.getNumberOfFrames();
        for (long i = 0; i < frames; i++) {
            double sample = stream.getSample();
            // Samples inside the band from -threshold to threshold keep the current level, so
            // noise near zero never counts as a crossing.
            int side = (sample > threshold) ? 1 : (sample < -threshold) ? -1 : level;
            if (side != level) {
                // The first change away from level 0 only arms the detector and is not counted.
                // With divRatio 16, gaps are recorded at crossings 16, 32 and so on. The first gap
                // is measured from frame 0. For example, 48 frames at 240000 Hz gives 48 * 1000000
                // / 240000 = 200 µs.
                if ((level != 0) && (++crossings % divRatio == 0)) {
                    intervals.add((int) ((i - last) * 1000000 / rate));
                    last = i;
                }
                level = side;
            }
        }
        stream.close();

        // header
        byte[] header = new byte[0x150];
        header[0x000] = 0x1A;
        header[0x001] = 0x01;
        header[0x003] = (byte) 132;
        header[0x11A] = 0x50;
        header[0x11B] = 0x01;
        // The value is stored little-endian, low byte first, across 0x11C and 0x11D.
        header[0x11C] = (byte) 25000;
        header[0x11D] = (byte) (25000 >> 8);
        header[0x11E] = (byte) divRatio;
        header[0x11F] = 0x52;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateTime);
        // The year takes two little-endian bytes. Calendar.MONTH is zero-based, hence the +1.
        header[0x120] = (byte) cal.get(Calendar.YEAR);
        header[0x121] = (byte) (cal.get(Calendar.YEAR) >> 8);
        header[0x122] = (byte) (cal.get(Calendar.MONTH) + 1);
        header[0x123] = (byte) cal.get(Calendar.DAY_OF_MONTH);
        header[0x124] = (byte) cal.get(Calendar.HOUR_OF_DAY);
        header[0x125] = (byte) cal.get(Calendar.MINUTE);
        header[0x126] = (byte) cal.get(Calendar.SECOND);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);

        // intervals in microseconds, as a difference to the previous one where it fits a byte
        int previous = -1;
        for (int v : intervals) {
            int d = v - previous;
            // A delta from -64 to 63 fits in seven bits with the top bit clear. For example, 200
            // after 203 gives -3, written as 0x7D.
            if ((previous >= 0) && (d >= -64) && (d <= 63)) {
                out.write(d & 0x7F);
            } else if (v < 0x2000) {
                out.write(0x80 | (v >> 8));
                out.write(v);
            } else if (v < 0x200000) {
                out.write(0xA0 | (v >> 16));
                out.write(v >> 8);
                out.write(v);
            } else {
                out.write(0xC0 | (v >> 24));
                out.write(v >> 16);
                out.write(v >> 8);
                out.write(v);
            }
            previous = v;
        }

        // write it beside the input
        String name = file.getName().replaceFirst("\\.[^.]*$", "") + ".zc";
        FileOutputStream fos = new FileOutputStream(new File(file.getParentFile(), name));
        out.writeTo(fos);
        fos.close();
    }

}
