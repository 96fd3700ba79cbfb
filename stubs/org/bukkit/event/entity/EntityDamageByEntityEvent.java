// Stand-in for Bukkit's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent {
    public Object damager;
    public boolean cancelled;

    /**
     * Bukkit's version returns an Entity.
     */
    public Object getDamager() {
        return damager;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
