package com.qualefen.pasf;

import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;

public class SwapListener implements Listener {

    private final PASF plugin;
    private final WeakHashMap<Player, Integer> lastSwapTick = new WeakHashMap<>();

    public SwapListener(PASF plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        lastSwapTick.put(event.getPlayer(), event.getPlayer().getTicksLived());
    }

    // With no Paper setting to turn off, a hit in the tick of a held item change is cancelled instead.
    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!plugin.isToggled() && !plugin.isConfigFound() && event.getDamager() instanceof Player player
                && lastSwapTick.getOrDefault(player, -1) == player.getTicksLived()) {
            event.setCancelled(true);
        }
    }
}
