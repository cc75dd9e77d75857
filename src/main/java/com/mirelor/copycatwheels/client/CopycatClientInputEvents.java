/*
 * Client input for the debugger item, CopycatItems.COPYCAT_REMOVER. Each tick it drains hint-key
 * presses, flipping and saving the camo hint flag, and while Alt is held with the item in either
 * hand it shows the current tool mode in the action bar. Alt plus scrolling cycles
 * CopycatRenderState.currentToolMode through seven indices. Right-clicking a wheel mount with the
 * item sends a copycatwheels debug command with position, mode, face and a signed step. The mode
 * index lives only on the client and reaches the server only inside that command.
 */
package com.mirelor.copycatwheels.client;

import com.mirelor.copycatwheels.CopycatConfig;
import com.mirelor.copycatwheels.CopycatItems;
import com.mirelor.copycatwheels.CopycatRenderState;
import com.mirelor.copycatwheels.CopycatWheelsMod;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = CopycatWheelsMod.MODID, value = Dist.CLIENT)
public class CopycatClientInputEvents {

    /** 工具模式总数 (REMOVE,ROTATE,SCALE,COLLISION,FRICTION,POSITION,RESET = 7) */
    private static final int MODE_COUNT = 7;

    // ─── 每 tick: 切换开关 + alt+悬浮面板显示 ───

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // With no player (no world loaded), this return also leaves hint-key clicks queued until a
        // player exists.
        if (player == null) return;

        // 切换幽灵方块可视化: 摁一次切换一次
        while (CopycatKeys.CAMO_HINT_TOGGLE.consumeClick()) {
            // The loop drains every click queued since the last tick, so two presses in one tick
            // toggle twice and end at the original state.
            boolean newState = !CopycatRenderState.camoHintEnabled;
            CopycatRenderState.camoHintEnabled = newState;
            // Setting the config value and saving the spec makes the choice persist, and
            // onClientSetup reads it back at the next launch.
            CopycatConfig.SHOW_CAMO_HINT.set(newState);
            CopycatConfig.CLIENT_SPEC.save();
            player.displayClientMessage(Component.translatable(
                    newState ? "copycatwheels.msg.camo_hint_on" : "copycatwheels.msg.camo_hint_off"), false);
        }

        // alt+悬浮面板显示: 需手持调试器
        if (!Screen.hasAltDown()) {
            return;
        }
        // With no debugger in the main or off hand, the Alt overlay is not shown.
        if (!copycatWheels$holdingDebugger(player)) return;

        // Indices 0 to 5 have their own names; 6 and any out-of-range value fall to reset.
        String modeKey = switch (CopycatRenderState.currentToolMode) {
            case 0 -> "copycatwheels.mode.remove";
            case 1 -> "copycatwheels.mode.rotate";
            case 2 -> "copycatwheels.mode.scale";
            case 3 -> "copycatwheels.mode.collision";
            case 4 -> "copycatwheels.mode.friction";
            case 5 -> "copycatwheels.mode.position";
            default -> "copycatwheels.mode.reset";
        };
        // The message is set again every tick while Alt and the debugger are held, which keeps it
        // on screen.
        mc.gui.setOverlayMessage(Component.translatable(modeKey).copy()
                .append(Component.translatable("copycatwheels.mode.scroll_hint")), false);
    }

    // ─── 滚轮切换调整模式 ───

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // 必须同时按住 alt
        if (!Screen.hasAltDown()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        if (!copycatWheels$holdingDebugger(player)) return;

        double delta = event.getScrollDeltaY();
        // A purely horizontal scroll gives zero vertical delta and leaves both the mode and the
        // event untouched.
        if (delta == 0) return;

        int next = CopycatRenderState.currentToolMode;
        if (delta > 0) {
            // Wraps forward, e.g. mode 6 scrolled up gives (6 + 1) % 7 = 0.
            next = (next + 1) % MODE_COUNT;
        } else {
            // Adding MODE_COUNT keeps the operand non-negative, since Java's % keeps the sign;
            // mode 0 scrolled down gives (0 - 1 + 7) % 7 = 6 instead of -1.
            next = (next - 1 + MODE_COUNT) % MODE_COUNT;
        }
        CopycatRenderState.currentToolMode = next;
        // Cancelling keeps the same scroll from also moving the hotbar selection.
        event.setCanceled(true);
    }

    // ─── 右键轮毂方块发包 ───

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player == null) return;

        ItemStack stack = event.getItemStack();
        // Only the stack used for this interaction is checked, unlike the overlay and scroll
        // handlers, which accept either hand.
        if (!copycatWheels$isDebugger(stack)) return;

        BlockPos pos = event.getPos();
        // 验证目标方块是轮毂方块
        BlockEntity be = player.level().getBlockEntity(pos);
        // Both sides reach this check, but the server-side event returns just below without being
        // cancelled.
        if (!(be instanceof WheelMountBlockEntity)) return;

        // 只在客户端处理 (发包)
        if (!player.level().isClientSide) return;

        // Cancelled with SUCCESS before the face check, so the block's own right-click action is
        // skipped even when no command ends up being sent.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        Direction hitFace = event.getFace();
        if (hitFace == null) return;

        int m = CopycatRenderState.currentToolMode;
        // 右键=增大, shift+右键=减小
        float delta = switch (m) {
            case 1 -> player.isShiftKeyDown() ? -90f : 90f;    // 旋转
            case 2 -> player.isShiftKeyDown() ? -0.1f : 0.1f;  // 缩放
            case 3 -> player.isShiftKeyDown() ? -0.05f : 0.05f; // 碰撞
            case 4 -> player.isShiftKeyDown() ? -0.1f : 0.1f;  // 摩擦
            case 0, 6 -> 0f;                                    // REMOVE/RESET 不需要 delta
            default -> player.isShiftKeyDown() ? -0.05f : 0.05f; // POSITION
        };

        // 发包到服务端
        ClientPacketListener conn = Minecraft.getInstance().getConnection();
        if (conn != null) {
            // Example: mode 2 on the north face at 10 64 -3 builds "copycatwheels debug 10 64 -3 2
            // north 0.1"; the float uses Java's default string form, so 90f appears as 90.0 and 0f
            // as 0.0.
            String cmd = "copycatwheels debug " + pos.getX() + " " + pos.getY() + " " + pos.getZ()
                    + " " + m + " " + hitFace.getName() + " " + delta;
            conn.sendCommand(cmd);
        }

    }

    // ─── 内部工具方法 ───

    private static boolean copycatWheels$holdingDebugger(Player player) {
        return copycatWheels$isDebugger(player.getMainHandItem())
                || copycatWheels$isDebugger(player.getOffhandItem());
    }

    private static boolean copycatWheels$isDebugger(ItemStack stack) {
        if (stack.isEmpty()) return false;

        // If the item holder field is null, no stack counts as the debugger.
        if (CopycatItems.COPYCAT_REMOVER == null) return false;
        return stack.is(CopycatItems.COPYCAT_REMOVER.get());
    }
}
