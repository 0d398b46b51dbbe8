// Part of the stand-in for the app's backend (see StubServer.java): accounts, the Mine tab and settings.
package stubserver;

import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            default: return null;
        }
    }
}
