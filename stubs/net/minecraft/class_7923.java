// Stand-in for Minecraft's Registries: a few vanilla items.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // Six items only; Minecraft registers every vanilla item.
        for (String item : "ender_pearl=16 experience_bottle=64 cobweb=64 golden_apple=64 golden_carrot=64 diamond_sword=1".split(" ")) {
            String[] parts = item.split("=");
            field_41178.entries.put(class_2960.of(parts[0]), new class_1792(Integer.parseInt(parts[1])));
        }
    }
}
