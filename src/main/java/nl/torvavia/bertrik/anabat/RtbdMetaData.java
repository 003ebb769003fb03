/*
 * Reads a WAV file's first 512 bytes and checks whether the NUL-terminated device code at offset
 * 0x24 begins with "RTBD". If so, it parses the date, time and sample rate from fixed 16-byte text
 * fields. load fills the fields and reports success. The getters return whatever the latest load
 * stored, so they hold a complete result only after load returned true.
 */
package nl.torvavia.bertrik.anabat;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RtbdMetaData {

    private String deviceCode;
    private Date dateTime;
    private int sampleRate;
    
    public boolean load(File file) throws IOException {
        // read first 512 bytes
        byte[] data = new byte[512];
        FileInputStream fis = new FileInputStream(file);
        fis.read(data);
        fis.close();
        
        // see if it is an RTBD file
        deviceCode = getString(data, 0x24, 12);
        if (!deviceCode.startsWith("RTBD")) {
            return false;
        }
        
        // parse date & time and sample rate
        Date date;
        Date time;
        try {
            date = parseDate(getString(data, 0x30, 0x10));
            time = parseTime(getString(data, 0x40, 0x10));
            // The rate field must match in full; for example, "rate=441000" gives 441000. Any
            // parse failure makes load return false.
            sampleRate = parseRate(getString(data, 0x50, 0x10));
        } catch (ParseException e) {
            return false;
        }
        
        // compose date-time object
        Calendar cal = Calendar.getInstance();
        // Date supplies the year, month and day, and time supplies the hours, minutes and seconds.
        // getYear counts from 1900, hence the offset. Milliseconds keep the current instant's
        // value because the calendar is not cleared.
        cal.set(date.getYear() + 1900, date.getMonth(), date.getDate(), time.getHours(), 
                time.getMinutes(), time.getSeconds());
        dateTime = cal.getTime();
        
        return true;
    }
    
    public Date getDateTime() {
        return dateTime;
    }
    
    public int getSampleRate() {
        return sampleRate;
    }
    
    /**
     * Turns each byte into a char, stopping at a zero byte, the end of the data, or after maxlen
     * characters.
     */
    private String getString(byte[] data, int offset, int maxlen) throws IOException {
        InputStream stream = new ByteArrayInputStream(data);
        stream.skip(offset);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxlen; i++) {
            int c = stream.read();
            if (c == 0 || c == -1) {
                break;
            }
            sb.append((char)c);
        }
        return sb.toString();
    }
    
    private Date parseDate(String s) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("'date='yyyy-MM-dd");
        return dateFormat.parse(s);
    }

    private Date parseTime(String s) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("'time='HH:mm:ss");
        return dateFormat.parse(s);
    }

    private int parseRate(String s) throws ParseException {
        Pattern p = Pattern.compile("rate=(\\d+)");
        Matcher m = p.matcher(s);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        throw new ParseException(s, -1);
    }
    
}
