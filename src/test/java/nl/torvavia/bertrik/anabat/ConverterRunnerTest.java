/*
 * Copies sample files into fresh temporary directories and runs ConverterRunner on each. It checks
 * the header fields and decodes the interval bytes back into microseconds. The test expects the
 * gaps after the first to be near 200 µs, with more than 50 entries. A non-audio input must leave
 * no output yet still be reported, and the names must arrive in call order.
 */
package nl.torvavia.bertrik.anabat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class ConverterRunnerTest extends TestCase {

    private final List<String> reported = new ArrayList<String>();

    private File convert(String name) throws IOException {
        File dir = Files.createTempDirectory("anabat").toFile();
        File file = new File(dir, name);
        Files.copy(new File(name).toPath(), file.toPath());
        new ConverterRunner(new ConverterSetting(16, 0.01, 15000), file, new IProgressListener<String>() {
            public void progressUpdated(String progress) {
                reported.add(progress);
            }
        }).run();
        // Mirrors the converter's naming so the test can find or miss the output.
        return new File(dir, name.replaceFirst("\\.[^.]*$", "") + ".zc");
    }

    private void assertIntervals(byte[] zc) {
        int v = 0;
        int n = 0;
        for (int i = 0x150; i < zc.length; n++) {
            int b = zc[i++] & 0xFF;
            if (b < 0x80) {
                // Shifting left then arithmetically right by 25 sign-extends the 7-bit delta, so
                // 0x7D becomes -3.
                v += (b << 25) >> 25;
            } else {
                v = b & 0x1F;
                // (b >> 5) - 3 gives the count of extra bytes: 0x80 gives 1, 0xA0 gives 2 and 0xC0
                // gives 3.
                for (int k = (b >> 5) - 3; k > 0; k--) {
                    v = (v << 8) | (zc[i++] & 0xFF);
                }
            }
            // The first interval is skipped because it is measured from frame 0 rather than from a
            // crossing.
            if (n > 0) {
                assertEquals(200, v, 5);
            }
        }
        assertTrue(n > 50);
    }

    public void testConvert() throws IOException {
        byte[] zc = Files.readAllBytes(convert("te011635.wav").toPath());
        assertEquals(132, zc[0x003] & 0xFF);
        assertEquals(16, zc[0x11E]);
        assertEquals(2011, (zc[0x120] & 0xFF) | (zc[0x121] & 0xFF) << 8);
        assertIntervals(zc);
        assertIntervals(Files.readAllBytes(convert("plain.wav").toPath()));
        assertFalse(convert("pom.xml").exists());
        assertEquals(Arrays.asList("te011635.wav", "plain.wav", "pom.xml"), reported);
    }
}
