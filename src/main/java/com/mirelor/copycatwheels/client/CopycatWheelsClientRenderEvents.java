/*
 * Draws a copycat block in place of the wheel on wheel mounts, once per frame, for mounts in
 * loaded chunks around the camera and for mounts held by sub-level plots. onRenderLevelStage
 * gathers the mounts from a 17×17 chunk window and from each sub-level's block-entity actors, then
 * passes each mount to renderOne with either no pose or the sub-level's pose. renderOne rebuilds
 * the wheel's transform on the pose stack: world placement, user offset, mount pose, user
 * rotation, then scale. Under that transform it draws the block itself and, if a matching resource
 * exists, an override model. Reflective lookups (yaw, Create: Tracks offsets) and override-model
 * lookups are resolved once and kept in static fields shared by all mounts.
 */
package com.mirelor.copycatwheels.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mirelor.copycatwheels.CopycatRenderState;
import com.mirelor.copycatwheels.CopycatWheelAccess;
import com.mirelor.copycatwheels.CopycatWheelsMod;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;
import dev.ryanhcode.offroad.content.components.TireLike;
import dev.ryanhcode.offroad.index.OffroadDataComponents;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@EventBusSubscriber(modid = CopycatWheelsMod.MODID, value = Dist.CLIENT)
public class CopycatWheelsClientRenderEvents {

    /**
     * Counts only frames in which at least one copycat was handled, and drives the log throttle in
     * onRenderLevelStage.
     */
    private static final AtomicInteger copycatWheels$frameCounter = new AtomicInteger(0);
    private static final Set<BlockPos> copycatWheels$loggedPositions = ConcurrentHashMap.newKeySet();

    /**
     * Resolved once from WheelMountBlockEntity by getLerpedYaw and stays null until the first
     * lookup.
     */
    private static Method copycatWheels$lerpedYawMethod = null;
    /**
     * Set when the yaw method cannot be found, after which every yaw is 0 and no lookup is
     * retried.
     */
    private static boolean copycatWheels$lerpedYawFailed = false;

    /**
     * Set before the first Tracks lookup, so the reflective search runs at most once even if it
     * fails.
     */
    private static boolean copycatWheels$tracksChecked = false;
    /**
     * All three Tracks methods are resolved together, and a null lateral method alone disables the
     * whole offset.
     */
    private static Method copycatWheels$tracksLateralMethod = null;
    private static Method copycatWheels$tracksLongitudinalMethod = null;
    private static Method copycatWheels$tracksHeightMethod = null;

    /** Cache: copycat block -> resolved override model path, empty when none, absent until looked up */
    private static final Map<ResourceLocation, Optional<ResourceLocation>> copycatWheels$overrideCache = new ConcurrentHashMap<>();

    /**
     * Applied to the base block only, after scale and before the final centering translate, so the
     * rotation pivots around the block center. A null axis or zero degrees skips the rotation but
     * keeps the translation.
     */
    private record BaseTransform(Axis axis, float degrees, float tx, float ty, float tz) {}

    /**
     * Per-copycat base orientation correction, applied to the base block render before the
     * final centering translate. Water wheels are rotated 90° around X.
     */
    private static final Map<ResourceLocation, BaseTransform> copycatWheels$baseTransforms = Map.of(
        ResourceLocation.fromNamespaceAndPath("create", "water_wheel"),
            new BaseTransform(Axis.XP, 90f, 0f, 0f, 0f),
        ResourceLocation.fromNamespaceAndPath("create", "large_water_wheel"),
            new BaseTransform(Axis.XP, 90f, 0f, 0f, 0f)
    );

    /** Manual alias map for cases where offroad path name differs from Create path name. */
    private static final Map<ResourceLocation, ResourceLocation> copycatWheels$aliases = Map.of(
        ResourceLocation.fromNamespaceAndPath("create", "copper_valve_handle"),
            ResourceLocation.fromNamespaceAndPath("create", "valve_handle"),
        ResourceLocation.fromNamespaceAndPath("create", "copper_water_wheel"),
            ResourceLocation.fromNamespaceAndPath("create", "water_wheel")
    );

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once for each render stage, and without this filter the copycats would
        // be drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) return;

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // There is no level before a world is joined, so nothing is drawn.
        if (level == null) return;

