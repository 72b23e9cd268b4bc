// Stand-in for Minecraft's item argument type.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 implements ArgumentType<class_2287.class_2290> {
    // Minecraft's parsed item argument
    public record class_2290(class_1792 method_9785) {}

    public static class_2287 method_9776(class_7157 registryAccess) { return new class_2287(); }

    public static class_2290 method_9777(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    /**
     * Takes only a bare id; Minecraft also parses components after the id.
     */
    public class_2290 parse(String word) throws CommandSyntaxException {
        class_1792 item = class_7923.field_41178.entries.get(class_2960.of(word));
        if (item == null) throw new CommandSyntaxException("Unknown item '" + word + "'");
        return new class_2290(item);
    }
}
