/*
 * Maps one sample value to another, as FilteredAudioStream does per sample.
 */
package nl.torvavia.bertrik.anabat;

public interface IFilter {
    double process(double input);
}
