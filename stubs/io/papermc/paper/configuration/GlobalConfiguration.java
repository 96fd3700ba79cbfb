// Stand-in for Paper's GlobalConfiguration.
package io.papermc.paper.configuration;

public class GlobalConfiguration {
    public static UnsupportedSettings unsupportedSettings = new UnsupportedSettings();

    public static GlobalConfiguration get() {
        // Paper returns one shared instance instead.
        return new GlobalConfiguration();
    }

    public static class UnsupportedSettings {
        public boolean updateEquipmentOnPlayerActions = true;
    }
}
