// Stand-in of the game client: posted when the player gains XP in a skill.
package net.runelite.client.events;

import lombok.Value;

import net.runelite.api.Skill;

@Value
public class XpDropEvent {
    Skill skill;
}
