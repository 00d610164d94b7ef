/**
 * Interface for a class that can take actions once receiving msgs from net
 */
public interface GameListener {
    /** Receive another player's turn */
    void recieveTurn(int tx, int ty);
    /** Receive a chat message */
    void recieveChat(String msg);
    /** Receive an error / other message */
    void recieveOther(int o);
    /** Experienced something bad... */
    void recieveError();
}
