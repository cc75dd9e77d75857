/*
 * Builds the Brigadier command trees that configure and debug copycat wheel mounts on the server.
 * /copycat config reads or writes the roll coefficient and saves the server spec; /copycatwheels
 * render and gunmu flip the static flags in CopycatRenderState; /copycatwheels debug hands its
 * arguments to runDebug, which validates the target and then edits the mount through
 * CopycatWheelAccess or rewrites its held tire stack. Feedback goes through msg, which the
 * HIDE_ACTION_MESSAGES setting can silence, and each branch that applies an action plays a sound
 * at the mount.
 */
package com.mirelor.copycatwheels;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlock;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountInventory;
import dev.ryanhcode.offroad.content.components.TireLike;
import dev.ryanhcode.offroad.index.OffroadDataComponents;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

public class CopycatWheelsCommands {

    /**
     * Advancement id awarded by grantGunmu; it lives under the mod's own namespace, and if no
     * advancement with this id is loaded the award is skipped.
     */
    private static final ResourceLocation GUNMU_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath(CopycatWheelsMod.MODID, "gunmu");

    /**
     * Registers both root literals on the given dispatcher. The /copycat root requires gamemaster
     * level, while /copycatwheels has no root check and puts a separate requires on each branch,
     * so debug follows its own held-item rule.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /copycat config get roll | set roll
        dispatcher.register(
                Commands.literal("copycat")
                        .requires(s -> s.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("config")
                                .then(Commands.literal("get")
                                        .then(Commands.literal("roll")
                                                .executes(ctx -> {
                                                    double v = CopycatConfig.ROLL.get();
                                                    // false keeps the feedback from being broadcast to
                                                    // other operators; returning 1 reports success to
                                                    // Brigadier.
                                                    ctx.getSource().sendSuccess(() -> Component.literal("Roll = " + v), false);
                                                    return 1;
                                                })))
                                .then(Commands.literal("set")
                                        .then(Commands.literal("roll")
                                                .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0, 100.0))
                                                        .executes(ctx -> {
                                                            // The argument type already bounds the value to
                                                            // 0..100, the same range the config defines, so set
                                                            // never receives an out-of-range value.
                                                            double v = DoubleArgumentType.getDouble(ctx, "value");
                                                            CopycatConfig.ROLL.set(v);
                                                            // Writes the updated spec back to its config file so
                                                            // the new roll survives a restart rather than living
                                                            // only in memory.
                                                            CopycatConfig.SERVER_SPEC.save();
                                                            ctx.getSource().sendSuccess(() -> Component.literal("Roll updated to " + v), false);
                                                            return 1;
                                                        })))))
        );

        // /copycatwheels debug ... | render base|override <bool> | gunmu <bool>
        dispatcher.register(
                Commands.literal("copycatwheels")
                        // /copycatwheels debug <x> <y> <z> <mode 0..6> <face> <delta>
                        // mode: 0=remove_copycat, 1=rotate_copycat, 2=scale_copycat, 3=tire_radius,
                        //       4=friction, 5=offset, 6=reset
                        .then(Commands.literal("debug")
                                .requires(s -> {
                                    // getPlayer is null for console or command-block sources, so
                                    // the debug branch is only offered to a player holding the
                                    // remover item in either hand.
                                    ServerPlayer p = s.getPlayer();
                                    return p != null && copycatWheels$holdingDebugger(p);
                                })
                                .then(Commands.argument("x", IntegerArgumentType.integer())
                                .then(Commands.argument("y", IntegerArgumentType.integer())
                                .then(Commands.argument("z", IntegerArgumentType.integer())
                                .then(Commands.argument("mode", IntegerArgumentType.integer(0, 6))
                                .then(Commands.argument("face", StringArgumentType.word())
                                .then(Commands.argument("delta", FloatArgumentType.floatArg()
                                )
                                .executes(ctx -> copycatWheels$runDebug(
                                        ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "x"),
                                        IntegerArgumentType.getInteger(ctx, "y"),
                                        IntegerArgumentType.getInteger(ctx, "z"),
                                        IntegerArgumentType.getInteger(ctx, "mode"),
                                        StringArgumentType.getString(ctx, "face"),
                                        FloatArgumentType.getFloat(ctx, "delta")
                                )))))))))
                        .then(Commands.literal("render")
                                .requires(s -> s.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .then(Commands.literal("base")
                                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> {
                                                    boolean en = BoolArgumentType.getBool(ctx, "enabled");
                                                    // A static flag shared with rendering; it applies to
                                                    // the whole game instance rather than per player and
                                                    // returns to its default on restart.
                                                    CopycatRenderState.renderBaseChannel = en;
                                                    ctx.getSource().sendSuccess(() -> Component.literal("Base channel: " + (en ? "ON" : "OFF")), false);
                                                    return 1;
                                                }))
                                )
                                .then(Commands.literal("override")
                                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> {
                                                    boolean en = BoolArgumentType.getBool(ctx, "enabled");
                                                    CopycatRenderState.renderOverrideChannel = en;
                                                    ctx.getSource().sendSuccess(() -> Component.literal("Override channel: " + (en ? "ON" : "OFF")), false);
                                                    return 1;
                                                }))
                                )
                        )
                        .then(Commands.literal("gunmu")
                                .requires(s -> s.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .then(Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            boolean en = BoolArgumentType.getBool(ctx, "enabled");
                                            CopycatRenderState.gunmuMode = en;
                                            ctx.getSource().sendSuccess(() -> Component.literal("Gunmu mode: " + (en ? "ON" : "OFF")), false);
                                            // The advancement is awarded only when turning the
                                            // mode on and only when the source is a player.
                                            if (en) {
                                                ServerPlayer player = ctx.getSource().getPlayer();
                                                if (player != null) {
                                                    copycatWheels$grantGunmu(player);
                                                }
                                            }
                                            return 1;
                                        })))
        );
    }

    private static void copycatWheels$grantGunmu(ServerPlayer player) {
        // Null when no advancement with that id is loaded, in which case nothing is awarded.
        var adv = player.server.getAdvancements().get(GUNMU_ADVANCEMENT);
        if (adv != null) {
            // Awards the criterion named "0"; the advancement definition must use that criterion
            // name for it to complete.
            player.getAdvancements().award(adv, "0");
        }
    }

    private static void copycatWheels$msg(ServerPlayer player, Component message) {
        // Messages are dropped entirely while the hide option is on, which is its default.
        if (CopycatConfig.HIDE_ACTION_MESSAGES.get()) {
            return;
        }
        // true routes the text to the action bar above the hotbar instead of chat.
        player.displayClientMessage(message, true);
    }

    /**
     * Applies one debug action to the mount at x, y, z. Returns 0 when the target is rejected
     * (unloaded, out of reach, not a wheel mount, unknown face, no tire) and 1 once an action is
     * handled, including when it is refused for lack of a copycat block; throws if the source is
     * not a player.
     */
    private static int copycatWheels$runDebug(CommandSourceStack source,
                                              int x, int y, int z,
                                              int mode,
                                              String faceStr,
                                              float delta) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ServerLevel level = player.serverLevel();
        BlockPos pos = new BlockPos(x, y, z);

