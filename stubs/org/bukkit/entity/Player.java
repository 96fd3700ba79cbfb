// Stand-in for Bukkit's Player.
package org.bukkit.entity;

public class Player {
    public int ticksLived;

    public int getTicksLived() {
        return ticksLived;
    }
}
