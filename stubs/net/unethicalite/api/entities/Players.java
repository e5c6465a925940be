// Stand-in of the game client: the local player, given as the tile it stands on.
package net.unethicalite.api.entities;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandIn;

public class Players {
    /**
     * Gives the player's tile, where the real client API returns a Player.
     */
    public static WorldPoint getLocal() {
        return StandIn.player;
    }
}
