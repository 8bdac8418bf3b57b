// Stand-in for AgentWeb's DefaultWebClient (io.github.justson:agentweb-core): holds the choice of how links to other apps open.
package com.just.agentweb;

public class DefaultWebClient {

    private DefaultWebClient() {
    }

    /** How a link to a non-web scheme is handled: opened directly, after asking, or not at all. */
    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }
}
