// The backend stand-in's place search, standing in for AMap's POI servers (the AMap search stand-in asks it): places whose name,
// address, city or district holds the keyword (all for an empty one), a page at a time.
package stubserver;

import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import java.util.stream.Collectors;

final class PlaceApi {
    private PlaceApi() {
    }

    static void register(Backend backend) {
        backend.on("api/common/places", call -> {
            String keyword = call.param("keyword", "");
            return ok(call.page(backend.records("places").stream().filter(place -> (text(place, "title") + text(place, "address")
                + text(place, "cityName") + text(place, "adName")).contains(keyword)).collect(Collectors.toList()), "page", "size"));
        });
    }
}
