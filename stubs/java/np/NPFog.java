// Stand-in for NP-Manager's resource-id helper (outside code, not served). The shipped tool encoded
// resource ids in the code; here the ids are plain, so d hands its id on unchanged.
package np;

public final class NPFog {
    public static int d(int id) {
        return id;
    }
}