        // Rejects positions that are unloaded, that the player may not modify, or that lie beyond
        // interaction range plus a 1.0 block margin; isLoaded is tested first so unloaded
        // positions fail before any block entity lookup.
        if (!level.isLoaded(pos) || !player.mayInteract(level, pos) || !player.canInteractWithBlock(pos, 1.0)) {
            return 0;
        }

        if (!(level.getBlockEntity(pos) instanceof WheelMountBlockEntity mount)) {
            return 0;
        }
        // The access interface must be on the block entity itself; a mount without it is ignored.
        if (!(mount instanceof CopycatWheelAccess acc)) {
            return 0;
        }

        // Modes 0 (remove copycat) and 6 (reset model/tire/rotation) are handled before the copycat block check.
        if (mode == 0) {
            // Removing with no copycat block only shows a message and still returns 1.
            if (acc.copycatWheels$getCopycatBlock() == null) {
                copycatWheels$msg(player, Component.translatable("copycatwheels.msg.no_copycat"));
                return 1;
            }
            // Drop the copycat block for the player
            CopycatBlockDrops.dropCopycatBlock(level, pos, acc.copycatWheels$getCopycatBlock(), player);
            // Clear all copycat-related data
            acc.copycatWheels$setCopycatBlock(null);
            // Rotation, scale and offset are cleared with the block so a later copycat starts
            // untransformed; friction is left as is, unlike mode 6.
            acc.copycatWheels$setCopycatRotation(null);
            acc.copycatWheels$setCopycatScale(1.0f);
            acc.copycatWheels$setCopycatOffset(0.0f, 0.0f, 0.0f);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.PLAYERS, 0.75f, 1.0f);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.removed"));
            return 1;
        } else if (mode == 6) {
            // Reset model rotation/scale/offset and friction multiplier
            acc.copycatWheels$setCopycatRotation(null);
            acc.copycatWheels$setCopycatScale(1.0f);
            acc.copycatWheels$setFrictionMultiplier(1.0f);
            acc.copycatWheels$setCopycatOffset(0.0f, 0.0f, 0.0f);
            // Reset tire radius to default
            var stack = mount.getHeldItem();
            // Null when the held stack has no tire component, in which case only the copycat
            // transforms above are reset.
            var old = stack.get(OffroadDataComponents.TIRE);
            if (old != null) {
                var itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                // The default depends on the item path: "copycat_wheel" takes TireLike.TIRE's
                // radius, anything else 1.0.
                float defaultRadius = copycatWheels$defaultRadiusFor(itemId);
                // Only update if current values differ from defaults
                if (Math.abs(old.radius() - defaultRadius) > 0.0001) {
                    // Only the radius changes; rotation, offset and model are carried over, with
                    // an empty model optional passed back as null.
                    var fresh = new TireLike(
                            defaultRadius,
                            old.rotation(),
                            old.offset(),
                            old.model().orElse(null));
                    // The held stack is copied and the copy placed in the slot, so the slot
                    // receives a new stack instance.
                    var newStack = stack.copy();
                    newStack.set(OffroadDataComponents.TIRE, fresh);
                    WheelMountInventory inv = (WheelMountInventory) mount.getInventory();
                    // suppressUpdate is raised around setStack and restored to its previous value
                    // in finally, even if setStack throws; the mount is then marked changed and
                    // synced explicitly below.
                    boolean prev = inv.suppressUpdate;
                    inv.suppressUpdate = true;
                    try {
                        inv.slot.setStack(newStack);
                    } finally {
                        inv.suppressUpdate = prev;
                    }
                    mount.setChanged();
                    // setChanged flags the block entity for saving and sendData pushes the new
                    // state to clients.
                    mount.sendData();
                }
            }
            // Same sound as removal but at pitch 1.5, so a reset is audibly distinct from a
            // removal at 1.0.
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.PLAYERS, 0.75f, 1.5f);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.reset"));
            return 1;
        }

        // Require copycat block for other modes
        if (acc.copycatWheels$getCopycatBlock() == null) {
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.no_copycat"));
            return 1;
        }

        if (mode == 1) {
            // Returns null for a name that is not a direction, which makes the command return 0.
            Direction hitFace = Direction.byName(faceStr);
            if (hitFace == null) return 0;

            // Convert face normal from world to local (mount) space
            BlockState state = mount.getBlockState();
            Direction facing = state.getValue(WheelMountBlock.HORIZONTAL_FACING); // from offroad
            // Yaw applied to the mount model, taken from the opposite of its facing; e.g. facing
            // SOUTH gives opposite NORTH and 180 degrees.
            float yRot = switch (facing.getOpposite()) {
                case NORTH -> 180.0F;
                case EAST -> 90.0F;
                case SOUTH -> 0.0F;
                case WEST -> -90.0F;
                default -> 0.0F;
            };

            Vec3 worldN = new Vec3(hitFace.getStepX(), hitFace.getStepY(), hitFace.getStepZ());
            // Undoes that yaw to express the face normal in mount space; e.g. yRot 90 with hit
            // face EAST (1,0,0) rotates by -90 degrees about Y to local (0,0,1). UP and DOWN
            // normals are unchanged by the yaw.
            Vec3 localN = worldN.yRot((float)-Math.toRadians(yRot)); // world->local = rotY(-yRot)

            // Apply delta quaternion about local-space axis
            Quaternionf qDelta = new Quaternionf().rotateAxis((float)Math.toRadians(delta), (float)localN.x, (float)localN.y, (float)localN.z);
            float[] existing = acc.copycatWheels$getCopycatRotation();
            // A null stored rotation starts from identity; stored arrays are read as x, y, z, w.
            Quaternionf q0 = existing == null ? new Quaternionf() : new Quaternionf(existing[0], existing[1], existing[2], existing[3]);
            // premul forms qDelta * q0, so each step turns about the fixed local axis rather than
            // the model's already-rotated axes.
            q0.premul(qDelta);
            acc.copycatWheels$setCopycatRotation(new float[]{q0.x(), q0.y(), q0.z(), q0.w()});
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.PLAYERS, 0.75f, 1.0f);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.rotated"));
            return 1;
        } else if (mode == 2) {
            float cur = acc.copycatWheels$getCopycatScale();
            // Scale is clamped to 0.1..10, e.g. 9.8 + 0.5 gives 10.0; the new scale also serves as
            // the sound pitch.
            float next = Mth.clamp(cur + delta, 0.1f, 10.0f);
            acc.copycatWheels$setCopycatScale(next);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.PLAYERS, 0.6f, next);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.model_scale", String.format("%.2f", next)));
            return 1;
        } else if (mode == 3) {
            // Tire radius change
            var stack = mount.getHeldItem();
            var old = stack.get(OffroadDataComponents.TIRE);
            // Fails with 0 when the held stack carries no tire component.
            if (old == null) return 0;
            // Radius is clamped to 0.05..5; the sound pitch is twice the radius, e.g. radius 0.5
            // plays at pitch 1.0.
            float newRadius = Mth.clamp(old.radius() + delta, 0.05f, 5.0f);
            var newTire = new TireLike(
                    newRadius,
                    old.rotation(),
                    old.offset(),
                    old.model().orElse(null)
            );
            var newStack = stack.copy();
            newStack.set(OffroadDataComponents.TIRE, newTire);
            // Same suppressed slot write as the reset path, followed by explicit save-flagging and
            // client sync.
            WheelMountInventory inv = (WheelMountInventory) mount.getInventory();
            boolean prev = inv.suppressUpdate;
            inv.suppressUpdate = true;
            try {
                inv.slot.setStack(newStack);
            } finally {
                inv.suppressUpdate = prev;
            }
            mount.setChanged();
            mount.sendData();
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.PLAYERS, 0.6f, newRadius * 2.0f);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.tire_radius", String.format("%.3f", newRadius)));
            return 1;
        } else if (mode == 4) {
            // Friction multiplier change
            float cur = acc.copycatWheels$getFrictionMultiplier();
            // Clamped to 0..2, with 1 the neutral value that mode 6 restores; the pitch 1 + next
            // runs from 1.0 to 3.0 across that range.
            float next = Mth.clamp(cur + delta, 0.0f, 2.0f);
            acc.copycatWheels$setFrictionMultiplier(next);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.PLAYERS, 0.6f, 1.0f + next);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.friction", String.format("%.2f", next)));
            return 1;
        } else if (mode == 5) {
            // Offset change by face: positive delta moves along that face's normal
            Direction hitFace = Direction.byName(faceStr);
            if (hitFace == null) return 0;
            // Each step is -1, 0 or 1, so only the named face's axis moves; e.g. face "down" with
            // delta 0.25 lowers Y by 0.25. The offset uses the world-space face without undoing
            // the mount's yaw and is not clamped.
            float dx = hitFace.getStepX() * delta;
            float dy = hitFace.getStepY() * delta;
            float dz = hitFace.getStepZ() * delta;
            float nx = acc.copycatWheels$getOffsetX() + dx;
            float ny = acc.copycatWheels$getOffsetY() + dy;
            float nz = acc.copycatWheels$getOffsetZ() + dz;
            acc.copycatWheels$setCopycatOffset(nx, ny, nz);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.PLAYERS, 0.6f, 1.0f);
            copycatWheels$msg(player, Component.translatable("copycatwheels.msg.offset", String.format("%.2f", nx), String.format("%.2f", ny), String.format("%.2f", nz)));
            return 1;
        }

        return 0;
    }

    /**
     * A null id also yields 1.0; only the path is compared, so "copycat_wheel" in any namespace
     * matches.
     */
    private static float copycatWheels$defaultRadiusFor(@Nullable ResourceLocation itemId) {
        if (itemId == null) return 1.0f;
        if ("copycat_wheel".equals(itemId.getPath())) {
            // Use TIRE default radius
            return TireLike.TIRE.radius();
        }
        // Default for any other wheel item
        return 1.0f;
    }

    /**
     * Either hand counts; the debug branch's requires check calls this for the player running the
     * command.
     */
    private static boolean copycatWheels$holdingDebugger(ServerPlayer player) {
        return copycatWheels$isDebugger(player.getMainHandItem()) || copycatWheels$isDebugger(player.getOffhandItem());
    }

    private static boolean copycatWheels$isDebugger(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Returns false while the item entry is still unassigned, so debug stays unavailable until
        // the entry is set.
        if (CopycatItems.COPYCAT_REMOVER == null) return false;
        return stack.is(CopycatItems.COPYCAT_REMOVER.get());
    }
}
