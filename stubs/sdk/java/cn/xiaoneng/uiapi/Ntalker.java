package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng (Ntalker) customer-service chat SDK's entry point (not served by any
 * registry; the real one keeps a chat session with Xiaoneng's servers). No chat service is
 * reachable here, so no user is ever signed in to chat and logout() has nothing to end.
 */
public class Ntalker {

    private static final Ntalker instance = new Ntalker();

    private Ntalker() {
    }

    public static Ntalker getBaseInstance() {
        return instance;
    }

    /**
     * Ends the chat user's session. There is none here, so it always succeeds (0).
     */
    public int logout() {
        return 0;
    }
}
