/*
 * Keeps an ordered map of string keys to string values, mirrored in a plain text file of key=value
 * lines in the Fabric config directory. The constructor loads that file, or fills in defaults and
 * writes them when the file does not exist. setSetting and setConfig write the whole map back
 * after each put, while resetConfig changes only the in-memory map and leaves saving to the
 * caller.
 */
package me.Jalrorel.stacksize;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final String CONFIG_FILE_NAME = "stacksizes.txt";
    private final Map<String, String> configMap = new LinkedHashMap<>();

    /**
     * Returns the live map rather than a copy, so callers holding it see every later change.
     */
    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public ModConfig() {
        loadConfig();
    }

    private void loadConfig() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
        if (!Files.exists(configPath)) {
            setDefaultConfig();
            saveConfig(); // Save the default config
        } else {
            try (BufferedReader reader = new BufferedReader(new FileReader(configPath.toFile()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line must split into exactly two parts to be kept; for example "a=b=c"
                    // gives three parts and "a=" gives one, so both are dropped.
                    String[] parts = line.split("=");
                    if (parts.length == 2) {
                        configMap.put(parts[0].trim(), parts[1].trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void resetConfig() {
        configMap.clear();
        setDefaultConfig();
    }


    private void setDefaultConfig() {
        // Default settings
        configMap.put("# You can put values here to adjust the stack size, eg: [minecraft:ender_pearl", "16]");
        configMap.put("minecraft:experience_bottle", "64");
        configMap.put("minecraft:ender_pearl", "16");
        configMap.put("minecraft:cobweb", "64");
        configMap.put("minecraft:golden_apple", "64");
        configMap.put("minecraft:golden_carrot", "64");
    }

    public void setConfig(Map<String, String> config) {
        configMap.clear();
        // Each entry goes through setSetting, so the file is rewritten once per entry; an empty
        // map clears memory without writing the file.
        config.forEach(this::setSetting);
    }

    public String getSetting(String key) {
        // A missing key yields an empty string, which callers treat as no setting.
        return configMap.getOrDefault(key, "");
    }

    public void setSetting(String key, String value) {
        configMap.put(key, value);
        saveConfig();
    }

    public void saveConfig() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(configPath.toFile()))) {
            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                // Writes in map insertion order, so loaded lines come back in file order, followed
                // by any keys added afterwards.
                writer.write(entry.getKey() + "=" + entry.getValue());
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
