/**
 * Interface for a class that wants information about when a connection is made
 */
public interface HostListener {
    /** Waiting for a conection, got one */
    void haveConect();
    /** Waiting fro a connection, bad news */
    void noConect();
}
