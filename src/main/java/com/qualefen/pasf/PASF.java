/*
 * Lets a command toggle a boolean setting in Paper's global configuration while the server runs,
 * using reflection, and saves the toggle under "enabled" in the plugin config. On enable it reads
 * the saved state, finds the Paper field once, and applies the state. Later writes reuse the field
 * and holder object found then. On disable the value read at startup is written back. If no field
 * is found, only the flag and config change.
 */
package com.qualefen.pasf;

import java.lang.reflect.Field;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PASF extends JavaPlugin {

    private boolean toggled;
    private Field equipmentUpdateField;
    private Object equipmentUpdateHolder;
    /**
     * Only written back when configFound is true, so this default never reaches Paper.
     */
    private boolean originalConfigValue = true;
    private boolean configFound = false;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        toggled = getConfig().getBoolean("enabled", true);

        // Must run before applyState, which writes only once configFound is set here.
        configFound = findPaperConfig();

        if (toggled) applyState();

        getServer().getPluginManager().registerEvents(new SwapListener(this), this);

        getLogger().info("PASF " + (configFound ? "(Paper config found)" : "(fallback mode)")
                + " - Vanilla swap: " + (toggled ? "ON" : "OFF"));
    }

    @Override
    public void onDisable() {
        if (configFound) {
            setPaperEquipmentUpdate(originalConfigValue);
            getLogger().info("Restored Paper equipment update to: " + originalConfigValue);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("pasf")) return false;

        // Flips and saves even in fallback mode; applyState then writes nothing.
        toggled = !toggled;
        applyState();
        getConfig().set("enabled", toggled);
        saveConfig();
        sender.sendMessage("§6[PASF] §fVanilla attribute swap: " + (toggled ? "§aON" : "§cOFF"));
        return true;
    }

    public boolean isToggled() {
        return toggled;
    }

    public boolean isConfigFound() {
        return configFound;
    }

    // Vanilla swap on means Paper's equipment update is turned off.
    private void applyState() {
        if (configFound) {
            // Example: toggled true writes false to Paper's field; toggled false writes true.
            setPaperEquipmentUpdate(!toggled);
        }
    }

    // Searches Paper's global configuration sections by reflection for a boolean field whose name contains "equipment".
    private boolean findPaperConfig() {
        try {
            Class<?> globalConfigClass = Class.forName("io.papermc.paper.configuration.GlobalConfiguration");
            Object config = globalConfigClass.getMethod("get").invoke(null);

            // Every declared field is read as a possible section; nulls are skipped. The first
            // boolean field named with "equipment" in any section is used, so declared-field order
            // decides which one wins when several match.
            for (Field section : globalConfigClass.getDeclaredFields()) {
                section.setAccessible(true);
                Object sectionObj = section.get(config);
                if (sectionObj == null) continue;

                for (Field field : sectionObj.getClass().getDeclaredFields()) {
                    String name = field.getName().toLowerCase();
                    if (name.contains("equipment") && field.getType() == boolean.class) {
                        field.setAccessible(true);
                        equipmentUpdateField = field;
                        equipmentUpdateHolder = sectionObj;
                        // Read before any write, so onDisable restores the server's own value.
                        originalConfigValue = field.getBoolean(sectionObj);
                        getLogger().info("Found: " + section.getName() + "." + field.getName() + " = " + originalConfigValue);
                        return true;
                    }
                }
            }

            getLogger().warning("Paper GlobalConfiguration found but equipment field missing");
        } catch (ClassNotFoundException e) {
            getLogger().warning("Not running on Paper — GlobalConfiguration not found");
        } catch (Exception e) {
            getLogger().warning("Error reading Paper config: " + e.getMessage());
        }
        return false;
    }

    private void setPaperEquipmentUpdate(boolean value) {
        try {
            // Field and holder are set only when configFound is true, and both callers check that
            // first.
            equipmentUpdateField.setBoolean(equipmentUpdateHolder, value);
        } catch (Exception e) {
            getLogger().warning("Failed to set equipment update: " + e.getMessage());
        }
    }
}
