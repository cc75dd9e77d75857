// Part of the stand-in host: the client's model baking, sprite atlas, block entity renderers and frame.
package standin.host;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.*;
import java.io.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.model.data.*;
import net.neoforged.neoforge.common.*;

public final class ClientRenderer {
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};
    private static final Direction[] SIDES = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null};
    private static final Map<ResourceLocation, TextureAtlasSprite> SPRITES = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public record SimpleModel(Map<Direction, List<BakedQuad>> faces) implements BakedModel {
        @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
            return faces.getOrDefault(side, List.of());
        }
    }

    public static Map<ModelResourceLocation, BakedModel> models() { return models; }

    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers() { return RENDERERS; }

    public static List<BakedQuad> quads(BakedModel model, BlockState state, ModelData data, RenderType type) {
        List<BakedQuad> out = new ArrayList<>();
        for (Direction side : SIDES) out.addAll(model.getQuads(state, side, RandomSource.create(), data, type));
        return out;
    }

    public static BakedModel blockModel(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        StringJoiner variant = new StringJoiner(",");
        state.getValues().forEach((p, v) -> variant.add(p.getName() + "=" + v));
        BakedModel m = models.get(new ModelResourceLocation(id, variant.toString()));
        // A state with no baked variant falls back to a plain cube using the texture block/<path>,
        // where Minecraft shows its missing model instead.
        return m != null ? m : models.computeIfAbsent(new ModelResourceLocation(id, ""), k -> cube(id));
    }

    public static void bakeModels() {
        var additional = Loader.postModBus(new ModelEvent.RegisterAdditional());
        Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            JsonObject states = json(id, "blockstates/");
            if (states == null) continue;
            // Only the variants form is read, with each variant as a single object, while
            // Minecraft also reads multipart files, weighted variant lists, x rotation and uvlock.
            for (var v : states.getAsJsonObject("variants").entrySet()) {
                JsonObject o = v.getValue().getAsJsonObject();
                BakedModel m = bake(o.get("model").getAsString(), o.has("y") ? o.get("y").getAsInt() : 0);
                if (m != null) baked.put(new ModelResourceLocation(id, v.getKey()), m);
            }
        }
        for (ModelResourceLocation loc : additional.models) {
            BakedModel m = bake(loc.id().toString(), 0);
            if (m != null) baked.put(loc, m);
        }
        models = Loader.postModBus(new ModelEvent.ModifyBakingResult(baked)).getModels();
    }

    public static void registerRenderers() {
        var event = Loader.postModBus(new EntityRenderersEvent.RegisterRenderers());
        RENDERERS.clear();
        // The context is built empty here, while Minecraft's context carries the render
        // dispatchers, item renderer, entity model set and font.
        event.providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context())));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderFrame(float partialTick, Vec3 cam) {
        Minecraft mc = Minecraft.getInstance();
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();
        buffer.drawn.clear();
        Level level = mc.level;
        // Only block entity renderers run and one stage event is posted, while Minecraft also
        // draws terrain and entities and fires an event at each stage.
        for (BlockEntity be : List.copyOf(level.blockEntities().values())) {
            BlockEntityRenderer renderer = RENDERERS.get(be.getType());
            if (renderer == null) continue;
            BlockPos p = be.getBlockPos();
            PoseStack ps = new PoseStack();
            ps.translate(p.getX() - cam.x, p.getY() - cam.y, p.getZ() - cam.z);
            renderer.render(be, partialTick, ps, buffer, LightTexture.pack(level.getBrightness(LightLayer.BLOCK, p), level.getBrightness(LightLayer.SKY, p)), OverlayTexture.NO_OVERLAY);
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, new Camera(cam), running -> partialTick, new PoseStack()));
    }

    private static JsonObject json(ResourceLocation id, String folder) {
        var res = Minecraft.getInstance().getResourceManager().getResource(id.withPath(folder + id.getPath() + ".json"));
        if (res.isEmpty()) return null;
        try (var in = new InputStreamReader(res.get().openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Bad JSON " + id, e);
        }
    }

    private static TextureAtlasSprite sprite(ResourceLocation name) {
        return SPRITES.computeIfAbsent(name, n -> {
            int i = SPRITES.size();
            // Sprites get 1/64-wide cells in first-use order instead of being stitched by image
            // size as in Minecraft's atlas, so the sprite at index 64 gets u 0 and v 1/64.
            float u = i % 64 / 64f, v = i / 64 / 64f;
            return new TextureAtlasSprite(n, u, u + 1 / 64f, v, v + 1 / 64f);
        });
    }

    private static BakedModel cube(ResourceLocation id) {
        Map<Direction, List<BakedQuad>> faces = new HashMap<>();
        int tint = Minecraft.getInstance().getBlockColors().getColor(BuiltInRegistries.BLOCK.get(id).defaultBlockState(), null, null, 0) != -1 ? 0 : -1;
        for (int d = 0; d < 6; d++) addFace(faces, new float[3], new float[]{16, 16, 16}, SIDES[d], SIDES[d], new float[]{0, 0, 16, 16}, sprite(id.withPath("block/" + id.getPath())), tint, 0);
        return new SimpleModel(faces);
    }

    private static BakedModel bake(String id, int y) {
        JsonObject j = json(ResourceLocation.parse(id), "models/");
        if (j == null) return null;
        Map<String, String> textures = new HashMap<>();
        JsonArray elements = null;
        for (; j != null; j = j.has("parent") ? json(ResourceLocation.parse(j.get("parent").getAsString()), "models/") : null) {
            if (j.has("textures")) j.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            if (elements == null && j.has("elements")) elements = j.getAsJsonArray("elements");
        }
        Map<Direction, List<BakedQuad>> faces = new HashMap<>();
        for (JsonElement el : elements == null ? new JsonArray() : elements) {
            JsonObject e = el.getAsJsonObject();
            for (var f : e.getAsJsonObject("faces").entrySet()) {
                JsonObject face = f.getValue().getAsJsonObject();
                String ref = face.get("texture").getAsString();
                for (int i = 0; i < 9 && ref != null && ref.startsWith("#"); i++) ref = textures.get(ref.substring(1));
                addFace(faces, floats(e.get("from")), floats(e.get("to")), Direction.byName(f.getKey()),
                        face.has("cullface") ? Direction.byName(face.get("cullface").getAsString()) : null,
                        face.has("uv") ? floats(face.get("uv")) : new float[]{0, 0, 16, 16},
                        sprite(ResourceLocation.parse(ref == null || ref.startsWith("#") ? "missingno" : ref)),
                        face.has("tintindex") ? face.get("tintindex").getAsInt() : -1, Math.floorMod(y / 90, 4));
            }
        }
        return new SimpleModel(faces);
    }

    private static float[] floats(JsonElement a) {
        float[] out = new float[a.getAsJsonArray().size()];
        for (int i = 0; i < out.length; i++) out[i] = a.getAsJsonArray().get(i).getAsFloat();
        return out;
    }

    private static void addFace(Map<Direction, List<BakedQuad>> faces, float[] from, float[] to, Direction dir, Direction cull,
                                float[] uv, TextureAtlasSprite s, int tint, int quarters) {
        String c = CORNERS[dir.ordinal()];
        int[] v = new int[32];
        Direction d = turn(dir, quarters);
        for (int i = 0; i < 4; i++) {
            float[] p = new float[3];
            for (int a = 0; a < 3; a++) p[a] = (c.charAt(i * 3 + a) == '1' ? to[a] : from[a]) / 16f;
            for (int q = 0; q < quarters; q++) {
                float x = p[0];
                p[0] = 1 - p[2];
                p[2] = x;
            }
            float u = i < 2 ? uv[0] : uv[2], w = i == 0 || i == 3 ? uv[1] : uv[3];
            int o = i * 8;
            for (int a = 0; a < 3; a++) v[o + a] = Float.floatToRawIntBits(p[a]);
            v[o + 3] = -1;
            v[o + 4] = Float.floatToRawIntBits(s.getU0() + u / 16 * (s.getU1() - s.getU0()));
            v[o + 5] = Float.floatToRawIntBits(s.getV0() + w / 16 * (s.getV1() - s.getV0()));
            v[o + 7] = d.getStepX() * 127 & 255 | (d.getStepY() * 127 & 255) << 8 | (d.getStepZ() * 127 & 255) << 16;
        }
        // Quads are always shaded and element and face rotations are ignored, while Minecraft
        // applies shade, element rotation and face rotation from the model JSON.
        faces.computeIfAbsent(cull == null ? null : turn(cull, quarters), k -> new ArrayList<>()).add(new BakedQuad(v, tint, d, s, true));
    }

    private static Direction turn(Direction d, int quarters) {
        for (int i = 0; i < quarters && d.getAxis() != Direction.Axis.Y; i++) d = d.getClockWise();
        return d;
    }
}
