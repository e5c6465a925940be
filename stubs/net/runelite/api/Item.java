// Stand-in of the game client: an item, one of a kind per slot.
package net.runelite.api;

import lombok.Value;

import net.unethicalite.api.StandIn;

@Value
public class Item {
    /**
     * This stub's item has a name and no quantity, unlike RuneLite's Item.
     */
    int id;
    String name;

    public void interact(String action) {
        StandIn.record("interact item " + id + " '" + action + "'");
    }

    public void useOn(Item target) {
        StandIn.record("use item " + id + " on item " + target.getId());
    }

    public void useOn(NPC target) {
        StandIn.record("use item " + id + " on npc " + target.getName());
    }
}
