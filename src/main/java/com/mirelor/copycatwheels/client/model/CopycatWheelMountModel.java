/*
 * Wraps the wheel mount's baked model so that an optional skin model is drawn with the textures of
 * a chosen material block. gatherModelData places the material and an emissive flag into the
 * ModelData, and getRenderTypes and getQuads read them back. getQuads returns the base model's
 * quads together with the skin quads, except that for a translucent material the skin appears only
 * in the translucent pass. Skin quads are copied, made fully emissive if flagged, retextured from
 * the material's matching faces, and rotated about the vertical axis to follow the block's
 * horizontal facing.
 */
package com.mirelor.copycatwheels.client.model;

import com.simibubi.create.foundation.model.BakedModelWrapperWithData;
import com.mirelor.copycatwheels.CopycatWheelAccess;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.QuadTransformers;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class CopycatWheelMountModel extends BakedModelWrapperWithData {
    /**
     * When null, no skin quads are produced and only the base model renders.
     */
    @Nullable
    private final BakedModel skinModel;

    public CopycatWheelMountModel(BakedModel originalModel, @Nullable BakedModel skinModel) {
        super(originalModel);
        this.skinModel = skinModel;
    }

    @Override
    public boolean useAmbientOcclusion() {
        return super.useAmbientOcclusion();
    }

    @Override
    protected ModelData.Builder gatherModelData(ModelData.Builder builder, BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData blockEntityData) {
        BlockState material = blockEntityData.get(CopycatWheelModelProperties.MATERIAL_PROPERTY);

        // Fall back to reading the material directly from the block entity
        if (material == null || material.isAir()) {
            // Any failure leaves the material as found, so the model renders without a material
            // instead of failing.
            try {
                BlockEntity be = level.getBlockEntity(pos);
                // Only a block entity that is both a WheelMountBlockEntity and a
                // CopycatWheelAccess can supply a material.
                if (be instanceof WheelMountBlockEntity wmbe
                        && wmbe instanceof CopycatWheelAccess access) {
                    material = access.copycatWheels$getMaterial();
                }
            } catch (Throwable ignored) {
            }
        }

        if (material != null && !material.isAir()) {
            builder.with(CopycatWheelModelProperties.MATERIAL_PROPERTY, material);

            try {
                // Any positive light level at this position sets the flag. Otherwise the key is
                // left absent rather than false, and the reader treats absence as false through
                // Boolean.TRUE.equals.
                int lightEmission = material.getLightEmission(level, pos);
                if (lightEmission > 0) {
                    builder.with(CopycatWheelModelProperties.EMISSIVE_PROPERTY, Boolean.TRUE);
                }
            } catch (Throwable ignored) {
            }
        }

        return builder;
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        BlockState material = data.get(CopycatWheelModelProperties.MATERIAL_PROPERTY);

        if (material != null && !material.isAir()) {
            try {
                RenderType matType = ItemBlockRenderTypes.getChunkRenderType(material);
                if (matType == RenderType.translucent()) {
                    return ChunkRenderTypeSet.of(RenderType.cutoutMipped(), RenderType.translucent());
                }
            } catch (Throwable ignored) {
            }
        }

        return ChunkRenderTypeSet.of(RenderType.cutoutMipped());
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand,
                                    ModelData data, @Nullable RenderType renderType) {
        BlockState material = data.get(CopycatWheelModelProperties.MATERIAL_PROPERTY);
        boolean isTranslucentMat = false;
        if (material != null && !material.isAir()) {
            try {
                isTranslucentMat = ItemBlockRenderTypes.getChunkRenderType(material) == RenderType.translucent();
            } catch (Throwable ignored) {
            }
        }

        // Translucent pass only carries the skin, and only for translucent materials
        if (renderType == RenderType.translucent()) {
            if (!isTranslucentMat) return List.of();
            return copycatWheels$getSkinQuads(state, side, rand, data, renderType);
        }

        // A fresh list is built because the skin quads may be appended to it.
        List<BakedQuad> result = new ArrayList<>(originalModel.getQuads(state, side, rand, data, renderType));

        if (isTranslucentMat && renderType != null) {
            return result;
        }

        result.addAll(copycatWheels$getSkinQuads(state, side, rand, data, renderType));
        return result;
    }

    private List<BakedQuad> copycatWheels$getSkinQuads(@Nullable BlockState state, @Nullable Direction side,
                                                       RandomSource rand, ModelData data, @Nullable RenderType renderType) {
        if (skinModel == null) return List.of();

        final List<BakedQuad> skinQuadsRaw = skinModel.getQuads(state, side, rand, data, renderType);
        if (skinQuadsRaw.isEmpty()) return List.of();

        // Computed once, so every output quad receives the same rotation.
        final int quarter = copycatWheels$yQuarter(state);

        final BlockState material = data.get(CopycatWheelModelProperties.MATERIAL_PROPERTY);
        final boolean hasMaterial = material != null && !material.isAir();
        final boolean emissive = Boolean.TRUE.equals(data.get(CopycatWheelModelProperties.EMISSIVE_PROPERTY));

        BakedModel materialModel = null;
        if (hasMaterial) {
            try {
                materialModel = Minecraft.getInstance().getBlockRenderer().getBlockModel(material);
            } catch (Throwable ignored) {
            }
        }

        // Copy the quads so in-place processing doesn't touch the cached skin model
        List<BakedQuad> skinQuads = new ArrayList<>(skinQuadsRaw.size());
        for (BakedQuad q : skinQuadsRaw) {
            // Both the vertex array and the quad are new, so the in-place emissive step below
            // cannot reach the skin model's quads.
            skinQuads.add(new BakedQuad(q.getVertices().clone(), q.getTintIndex(), q.getDirection(), q.getSprite(), q.isShade()));
        }

        if (emissive) {
            // This runs before retexturing, and replaceSpriteAndTint copies these vertex arrays,
            // so the emissive lighting survives on every output quad.
            QuadTransformers.settingMaxEmissivity().processInPlace(skinQuads);
        }

        List<BakedQuad> result = new ArrayList<>();
        for (BakedQuad originalQuad : skinQuads) {
            List<BakedQuad> candidates = null;
            if (hasMaterial && materialModel != null) {
                // The material state is queried with ModelData.EMPTY and the same render type, so
                // only its plain quads for this pass are used.
                candidates = materialModel.getQuads(material, originalQuad.getDirection(), rand, ModelData.EMPTY, renderType);
                if (candidates.isEmpty()) {
                    candidates = materialModel.getQuads(material, null, rand, ModelData.EMPTY, renderType);
                }
            }

            if (candidates == null || candidates.isEmpty()) {
                // With no material, no material model, or no quads, the skin quad keeps its own
                // sprite and tint and is only rotated.
                BakedQuad processed = originalQuad;
                if (quarter != 0) {
                    processed = copycatWheels$rotateQuadY(processed, quarter);
                }
                result.add(processed);
            } else {
                for (BakedQuad candidate : candidates) {
                    BakedQuad processed = copycatWheels$replaceSpriteAndTint(originalQuad, candidate.getSprite(), candidate.getTintIndex());
                    if (quarter != 0) {
                        processed = copycatWheels$rotateQuadY(processed, quarter);
                    }
                    result.add(processed);
                }
            }
        }

        return result;
    }

    /**
     * Turns the facing into clockwise quarter turns: NORTH 0, EAST 1, SOUTH 2, WEST 3. The vertex
     * rotation and the direction rotation both use this count, so they stay aligned. A null state,
     * or one without a horizontal facing, gets no rotation.
     */
    private static int copycatWheels$yQuarter(@Nullable BlockState state) {
        if (state == null) return 0;
        if (!state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) return 0;
        return switch (state.getValue(BlockStateProperties.HORIZONTAL_FACING)) {
            case NORTH -> 0;
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }

    /**
     * Each UV keeps its relative position inside the sprite. For example, with an old sprite at U0
     * 0.25 and width 0.0625, u 0.28125 is at 0.5 across. Against a new sprite at U0 0.5 and width
     * 0.125, it becomes 0.5625. An old sprite with zero or negative size returns the quad
     * unchanged, keeping the old sprite and tint.
     */
    private static BakedQuad copycatWheels$replaceSpriteAndTint(BakedQuad quad, TextureAtlasSprite newSprite, int newTintIndex) {
        int[] vertices = quad.getVertices().clone();
        final TextureAtlasSprite oldSprite = quad.getSprite();

        final float oldU0 = oldSprite.getU0();
        final float oldV0 = oldSprite.getV0();
        final float oldUSize = oldSprite.getU1() - oldU0;
        final float oldVSize = oldSprite.getV1() - oldV0;
        if (oldUSize <= 0.0f || oldVSize <= 0.0f) return quad;

        final float newU0 = newSprite.getU0();
        final float newV0 = newSprite.getV0();
        final float newUSize = newSprite.getU1() - newU0;
        final float newVSize = newSprite.getV1() - newV0;

        // Remap each vertex UV from the old sprite's atlas region into the new sprite's
        for (int i = 0; i < 4; i++) {
            // Each quad is read as four vertices of eight ints, with U and V as floats at ints 4
            // and 5, which is Minecraft's block vertex layout.
            int base = i * 8;
            float u = Float.intBitsToFloat(vertices[base + 4]);
            float v = Float.intBitsToFloat(vertices[base + 5]);

            float relU = (u - oldU0) / oldUSize;
            float relV = (v - oldV0) / oldVSize;

            vertices[base + 4] = Float.floatToRawIntBits(newU0 + relU * newUSize);
            vertices[base + 5] = Float.floatToRawIntBits(newV0 + relV * newVSize);
        }

        return new BakedQuad(vertices, newTintIndex, quad.getDirection(), newSprite, quad.isShade());
    }

    private static BakedQuad copycatWheels$rotateQuadY(BakedQuad quad, int quarter) {
        // Coordinates are rotated in the XZ plane about the block centre, and y is left unchanged.
        // For quarter 1, cos is about 0 and sin is 1, so nx = -z and nz = x. The east edge centre
        // (1, 0.5) therefore moves to the south edge centre (0.5, 1), which is a clockwise turn
        // seen from above.
        if (quarter == 0) return quad;

        float rad = (float) Math.toRadians(quarter * 90);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        int[] vertices = quad.getVertices().clone();

        for (int i = 0; i < 4; i++) {
            int base = i * 8;

            // Rotate position around the block center
            float x = Float.intBitsToFloat(vertices[base]) - 0.5f;
            float z = Float.intBitsToFloat(vertices[base + 2]) - 0.5f;

            float nx = x * cos - z * sin;
            float nz = x * sin + z * cos;

            vertices[base] = Float.floatToRawIntBits(nx + 0.5f);
            vertices[base + 2] = Float.floatToRawIntBits(nz + 0.5f);

            if (vertices.length >= (i + 1) * 8) {
                // Normal is packed as signed bytes x, y, z
                int normal = vertices[base + 7];
                float normX = ((byte) (normal & 0xFF)) / 127.0f;
                float normY = ((byte) ((normal >> 8) & 0xFF)) / 127.0f;
                float normZ = ((byte) ((normal >> 16) & 0xFF)) / 127.0f;

                float rnx = normX * cos - normZ * sin;
                float rnz = normX * sin + normZ * cos;

                vertices[base + 7] = ((byte) (rnx * 127.0f) & 0xFF) |
                        (((byte) (normY * 127.0f) & 0xFF) << 8) |
                        (((byte) (rnz * 127.0f) & 0xFF) << 16);
            }
        }

        // The face direction must turn with the vertices, or the renderer would cull and shade the
        // quad as if it still faced its old side.
        Direction newDir = copycatWheels$rotateDirection(quad.getDirection(), quarter);
        return new BakedQuad(vertices, quad.getTintIndex(), newDir, quad.getSprite(), quad.isShade());
    }

    /**
     * Vertical faces are unchanged. A horizontal face steps clockwise once per quarter, so NORTH
     * with quarter 2 becomes SOUTH, which matches the turn applied to the vertices.
     */
    private static Direction copycatWheels$rotateDirection(Direction dir, int quarter) {
        if (dir.getAxis() == Direction.Axis.Y) return dir;
        Direction result = dir;
        for (int i = 0; i < quarter; i++) {
            result = result.getClockWise();
        }
        return result;
    }
}
