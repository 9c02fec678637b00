// Replacement for AndroidPicker (not served): the number picker's listener.
package e.d.a.b.g;

/**
 * Stand-in for AndroidPicker's number-picked listener (not served).
 */
public interface f_2 {
    /** index: position in the range; item: the picked number. */
    void a(int index, Number item);
}
