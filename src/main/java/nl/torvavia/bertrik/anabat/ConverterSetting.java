/*
 * Immutable converter parameters: crossings per recorded interval, the hysteresis threshold on
 * samples scaled to -1..1, and the filter cutoff in hertz, taken in that order.
 */
package nl.torvavia.bertrik.anabat;

public class ConverterSetting {
    private final int divisionRatio;
    private final double threshold;
    private final double cutoff;

    public ConverterSetting(int divisionRatio, double threshold, double cutoff) {
        this.divisionRatio = divisionRatio;
        this.threshold = threshold;
        this.cutoff = cutoff;
    }

    public int getDivisionRatio() {
        return divisionRatio;
    }

    public double getThreshold() {
        return threshold;
    }

    public double getCutoff() {
        return cutoff;
    }
}
