/*
 * Loads an RTBD recording from the working directory and checks its parsed sample rate and
 * timestamp. It then expects a plain WAV to be rejected.
 */
package nl.torvavia.bertrik.anabat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import junit.framework.TestCase;

public class RtbdMetaDataTest extends TestCase {

    public void testFile() throws IOException {
        RtbdMetaData meta = new RtbdMetaData();
        File file = new File("te011635.wav");
        assertTrue(meta.load(file));
        assertEquals(441000, meta.getSampleRate());
        assertEquals("2011-07-01 16:35:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(meta.getDateTime()));
        assertFalse(meta.load(new File("plain.wav")));
    }
}
