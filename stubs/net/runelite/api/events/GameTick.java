// Stand-in of the game client: posted once a game tick.
package net.runelite.api.events;

public class GameTick {
}
