// Stand-in of the game client: a non-player character on a tile.
package net.runelite.api;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

/**
 * RuneLite's NPC is an interface; this stub is a value class.
 */
@Value
public class NPC {
    String name;
    WorldPoint worldLocation;
}
