// Part of the stand-in for the app's backend (see StubServer.java): brands, search, product detail, stores and wishes.
package stubserver;

import java.util.Map;

final class ProductApi {
    private ProductApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            default: return null;
        }
    }
}
