// Stand-in of the game client: an object can be used from a few tiles away.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;
import net.unethicalite.api.StandIn;

public class Reachable {
    private static final int REACH = 5;

    public static boolean isInteractable(TileObject object) {
        return object.getWorldLocation().distanceTo(StandIn.player) <= REACH;
    }
}
