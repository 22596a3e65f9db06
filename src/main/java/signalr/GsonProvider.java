/*
 * One shared Gson instance; StartCallable serializes its outgoing object with it.
 */
package signalr;

import com.google.gson.Gson;

public final class GsonProvider {

    public final static Gson gson = new Gson();

}
