/*
 * Derives a smoothing factor from the cutoff and sample rate. It keeps the previous input and
 * output, so each instance must see one stream's samples in order.
 */
package nl.torvavia.bertrik.anabat;

/**
 * First-order high-pass filter.
 */
public class HighPassFilter implements IFilter {

    private final double alpha;
    private double lastInput;
    private double lastOutput;

    public HighPassFilter(double cutoff, int sampleRate) {
        double rc = 1.0 / (2 * Math.PI * cutoff);
        alpha = rc / (rc + 1.0 / sampleRate);
    }

    public double process(double input) {
        lastOutput = alpha * (lastOutput + input - lastInput);
        lastInput = input;
        return lastOutput;
    }
}
