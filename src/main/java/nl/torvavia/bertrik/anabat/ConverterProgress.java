/*
 * Immutable pair of an integer progress value and its accompanying text, both fixed at
 * construction.
 */
package nl.torvavia.bertrik.anabat;

public class ConverterProgress {
    private final int progress;
    private final String string;

    public ConverterProgress(int progress, String string) {
        this.progress = progress;
        this.string = string;
    }
    
    public int getProgress() {
        return progress;
    }
    
    public String getString() {
        return string;
    }
}
