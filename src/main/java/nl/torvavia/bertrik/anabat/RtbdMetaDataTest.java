package nl.torvavia.bertrik.anabat;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

public class RtbdMetaDataTest extends TestCase {

    public void testFile() throws IOException {
        RtbdMetaData meta = new RtbdMetaData();
        File file = new File("te011635.wav");
        meta.load(file);
    }
}
