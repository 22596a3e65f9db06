/*
 * Callback that takes one value of type T1 and returns nothing.
 */
package signalr;

public interface SingleArgAction<T1> {
    void invoke(T1 p1);
}
