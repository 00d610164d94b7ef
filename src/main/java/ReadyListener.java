/**
 * Interface for a class that can take action after ready confirmation
 */
public interface ReadyListener {
    /** Registered we are both ready */
    void ready();
    /** Uh-oh something was wrong */
    void recieveError();
}
