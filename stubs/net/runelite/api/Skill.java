// Stand-in of the game client: the skills the plugin's events name.
package net.runelite.api;

/**
 * Only two skills here; RuneLite's Skill lists every skill.
 */
public enum Skill {
    FARMING,
    THIEVING
}
