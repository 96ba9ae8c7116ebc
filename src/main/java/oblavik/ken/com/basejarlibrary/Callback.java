package oblavik.ken.com.basejarlibrary;

/**
 * Every implementor must define both hooks; neither takes arguments nor returns anything.
 */
public interface Callback {
    void onStart();
    void onStop();
}
