// Stand-in of the game client: an object on a tile, with the actions it offers.
package net.runelite.api;

import java.util.List;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandIn;

@Value
public class TileObject {
    int id;
    String name;
    List<String> actions;
    WorldPoint worldLocation;

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    /**
     * Only records the action here; nothing reaches the game.
     */
    public void interact(String action) {
        StandIn.record("interact object " + id + " '" + action + "'");
    }
}
