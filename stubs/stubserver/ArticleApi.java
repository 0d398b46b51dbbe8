// Part of the stand-in for the app's backend (see StubServer.java): the home tab's articles, article pages, contributions and web pages.
package stubserver;

import java.util.Map;

final class ArticleApi {
    private ArticleApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            default: return null;
        }
    }
}
