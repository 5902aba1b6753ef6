/*
 * Holds the settings map as received, with string keys and values.
 * AppOptions.setOptionsFromSettings reads them by key, for example FTP_PORT or FTP_HOST.
 */
package nielsen.client.model;

import java.util.Map;

public class Settings {

    private Map<String, String> settings;

    public Map<String, String> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }
}
