/*
 * Callback receiving progress updates whose type the implementer chooses.
 */
package nl.torvavia.bertrik.anabat;

public interface IProgressListener<T> {
    void progressUpdated(T progress);
}
