// Stand-in of the game client: finds NPCs around the player.
package net.unethicalite.api.entities;

import net.runelite.api.NPC;
import net.unethicalite.api.StandIn;

public class NPCs {
    public static NPC getNearest(String name) {
        return StandIn.nearest(StandIn.npcs, NPC::getWorldLocation, npc -> npc.getName().equals(name));
    }
}
