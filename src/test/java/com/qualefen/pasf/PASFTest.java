/*
 * Each test loads the plugin from a fresh temporary folder, enables it and sends one pasf command,
 * with every reply appended to one buffer with no separator between replies. The Paper setting is
 * a static field shared by both tests, so each test leaves it set back to true.
 */
package com.qualefen.pasf;

import static org.junit.Assert.*;

import io.papermc.paper.configuration.GlobalConfiguration;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PASFTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final StringBuilder messages = new StringBuilder();

    private JavaPlugin enableAndToggle() throws Exception {
        JavaPlugin plugin = JavaPlugin.load(folder.getRoot());
        plugin.onEnable();
        // The method reference acts as the sender, since the stub CommandSender has only one
        // method.
        plugin.onCommand(messages::append, new Command("pasf"), "pasf", new String[0]);
        return plugin;
    }

    @Test
    public void toggleIsSavedAndPaperSettingRestored() throws Exception {
        enableAndToggle().onDisable();
        // A new instance over the same folder reads the saved config, so this toggle flips the
        // state back and gives the second reply.
        JavaPlugin restarted = enableAndToggle();
        assertEquals("§6[PASF] §fVanilla attribute swap: §cOFF§6[PASF] §fVanilla attribute swap: §aON", messages.toString());
        assertFalse(GlobalConfiguration.unsupportedSettings.updateEquipmentOnPlayerActions);
        restarted.onDisable();
        assertTrue(GlobalConfiguration.unsupportedSettings.updateEquipmentOnPlayerActions);
    }

    @Test
    public void fallbackCancelsHitInTheTickOfAnItemChange() throws Exception {
        GlobalConfiguration.UnsupportedSettings section = GlobalConfiguration.unsupportedSettings;
        // Nulled so that enabling finds no Paper setting, then put back before any other test
        // runs.
        GlobalConfiguration.unsupportedSettings = null;
        JavaPlugin plugin = enableAndToggle();
        GlobalConfiguration.unsupportedSettings = section;
        SwapListener listener = (SwapListener) plugin.listeners.get(0);
        // A new player has zero ticks lived, so the item change and the hit both fall in tick
        // zero.
        Player player = new Player();
        listener.onItemHeld(new PlayerItemHeldEvent(player));
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent();
        hit.damager = player;
        listener.onDamage(hit);
        assertTrue(hit.cancelled);
    }
}
