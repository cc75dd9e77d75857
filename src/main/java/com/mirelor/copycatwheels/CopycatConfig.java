package com.mirelor.copycatwheels;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CopycatConfig {

    public static final ModConfigSpec SERVER_SPEC;
    public static final ModConfigSpec.DoubleValue ROLL;

    static {
        ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();
        // Group-level text for the "wheel" section; it has to come right before push so push
        // attaches it to that section.
        SERVER_BUILDER.comment("Copycat wheel configuration");
        SERVER_BUILDER.push("wheel");
        ROLL = SERVER_BUILDER.comment("Rolling resistance coefficient")
                .defineInRange("roll", 0.1, 0.0, 100.0);
        SERVER_BUILDER.pop();
        SERVER_SPEC = SERVER_BUILDER.build();
    }

    public static final ModConfigSpec CLIENT_SPEC;
    // When true (default), action messages shown above the hotbar are hidden.
    public static final ModConfigSpec.BooleanValue HIDE_ACTION_MESSAGES;
    // When true, shows a material hint when applying a copycat block.
    // Can be toggled in-game via key bind.
    public static final ModConfigSpec.BooleanValue SHOW_CAMO_HINT;

    static {
        // Client-side settings live in their own spec, apart from the server spec holding the
        // rolling resistance.
        ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();
        CLIENT_BUILDER.comment("Copycat wheel client configuration");
        CLIENT_BUILDER.push("client");
        HIDE_ACTION_MESSAGES = CLIENT_BUILDER
                .comment("Hide action messages shown above the hotbar when manipulating copycat wheels")
                .define("hideActionMessages", true);
        SHOW_CAMO_HINT = CLIENT_BUILDER
                .comment("Show material hint when applying copycat block. Can be toggled in-game via key bind.")
                .define("showCamoHint", false);
        CLIENT_BUILDER.pop();
        CLIENT_SPEC = CLIENT_BUILDER.build();
    }
}
