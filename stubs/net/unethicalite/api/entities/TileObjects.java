// Stand-in of the game client: finds objects around the player.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandIn;

public class TileObjects {
    public static TileObject getNearest(int id) {
        return getNearest(object -> object.getId() == id);
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return StandIn.nearest(StandIn.objects, TileObject::getWorldLocation, filter);
    }

    public static List<TileObject> getAt(WorldPoint tile, int... ids) {
        return StandIn.objects.stream()
                .filter(object -> object.getWorldLocation().equals(tile) && IntStream.of(ids).anyMatch(id -> id == object.getId()))
                .toList();
    }
}