        Vec3 camPos = event.getCamera().getPosition();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        PoseStack ms = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();
        BlockRenderDispatcher dispatcher = mc.getBlockRenderer();

        // Floored, not truncated, so x = -0.5 lies in chunk -1 and the window stays centered
        // at negative coordinates.
        int cx = Mth.floor(camPos.x) >> 4;
        int cz = Mth.floor(camPos.z) >> 4;
        // A radius of 8 scans chunks cx-8..cx+8 by cz-8..cz+8, which is 17×17 = 289 chunks each
        // frame.
        int radius = 8;
        int found = 0;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                LevelChunk chunk;
                // A chunk that cannot be fetched is skipped rather than ending the whole frame.
                try {
                    chunk = level.getChunk(cx + dx, cz + dz);
                } catch (Exception e) {
                    continue;
                }
                for (BlockEntity be : chunk.getBlockEntities().values()) {
                    if (be instanceof WheelMountBlockEntity mount) {
                        // A null pose means the mount's block position is already a world
                        // position.
                        if (copycatWheels$renderOne(mount, null, ms, buffer, dispatcher, level, camPos, partialTick)) {
                            found++;
                        }
                    }
                }
            }
        }

        // The second pass covers mounts held by sub-level plots, drawn with the sub-level's pose
        // so they follow its motion.
        ClientSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container != null) {
            for (SubLevel sub : container.getAllSubLevels()) {
                LevelPlot plot = sub.getPlot();
                if (plot == null) continue;

                Pose3dc pose;
                // Client sub-levels give a pose interpolated by partialTick, and other sub-levels
                // fall back to their logical pose without interpolation.
                if (sub instanceof ClientSubLevel clientSub) {
                    pose = clientSub.renderPose(partialTick);
                } else {
                    pose = sub.logicalPose();
                }

                for (BlockEntitySubLevelActor actor : plot.getBlockEntityActors()) {
                    if (actor instanceof WheelMountBlockEntity mount) {
                        if (copycatWheels$renderOne(mount, pose, ms, buffer, dispatcher, level, camPos, partialTick)) {
                            found++;
                        }
                    }
                }
            }
        }

        // Flushes everything both passes queued into the shared buffer source, so it is drawn at
        // this stage.
        buffer.endBatch();

        if (found > 0) {
            int n = copycatWheels$frameCounter.incrementAndGet();
            // Logs the first three counted frames, then every 300th one (300, 600, ...).
            if (n <= 3 || n % 300 == 0) {
                CopycatWheelsMod.LOGGER.info(
                    "[CopycatWheels] ClientRenderEvents: rendered {} copycat blocks (frame #{})",
                    found, n);
            }
        }
    }

    /**
     * Returns true when the mount was handled, including the log skip below. Returns false when
     * there is nothing to draw: the mount is not a CopycatWheelAccess, it holds no item, it has no
     * block id, or the block's default state is air. Each enabled channel pushes its own pose, so
     * the two channels never share transform state.
     */
    private static boolean copycatWheels$renderOne(
        WheelMountBlockEntity mount,
        Pose3dc subLevelPose,
        PoseStack ms,
        MultiBufferSource.BufferSource buffer,
        BlockRenderDispatcher dispatcher,
        ClientLevel level,
        Vec3 camPos,
        float partialTick
    ) {
        if (!(mount instanceof CopycatWheelAccess access)) return false;

        ItemStack held = mount.getHeldItem();
        // Only a mount holding an item draws a copycat.
        if (held.isEmpty()) return false;

        ResourceLocation blockId = access.copycatWheels$getCopycatBlock();
        if (blockId == null) return false;

        // An id missing from the registry resolves to the registry default, air, so the air check
        // below rejects it too.
        Block block = BuiltInRegistries.BLOCK.get(blockId);
        BlockState blockState = block.defaultBlockState();
        if (blockState.isAir()) return false;

        // Gunmu mode: log copycats are skipped but still count as handled
        if (CopycatRenderState.gunmuMode && blockState.is(BlockTags.LOGS)) {
            return true;
        }

        BlockPos pos = mount.getBlockPos();
        // Light is sampled at the mount's own block position and packed into the single int the
        // renderers take.
        int light = LightTexture.pack(
            level.getBrightness(LightLayer.BLOCK, pos),
            level.getBrightness(LightLayer.SKY, pos));

        // This is null for any block without an entry, which skips the extra base transform.
        BaseTransform baseT = copycatWheels$baseTransforms.get(blockId);

        // Channel 1: base block render
        if (CopycatRenderState.renderBaseChannel) {
            ms.pushPose();
            // The order matters. World placement comes first, then the offset in that frame, then
            // the mount pose, which ends with the origin at the wheel center. Rotation and scale
            // therefore pivot around that center.
            copycatWheels$applyWorldTransform(ms, pos, subLevelPose, camPos);
            copycatWheels$applyOffset(ms, access);
            copycatWheels$applyWheelMountPose(ms, mount, partialTick);
            copycatWheels$applyUserRotation(ms, access);   // user tilt
            copycatWheels$applyScale(ms, access);          // uniform scale around block center
            if (baseT != null) {
                ms.translate(baseT.tx(), baseT.ty(), baseT.tz());
                if (baseT.axis() != null && baseT.degrees() != 0) {
                    ms.mulPose(baseT.axis().rotationDegrees(baseT.degrees()));
                }
            }
            // Moves the origin from the center back to the block corner, because block models span
            // 0 to 1.
            ms.translate(-0.5, -0.5, -0.5);
            dispatcher.renderSingleBlock(blockState, ms, buffer, light, OverlayTexture.NO_OVERLAY);
            ms.popPose();
        }

        // Channel 2: custom override model (if exists)
        if (CopycatRenderState.renderOverrideChannel) {
            // Looked up for each mount. After the first lookup per block id, only the cached
            // path is consulted.
            ResourceLocation override = copycatWheels$getOverrideModel(blockId);
            // Null means neither the direct nor the alias resource exists, and in that case only
            // the base channel draws.
            if (override != null) {
                ms.pushPose();
                copycatWheels$applyWorldTransform(ms, pos, subLevelPose, camPos);
                copycatWheels$applyOffset(ms, access);
                copycatWheels$applyWheelMountPose(ms, mount, partialTick);
                copycatWheels$applyUserRotation(ms, access);   // user tilt
                copycatWheels$applyScale(ms, access);          // uniform scale around block center
                // Uses the same chain as the base channel but without BaseTransform, so the
                // override model is never rotated by it.
                ms.translate(-0.5, -0.5, -0.5);
                copycatWheels$renderCustomModel(override, blockState, ms, buffer, light);
                ms.popPose();
            }
        }

        return true;
    }

    /** Apply user-defined positional offset (カスタムオフセット XYZ). Same value for both
     *  base block and override model so the two channels stay aligned. */
    private static void copycatWheels$applyOffset(PoseStack ms, CopycatWheelAccess access) {
        float x = access.copycatWheels$getOffsetX();
        float y = access.copycatWheels$getOffsetY();
        float z = access.copycatWheels$getOffsetZ();
        // A zero offset skips the translate, while any nonzero component applies all three.
        if (x == 0 && y == 0 && z == 0) return;
        ms.translate(x, y, z);
    }

    /** Apply user-defined rotation quaternion (カスタム回転), stored as (x, y, z, w). */
    private static void copycatWheels$applyUserRotation(PoseStack ms, CopycatWheelAccess access) {
        // A null array means no user rotation.
        float[] q = access.copycatWheels$getCopycatRotation();
        if (q == null) return;
        // Skip the identity rotation.
        if (q[0] == 0f && q[1] == 0f && q[2] == 0f && q[3] == 1f) return;
        Quaternionf rot = new Quaternionf(q[0], q[1], q[2], q[3]);
        ms.mulPose(rot);
    }

    /** Apply uniform scale (カスタムスケール). Runs before the final translate(-0.5)
     *  so the scaled model pivots around block center. */
    private static void copycatWheels$applyScale(PoseStack ms, CopycatWheelAccess access) {
        float s = access.copycatWheels$getCopycatScale();
        // A scale of exactly 1 skips the call, and any other value, including zero or a negative
        // one, is passed through unchanged.
        if (s == 1.0f) return;
        ms.scale(s, s, s);
    }

    private static void copycatWheels$applyWorldTransform(
        PoseStack ms, BlockPos pos, Pose3dc subLevelPose, Vec3 camPos
    ) {
        if (subLevelPose != null) {
            // The mount's plot-local block corner is mapped into world space and then made
            // relative to the camera, like the plain branch below.
            Vec3 worldPos = subLevelPose.transformPosition(new Vec3(pos.getX(), pos.getY(), pos.getZ()));
            ms.translate(worldPos.x - camPos.x, worldPos.y - camPos.y, worldPos.z - camPos.z);

            Vec3 ex = subLevelPose.transformNormal(new Vec3(1, 0, 0));
            Vec3 ey = subLevelPose.transformNormal(new Vec3(0, 1, 0));
            Vec3 ez = subLevelPose.transformNormal(new Vec3(0, 0, 1));

            // JOML's constructor takes values column by column, so ex, ey and ez become the
            // columns. The result is the rotation that sends local X, Y and Z onto the sub-level's
            // axes.
            Matrix4f rot = new Matrix4f(
                (float) ex.x, (float) ex.y, (float) ex.z, 0,
                (float) ey.x, (float) ey.y, (float) ey.z, 0,
                (float) ez.x, (float) ez.y, (float) ez.z, 0,
                0, 0, 0, 1);
            // Multiplied on the right of the current pose, so everything drawn afterwards is in
            // the sub-level's rotated frame around the translated origin.
            ms.last().pose().mul(rot);
        } else {
            // Positions are made relative to the camera, which is the origin of this stage's pose
            // stack.
            ms.translate(pos.getX() - camPos.x, pos.getY() - camPos.y, pos.getZ() - camPos.z);
        }
    }

    /** Returns the override model path (cached) or null if no override exists. */
    private static ResourceLocation copycatWheels$getOverrideModel(ResourceLocation blockId) {
        // The cache keeps the resolved path, so an alias-based entry keeps returning the alias path.
        Optional<ResourceLocation> cached = copycatWheels$overrideCache.get(blockId);
        // A stored empty Optional means an earlier lookup found nothing, so the resource check is
        // not repeated for that block.
        if (cached != null) {
            return cached.orElse(null);
        }

        // Try direct path
        ResourceLocation direct = copycatWheels$deriveOverridePath(blockId);
        if (copycatWheels$resourceExists(direct)) {
            copycatWheels$overrideCache.put(blockId, Optional.of(direct));
            return direct;
        }

        // Try alias
        ResourceLocation alias = copycatWheels$aliases.get(blockId);
        if (alias != null) {
            ResourceLocation aliasPath = copycatWheels$deriveOverridePath(alias);
            if (copycatWheels$resourceExists(aliasPath)) {
                copycatWheels$overrideCache.put(blockId, Optional.of(aliasPath));
                CopycatWheelsMod.LOGGER.info("[CW-OVERRIDE] {} -> alias {}", blockId, alias);
                return aliasPath;
            }
        }

        // Negative results are cached too, and nothing in this class removes cache entries.
        copycatWheels$overrideCache.put(blockId, Optional.empty());
        return null;
    }

    private static boolean copycatWheels$resourceExists(ResourceLocation model) {
        // A model id offroad:block/overrides/x is checked as the file
        // offroad:models/block/overrides/x.json.
        ResourceLocation jsonPath = ResourceLocation.fromNamespaceAndPath(
            model.getNamespace(), "models/" + model.getPath() + ".json");
        try {
            return Minecraft.getInstance().getResourceManager().getResource(jsonPath).isPresent();
        } catch (Exception e) {
            // Any resource manager failure counts as "no override", and that result then gets
            // cached as no override.
            return false;
        }
    }

    private static ResourceLocation copycatWheels$deriveOverridePath(ResourceLocation blockId) {
        // Only the path is kept, so ids from different namespaces with the same path share one
        // override.
        return ResourceLocation.fromNamespaceAndPath("offroad", "block/overrides/" + blockId.getPath());
    }

    private static void copycatWheels$renderCustomModel(
        ResourceLocation modelLoc, BlockState blockState, PoseStack ms,
        MultiBufferSource.BufferSource buffer, int light
    ) {
        try {
            // CachedBuffers.partial turns the model into a SuperByteBuffer for this block state,
            // which is then lit and written into the layer buffer.
            PartialModel pm = PartialModel.of(modelLoc);
            SuperByteBuffer buf = CachedBuffers.partial(pm, blockState);
            // Override models go into the cutout-mipped layer of the shared buffer, which endBatch
            // in onRenderLevelStage flushes.
            VertexConsumer vb = buffer.getBuffer(RenderType.cutoutMipped());
            buf.light(light).renderInto(ms, vb);
        } catch (Throwable t) {
            CopycatWheelsMod.LOGGER.warn("[CW-OVERRIDE] failed to render custom model {}", modelLoc, t);
        }
    }

    /** Mirrors the wheel mount's pose: tracks offset, mount facing, extension, yaw around
     *  the pivot, wheel spin angle and the tire's own rotation/offset. */
    private static void copycatWheels$applyWheelMountPose(
        PoseStack ms, WheelMountBlockEntity mount, float partialTick
    ) {
        // The Tracks offset is applied first, in the unrotated frame, which is why
        // applyTracksOffset converts it to X and Z itself.
        copycatWheels$applyTracksOffset(ms, mount, partialTick);
        // The opposite of the mount's facing drives both the Y rotation and the spin sign below.
        Direction direction = mount.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING).getOpposite();
        float angle = mount.getLerpedAngle(partialTick);
        double extension = mount.getLerpedExtension(partialTick);
        double yaw = copycatWheels$getLerpedYaw(mount, partialTick);

        // For example, a mount facing north gives SOUTH and a yRot of 0, while a mount facing west
        // gives EAST and 90°.
        float yRot = switch (direction) {
            case NORTH -> 180f;
            case EAST -> 90f;
            case SOUTH -> 0f;
            case WEST -> -90f;
            default -> 0f;
        };

        // The facing turn rotates around the block center instead of the corner.
        ms.translate(0.5, 0.5, 0.5);
        ms.mulPose(Axis.YP.rotationDegrees(yRot));
        ms.translate(-0.5, -0.5, -0.5);

        double verticalWheelPosition = -extension;
        // Extension lowers the wheel by its own amount, and the 0.25 shifts it along local Z.
        ms.translate(0.0, verticalWheelPosition, 0.25);

        // Yaw turns around a pivot one block off the center on local Z, by translating there,
        // rotating and translating back.
        double pivotZ = -1.0;
        ms.translate(0.5, 0.5, 0.5);
        ms.translate(0.0, 0.0, pivotZ);
        ms.mulPose(Axis.YP.rotation((float) yaw));
        ms.translate(0.0, 0.0, -pivotZ);
        ms.translate(-0.5, -0.5, -0.5);

        ms.translate(0.5, 0.5, 0.5);
        // Leaves the origin at the wheel center, and renderOne's later translate(-0.5) moves it to
        // the model corner.
        ms.translate(0.0, 0.0, -1.625);
        // Sign examples: EAST (positive, X axis) gives -angle, SOUTH (positive, Z) gives +angle,
        // NORTH gives -angle and WEST gives +angle.
        double spinAngle = -angle
            * (direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : -1)
            * (direction.getAxis() == Direction.Axis.X ? 1 : -1);
        ms.mulPose(Axis.ZP.rotation((float) spinAngle));

        ItemStack held = mount.getHeldItem();
        TireLike tireLike = held.get(OffroadDataComponents.TIRE);
        // A held item without the TIRE component skips the tire's own rotation and offset.
        if (tireLike != null) {
            Vec3 rotation = tireLike.rotation();
            // Rotations are multiplied in the order X, then Y, then Z, and the offset comes after
            // them, so it is measured in the rotated frame.
            ms.mulPose(Axis.XP.rotationDegrees((float) rotation.x));
            ms.mulPose(Axis.YP.rotationDegrees((float) rotation.y));
            ms.mulPose(Axis.ZP.rotationDegrees((float) rotation.z));
            ms.translate(tireLike.offset().x, tireLike.offset().y, tireLike.offset().z);
        }
    }

    /** Apply Create: Tracks suspension offset for adjustable wheel mounts.
     *  No-op if Create: Tracks isn't installed. */
    private static void copycatWheels$applyTracksOffset(
        PoseStack ms, WheelMountBlockEntity mount, float partialTick
    ) {
        if (!copycatWheels$tracksChecked) {
            copycatWheels$tracksChecked = true;
            try {
                // Tracks is looked up by class name, so this class still loads when Tracks is not
                // on the classpath.
                Class<?> offsetAccess = Class.forName(
                    "dev.qwxon.tracks.mixin_interface.WheelMountOffsetAccess");
                copycatWheels$tracksLateralMethod = offsetAccess.getMethod(
                    "tracks$getLerpedLateralOffset", float.class);
                copycatWheels$tracksLongitudinalMethod = offsetAccess.getMethod(
                    "tracks$getLerpedLongitudinalOffset", float.class);
                copycatWheels$tracksHeightMethod = offsetAccess.getMethod(
                    "tracks$getLerpedHeightOffset", float.class);
                copycatWheels$tracksLateralMethod.setAccessible(true);
                copycatWheels$tracksLongitudinalMethod.setAccessible(true);
                copycatWheels$tracksHeightMethod.setAccessible(true);
            } catch (Throwable t) {
                copycatWheels$tracksLateralMethod = null;
                copycatWheels$tracksLongitudinalMethod = null;
                copycatWheels$tracksHeightMethod = null;
            }
        }
        if (copycatWheels$tracksLateralMethod == null) return;
        try {
            // Each result is unboxed as Double, and any other return type throws, which the catch
            // below treats as failure.
            double lateral = (Double) copycatWheels$tracksLateralMethod.invoke(mount, partialTick);
            double longitudinal = (Double) copycatWheels$tracksLongitudinalMethod.invoke(mount, partialTick);
            double height = (Double) copycatWheels$tracksHeightMethod.invoke(mount, partialTick);
            if (lateral == 0 && longitudinal == 0 && height == 0) return;
            // Decompose into world offset: lateral axis = facing turned clockwise;
            // longitudinal axis = opposite of facing. height is world-Y.
            Direction facing = mount.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
            // For example, facing north (stepX 0, stepZ -1) gives an east lateral direction, so dx
            // = lateral and dz = longitudinal.
            Direction lateralDir = facing.getClockWise();
            double dx = lateralDir.getStepX() * lateral + (-facing.getStepX()) * longitudinal;
            double dz = lateralDir.getStepZ() * lateral + (-facing.getStepZ()) * longitudinal;
            ms.translate(dx, height, dz);
        } catch (Throwable t) {
            // Reflection failure mid-render: disable further attempts and move on.
            copycatWheels$tracksLateralMethod = null;
        }
    }

    private static double copycatWheels$getLerpedYaw(WheelMountBlockEntity mount, float partialTick) {
        if (copycatWheels$lerpedYawFailed) return 0.0;
        // Looked up once on first use and then reused for every mount.
        if (copycatWheels$lerpedYawMethod == null) {
            try {
                copycatWheels$lerpedYawMethod = WheelMountBlockEntity.class
                    .getDeclaredMethod("getLerpedYaw", double.class);
                copycatWheels$lerpedYawMethod.setAccessible(true);
            } catch (Exception e) {
                copycatWheels$lerpedYawFailed = true;
                return 0.0;
            }
        }
        try {
            // partialTick is widened to double to match the looked-up parameter type.
            return (Double) copycatWheels$lerpedYawMethod.invoke(mount, (double) partialTick);
        } catch (Exception e) {
            // A failed call gives 0 for this mount only, and the method stays cached and is tried
            // again next time.
            return 0.0;
        }
    }

}
