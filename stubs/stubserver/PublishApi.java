// Part of the stand-in for the app's backend (see StubServer.java): stickers, labels, tags and publishing a post.
package stubserver;

import java.util.Map;

final class PublishApi {
    private PublishApi() {
    }

    /** The answer for a path of this area (lower case), or null if it has none. */
    static Object route(StubServer s, String path, Map<String, String> p) {
        switch (path) {
            default: return null;
        }
    }
}
