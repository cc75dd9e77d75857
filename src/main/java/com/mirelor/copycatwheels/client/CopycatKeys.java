/*
 * Holds the mod's one key mapping, H by default, which toggles the camo hint; the client
 * constructor registers it and the tick handler consumes its clicks.
 */
package com.mirelor.copycatwheels.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * 按键注册 — 模组仅保留一个按键:
 *
 * <ul>
 *   <li>切换 Copycat Wheels 幽灵方块可视化</li>
 * </ul>
 */
public class CopycatKeys {

    public static final String CATEGORY = "key.categories.copycatwheels";

    /** 切换幽灵方块模型可视化 */
    public static final KeyMapping CAMO_HINT_TOGGLE = new KeyMapping(
            "key.copycatwheels.camo_hint_toggle",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_H,
            CATEGORY
    );
}
