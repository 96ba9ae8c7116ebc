// Part of the API stand-in (see ApiServer): path -> handler. Every API base of the app points at
// the one server, so a path that two bases use with two meanings is told apart by a condition on
// what the request carries (add(path, when, handler)).
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Routes {
    public interface Handler {
        JsonElement handle(Req req, Store store);
    }

    private static final class Route {
        final Predicate<Req> when;
        final Handler handler;

        Route(Predicate<Req> when, Handler handler) {
            this.when = when;
            this.handler = handler;
        }
    }

    private final Map<String, List<Route>> byPath = new HashMap<>();

    /** path as the app sends it, with its leading slash: "/user/newuserV2/LoginUser", "/get_home". */
    public void add(String path, Handler handler) {
        add(path, r -> true, handler);
    }

    public void add(String path, Predicate<Req> when, Handler handler) {
        byPath.computeIfAbsent(path, p -> new ArrayList<>()).add(new Route(when, handler));
    }

    Handler find(Req req) {
        List<Route> list = byPath.get(req.path);
        if (list != null) {
            for (Route r : list) {
                if (r.when.test(req)) {
                    return r.handler;
                }
            }
        }
        return null;
    }
}
