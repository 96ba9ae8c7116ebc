package oblavik.ken.com.basejarlibrary;

/**
 * Every implementor must define both hooks; neither takes arguments nor returns anything.
 */
public interface Callback {
    void onStart();
    void onStop();

    /** The session is over (locked or closed): the same as onStop. */
    default void onCallback() {
        onStop();
    }
}
