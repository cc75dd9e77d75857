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
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.model.data.*;
import net.neoforged.neoforge.common.*;

public final class ClientRenderer {
    /** Corners of each face (by Direction ordinal): per vertex, whether x, y, z take the element's "to". */
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};
    private static final Direction[] SIDES = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null};
    private static final ResourceManager RESOURCES = new ResourceManager();
    private static final Map<ResourceLocation, TextureAtlasSprite> SPRITES = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    private ClientRenderer() {}

    /** A baked model of quads by face (null = unculled). */
    public record SimpleModel(Map<Direction, List<BakedQuad>> faces) implements BakedModel {
        @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
            return faces.getOrDefault(side, List.of());
        }
    }

    public static Map<ModelResourceLocation, BakedModel> models() { return models; }

    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers() { return RENDERERS; }

    /** The texture's sprite: each distinct name gets its own 1/64 cell of the atlas. */
    public static TextureAtlasSprite sprite(ResourceLocation name) {
        return SPRITES.computeIfAbsent(name, n -> {
            int i = SPRITES.size();
            float u = i % 64 / 64f, v = i / 64 / 64f;
            return new TextureAtlasSprite(n, u, u + 1 / 64f, v, v + 1 / 64f);
        });
    }

    /** Every quad of the model: each face's, then the unculled ones. */
    public static List<BakedQuad> quads(BakedModel model, BlockState state, ModelData data, RenderType type) {
        List<BakedQuad> out = new ArrayList<>();
        for (Direction side : SIDES) out.addAll(model.getQuads(state, side, RandomSource.create(), data, type));
        return out;
    }

    /** The baked model of the state's variant matching most properties, else a unit cube. */
    public static BakedModel blockModel(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String s = state.toString(), props = s.substring(s.indexOf('}') + 2, s.length() - 1);
        Set<String> values = Set.of(props.split(", "));
        BakedModel best = null;
        int most = -1;
        for (var e : models.entrySet()) {
            String variant = e.getKey().variant();
            List<String> pairs = variant.isEmpty() ? List.of() : List.of(variant.split(","));
            if (e.getKey().id().equals(id) && !variant.equals("standalone") && values.containsAll(pairs) && pairs.size() > most) {
                best = e.getValue();
                most = pairs.size();
            }
        }
        return best != null ? best : models.computeIfAbsent(new ModelResourceLocation(id, ""), k -> cube(id));
    }

    /** Bakes every block's variants and the standalone models the mods ask for, then lets mods change the result. */
    public static void bakeModels() {
        var additional = Loader.postModBus(new ModelEvent.RegisterAdditional());
        Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            if (id.getPath().equals("air")) continue;
            JsonObject states = json(id.getNamespace(), "blockstates/" + id.getPath());
            if (states == null || !states.has("variants")) {
                baked.put(new ModelResourceLocation(id, ""), cube(id));
                continue;
            }
            for (var v : states.getAsJsonObject("variants").entrySet()) {
                JsonElement el = v.getValue();
                JsonObject o = el.isJsonArray() ? el.getAsJsonArray().get(0).getAsJsonObject() : el.getAsJsonObject();
                BakedModel m = bake(ResourceLocation.parse(o.get("model").getAsString()), o.has("y") ? o.get("y").getAsInt() : 0);
                if (m != null) baked.put(new ModelResourceLocation(id, v.getKey()), m);
            }
        }
        for (ModelResourceLocation loc : additional.models) {
            BakedModel m = bake(loc.id(), 0);
            if (m != null) baked.put(loc, m);
        }
        models = Loader.postModBus(new ModelEvent.ModifyBakingResult(baked)).getModels();
    }

    /** Asks the mods for their block entity renderers and creates them. */
    public static void registerRenderers() {
        var event = Loader.postModBus(new EntityRenderersEvent.RegisterRenderers());
        var context = new BlockEntityRendererProvider.Context();
        RENDERERS.clear();
        event.providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
    }

    /** One frame: the level's block entities (camera-relative), then the after-block-entities stage. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderFrame(float partialTick, Vec3 cameraPos) {
        Minecraft mc = Minecraft.getInstance();
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();
        buffer.drawn.clear();
        Level level = mc.level;
        if (level != null) {
            for (BlockEntity be : List.copyOf(level.blockEntities().values())) {
                BlockEntityRenderer renderer = RENDERERS.get(be.getType());
                if (renderer == null) continue;
                BlockPos p = be.getBlockPos();
                PoseStack ps = new PoseStack();
                ps.translate(p.getX() - cameraPos.x, p.getY() - cameraPos.y, p.getZ() - cameraPos.z);
                int light = LightTexture.pack(level.getBrightness(LightLayer.BLOCK, p), level.getBrightness(LightLayer.SKY, p));
                renderer.render(be, partialTick, ps, buffer, light, OverlayTexture.NO_OVERLAY);
            }
            buffer.endBatch();
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, new Camera(cameraPos), running -> partialTick, new PoseStack()));
    }

    private static JsonObject json(String namespace, String path) {
        var res = RESOURCES.getResource(ResourceLocation.fromNamespaceAndPath(namespace, path + ".json"));
        if (res.isEmpty()) return null;
        try (var in = new InputStreamReader(res.get().open())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Bad JSON " + namespace + ":" + path, e);
        }
    }

    /** A full block whose six faces carry the sprite <ns>:block/<path>, tinted (index 0) when the block has a colour. */
    private static BakedModel cube(ResourceLocation id) {
        Map<Direction, List<BakedQuad>> faces = new HashMap<>();
        TextureAtlasSprite s = sprite(id.withPath("block/" + id.getPath()));
        Minecraft mc = Minecraft.getInstance();
        int tint = mc != null && mc.getBlockColors().getColor(BuiltInRegistries.BLOCK.get(id).defaultBlockState(), null, null, 0) != -1 ? 0 : -1;
        for (int d = 0; d < 6; d++) addFace(faces, new float[]{0, 0, 0}, new float[]{16, 16, 16}, SIDES[d], SIDES[d], new float[]{0, 0, 16, 16}, s, tint, 0);
        return new SimpleModel(faces);
    }

    /** Bakes a model JSON (following parents for textures and elements), turned by y degrees clockwise seen from above. */
    private static BakedModel bake(ResourceLocation id, int y) {
        JsonObject j = model(id.toString());
        if (j == null) return null;
        Map<String, String> textures = new HashMap<>();
        JsonArray elements = null;
        for (; j != null; j = j.has("parent") ? model(j.get("parent").getAsString()) : null) {
            if (j.has("textures")) j.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            if (elements == null && j.has("elements")) elements = j.getAsJsonArray("elements");
        }
        int quarters = Math.floorMod(y / 90, 4);
        Map<Direction, List<BakedQuad>> faces = new HashMap<>();
        if (elements != null) {
            for (JsonElement el : elements) {
                JsonObject e = el.getAsJsonObject();
                float[] from = floats(e.getAsJsonArray("from")), to = floats(e.getAsJsonArray("to"));
                for (var f : e.getAsJsonObject("faces").entrySet()) {
                    JsonObject face = f.getValue().getAsJsonObject();
                    Direction cull = face.has("cullface") ? Direction.byName(face.get("cullface").getAsString()) : null;
                    float[] uv = face.has("uv") ? floats(face.getAsJsonArray("uv")) : new float[]{0, 0, 16, 16};
                    int tint = face.has("tintindex") ? face.get("tintindex").getAsInt() : -1;
                    addFace(faces, from, to, Direction.byName(f.getKey()), cull, uv, texture(textures, face.get("texture").getAsString()), tint, quarters);
                }
            }
        }
        return new SimpleModel(faces);
    }

    private static JsonObject model(String id) {
        ResourceLocation m = ResourceLocation.parse(id);
        return json(m.getNamespace(), "models/" + m.getPath());
    }

    private static TextureAtlasSprite texture(Map<String, String> textures, String ref) {
        for (int i = 0; i < 9 && ref != null && ref.startsWith("#"); i++) ref = textures.get(ref.substring(1));
        return sprite(ResourceLocation.parse(ref == null || ref.startsWith("#") ? "missingno" : ref));
    }

    private static float[] floats(JsonArray a) {
        float[] out = new float[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsFloat();
        return out;
    }

    /** Adds one element face as a quad (vertices top-left, bottom-left, bottom-right, top-right), turned by quarter turns about Y. */
    private static void addFace(Map<Direction, List<BakedQuad>> faces, float[] from, float[] to, Direction dir, Direction cull,
                                float[] uv, TextureAtlasSprite s, int tint, int quarters) {
        String c = CORNERS[dir.ordinal()];
        int[] v = new int[32];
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
        }
        Direction d = turn(dir, quarters);
        for (int i = 0; i < 4; i++) v[i * 8 + 7] = d.getStepX() * 127 & 255 | (d.getStepY() * 127 & 255) << 8 | (d.getStepZ() * 127 & 255) << 16;
        faces.computeIfAbsent(cull == null ? null : turn(cull, quarters), k -> new ArrayList<>()).add(new BakedQuad(v, tint, d, s, true));
    }

    private static Direction turn(Direction d, int quarters) {
        for (int i = 0; i < quarters && d.getAxis() != Direction.Axis.Y; i++) d = d.getClockWise();
        return d;
    }
}
