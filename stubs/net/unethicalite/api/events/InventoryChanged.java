// Stand-in of the game client: posted when an item is added to or removed from the inventory.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class InventoryChanged {
    ChangeType changeType;
    int itemId;

    public enum ChangeType {
        ITEM_ADDED,
        ITEM_REMOVED
    }
}
