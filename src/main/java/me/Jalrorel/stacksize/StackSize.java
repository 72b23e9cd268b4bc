/*
 * Creates the shared ModConfig at mod start, registers the config payload type for
 * server-to-client sending, and adds a "stacksize" command. The item and amount arguments store
 * the item's registry id with a number from 1 to 99 in the config. "reset" only queues four
 * warning lines, and "reset CONFIRM" restores and saves the defaults. The warning lines wait in a
 * static list that a single end-of-tick listener counts down and sends from; that listener is
 * registered the first time commands are registered.
 */
package me.Jalrorel.stacksize;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_12099;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2287;
import net.minecraft.class_2561;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public class StackSize implements ModInitializer {
    /**
     * Static and assigned in onInitialize, so getConfig returns null until that has run.
     */
    public static ModConfig config;

    public static String MOD_ID = "stacksize";

    @Override
    public void onInitialize() {
        config = new ModConfig();
        PayloadTypeRegistry.playS2C().register(ConfigPacket.TYPE, ConfigPacket.STREAM_CODEC);
        CommandRegistrationCallback.EVENT.register(StackSize::registerCommand);
    }

    public static ModConfig getConfig() {
        return config;
    }

    public static void registerCommand(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // This runs on every command registration; the flag in initScheduler keeps the tick
        // listener from being added more than once.
        initScheduler();

        dispatcher.register(
            class_2170.method_9247("stacksize")
                .requires(source -> source.method_75037().hasPermission(class_12099.field_63210))
                .then(
                    class_2170.method_9247("reset")
                    .executes(ctx -> {
                        class_2168 src = ctx.getSource();

                        String[] messages = {
                                "§cYou are about to RESET the StackSize config.",
                                "§cThis will overwrite the config file permanently.",
                                "§cThis action cannot be undone.",
                                "§cTo confirm, run: /stacksize reset CONFIRM"
                        };

                        int delayBetween = 35; // ticks between messages

                        for (int i = 0; i < messages.length; i++) {
                            // With four lines, the delays are 0, 35, 70 and 105 ticks, so the
                            // warnings arrive spaced out rather than all at once.
                            int delay = i * delayBetween;
                            scheduleMessage(src, messages[i], delay);
                        }

                        // Only schedules messages; the config stays untouched until the CONFIRM
                        // branch runs.
                        return 1;
                    })
                        .then(
                            class_2170.method_9247("CONFIRM")
                                .executes(ctx -> {
                                    // The defaults are saved to the file too. Connected players get
                                    // no new config packet.
                                    getConfig().resetConfig();
                                    // resetConfig changes only memory, so this save is what writes
                                    // the defaults to the file.
                                    getConfig().saveConfig();
                                    ctx.getSource().method_45068(class_2561.method_43470("Config has been reset to defaults.").method_54663(class_124.field_1061.method_532()));
                                    return 1;
                                })
                        )
                )
                .then(
                    class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                        .then(
                            class_2170.method_9244("amount", IntegerArgumentType.integer(1, 99))
                                .executes(context -> {
                                    class_1792 item = class_2287.method_9777(context, "item").method_9785();
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    // The key is the item's registry id as a string, the same form
                                    // the stack-size injection looks up, and setSetting rewrites
                                    // the file. The argument's range of 1 to 99 matches the range
                                    // that injection accepts.
                                    getConfig().setSetting(class_7923.field_41178.method_10221(item).toString(), String.valueOf(amount));
                                    return 1;
                                })
                        )
                )
        );
    }

    // Delayed chat messages, counted down on each server tick
    private static boolean SCHEDULER_INITIALIZED = false;

    /**
     * Filled by scheduleMessage and drained by the tick listener, which removes each entry once it
     * is sent.
     */
    private static final List<ScheduledMessage> MESSAGES = new ArrayList<>();

    private static void initScheduler() {
        if (SCHEDULER_INITIALIZED) return;
        SCHEDULER_INITIALIZED = true;

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<ScheduledMessage> it = MESSAGES.iterator();
            while (it.hasNext()) {
                ScheduledMessage sm = it.next();
                // A message scheduled with delay 0 drops to -1 at the first tick end and is sent
                // then, and one with delay 35 is sent at the 35th tick end.
                sm.ticksRemaining--;

                if (sm.ticksRemaining <= 0) {
                    sm.source.method_45068(class_2561.method_43470(sm.message));
                    // Removing through the iterator lets the loop delete entries while it walks
                    // the list.
                    it.remove();
                }
            }
        });
    }

    private static void scheduleMessage(class_2168 source, String message, int delayTicks) {
        MESSAGES.add(new ScheduledMessage(source, message, delayTicks));
    }

    private static class ScheduledMessage {
        final class_2168 source;
        final String message;
        /**
         * Not final, because the tick listener decrements it in place.
         */
        int ticksRemaining;

        ScheduledMessage(class_2168 source, String message, int ticksRemaining) {
            this.source = source;
            this.message = message;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
