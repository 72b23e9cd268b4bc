// Stand-in for Brigadier's bounded integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    public Integer parse(String word) throws CommandSyntaxException {
        // Refuses ten-digit values like 1000000000 even in range; Brigadier's reader accepts them.
        Integer value = word.matches("-?\\d{1,9}") ? Integer.valueOf(word) : null;
        if (value == null || value < min || value > max) {
            throw new CommandSyntaxException("Expected a whole number from " + min + " to " + max + ", found '" + word + "'");
        }
        return value;
    }
}
