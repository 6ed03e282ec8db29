// Stand-in for the app's SOAP server (the real one can't be had): the contract of one area of methods.
package norekingdom.server;

import java.util.Map;

/**
 * One area of the stand-in server's methods, listed in {@link StubServer}'s areas().
 */
public interface Methods {

    /** Adds this area's methods, e.g. {@code to.on("login", this::login)}. A name taken twice stops the start. */
    void register(Registry to);

    /** Handles one method. p = the decrypted parameters (plus "_path" and "_ns" of the request); answer through r. */
    interface Handler {
        void handle(Map<String, String> p, Reply r) throws Exception;
    }

    /** Where areas register their method names (trimmed, case-sensitive, as the client sends them). */
    interface Registry {
        void on(String method, Handler handler);
    }
}
