/*
 * Checks how the camo is drawn by rendering single frames and collecting the world positions of
 * vertices by sprite name near the camera. It covers placement and scale at the mount, the base
 * and override channel commands, gunmu mode, mounts inside a sub-level pose, offsets added by the
 * tracks renderer, and the mount model's skin quads, render layer and colour. Each test places its
 * own mount through camo, which moves the player two blocks south of it first.
 */
package com.mirelor.copycatwheels;

import static net.minecraft.client.renderer.RenderType.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mirelor.copycatwheels.client.model.*;
import dev.qwxon.tracks.content.blocks.wheel_mount.*;
import dev.qwxon.tracks.mixin_interface.*;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import dev.ryanhcode.sable.api.sublevel.*;
import dev.ryanhcode.sable.companion.math.*;
import dev.ryanhcode.sable.sublevel.*;
import dev.ryanhcode.sable.sublevel.plot.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.model.data.*;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.*;
import standin.host.*;

class ClientRenderTest {
    /**
     * Sprite of the override model. Both create water wheel camos are expected to draw it.
     */
    private static final String WHEEL = "offroad:block/overrides/water_wheel";
    private final Game g = TestWorld.game();

    @BeforeEach
    void setUp() {
        TestWorld.reset();
    }

    private static ResourceLocation id(String s) {
        // Passes null through, so callers can clear the camo with the same helper.
        return s == null ? null : ResourceLocation.parse(s);
    }

    private CopycatWheelAccess camo(BlockPos p, String block) {
        // Stands two blocks south of the block centre so the mount falls inside frame's 8-block
        // distance filter.
        g.moveTo(p.getX() + 0.5, 0, p.getZ() + 2.5, 0);
        var a = (CopycatWheelAccess) TestWorld.mount(p, NORTH, true);
        a.copycatWheels$setCopycatBlock(id(block));
        return a;
    }

    /** One frame: the world positions of the vertices drawn with that sprite near the camera. */
    private List<Vec3> frame(String sprite) {
        g.frame(0);
        Vec3 eye = g.player.getEyePosition();
        var out = new ArrayList<Vec3>();
        for (var q : g.mc.renderBuffers().bufferSource().drawn) {
            for (var v : q.vertices()) {
                // Vertices in the drawn buffers are relative to the camera. Adding the eye
                // position gives world coordinates, and the length check keeps only geometry close
                // to the player.
                if (q.sprite().getName().toString().equals(sprite) && v.length() < 8) out.add(eye.add(v.x, v.y, v.z));
            }
        }
        return out;
    }

    private static void assertBox(List<Vec3> vs, double x, double y, double z, double size) {
        assertFalse(vs.isEmpty());
        double[] c = new double[3];
        // Centre is the mean over all collected vertices; size is checked only as the x extent.
        vs.forEach(v -> { c[0] += v.x / vs.size(); c[1] += v.y / vs.size(); c[2] += v.z / vs.size(); });
        assertArrayEquals(new double[]{x, y, z}, c, 1e-4);
        var xs = vs.stream().mapToDouble(v -> v.x).summaryStatistics();
        assertEquals(size, xs.getMax() - xs.getMin(), 1e-4);
    }

    @Test
    void camoIsDrawnAtTheMountInBothChannels() {
        var a = camo(new BlockPos(130, 0, 100), "minecraft:oak_planks");
        a.copycatWheels$setCopycatScale(2);
        // At scale 2 the oak box is 2 wide, centred at x 130.5, y 0.5, with z 1.375 north of the
        // block centre at 100.5.
        assertBox(frame("minecraft:block/oak_planks"), 130.5, 0.5, 99.125, 2);
        a.copycatWheels$setCopycatBlock(id("create:water_wheel"));
        assertFalse(frame(WHEEL).isEmpty());
        a.copycatWheels$setCopycatBlock(id("create:copper_water_wheel"));
        // Two frames in a row must both draw the override, so it is not drawn only on the first
        // frame.
        for (int i = 0; i < 2; i++) assertFalse(frame(WHEEL).isEmpty(), "frame " + i);
    }

    @Test
    void renderCommandsAndGunmuSkipWhatTheySay() {
        var a = camo(new BlockPos(130, 0, 120), "create:water_wheel");
        // Turning off the base channel hides the water wheel's own sprite while the override still
        // draws; turning off the override then hides that too.
        g.command("/copycatwheels render base false");
        assertTrue(frame("create:block/water_wheel").isEmpty());
        assertFalse(frame(WHEEL).isEmpty());
        g.command("/copycatwheels render override false");
        assertTrue(frame(WHEEL).isEmpty());
        g.command("/copycatwheels render base true");
        // With gunmu on, the base channel comes back and the water wheel is drawn. The oak log
        // camo is not drawn until gunmu is turned off.
        CopycatRenderState.gunmuMode = true;
        assertFalse(frame("create:block/water_wheel").isEmpty());
        a.copycatWheels$setCopycatBlock(id("minecraft:oak_log"));
        assertTrue(frame("minecraft:block/oak_log").isEmpty());
        CopycatRenderState.gunmuMode = false;
        assertFalse(frame("minecraft:block/oak_log").isEmpty());
    }

    @Test
    void subLevelMountIsDrawnThroughItsPose() {
        var p = new BlockPos(400, 0, 400);
        camo(p, "minecraft:glowstone");
        var subs = SubLevelContainer.getContainer(g.mc.level).getAllSubLevels();
        // Adds a client sub-level whose plot covers only the mount, posed at 130, 0, 140 and
        // turned a quarter turn about Y. The mount should then be drawn at 129.125, 0.5, 139.5
        // instead of at 400, 0, 400.
        subs.add(new ClientSubLevel(new LevelPlot(g.mc.level, p, p),
                new Pose3d(new Vector3d(130, 0, 140), new Quaterniond().rotationY(Math.PI / 2), new Vector3d(400, 0, 400))));
        try {
            g.moveTo(130.5, 0, 142.5, 0);
            assertBox(frame("minecraft:block/glowstone"), 129.125, 0.5, 139.5, 1);
        } finally {
            // The sub-level is removed even if the assertion fails, so later frames do not draw
            // through it.
            subs.clear();
        }
    }

    @Test
    void tracksRendererAddsItsOffsets() {
        // The copycat mount type must be drawn by the tracks mod's adjustable renderer.
        assertInstanceOf(AdjustableWheelMountRenderer.class, ClientRenderer.renderers().get(CopycatWheelsBlockEntityTypes.COPYCAT_WHEEL_MOUNT.get()));
        var p = new BlockPos(130, 0, 160);
        camo(p, "minecraft:stone");
        var m = (WheelMountBlockEntity) g.mc.level.getBlockEntity(p);
        m.setMotion(0.5, 0, 0);
        m.setMotion(0.5, 0, 0);
        ((WheelMountOffsetAccess) m).tracks$setOffsets(0.25, 0.5, 0.125);
        // With offsets 0.25, 0.5 and 0.125 the stone centre moves from the block centre 130.5,
        // 0.5, 160.5 to 130.75, 0.125, 159.625. The skeleton's lowest vertex ends up at y -0.625.
        assertBox(frame("minecraft:block/stone"), 130.75, 0.125, 159.625, 1);
        assertEquals(-0.625, frame("offroad:block/copycat_wheel_mount/skeleton").stream().mapToDouble(v -> v.y).min().getAsDouble(), 1e-4);
    }

    private List<BakedQuad> skin(BlockPos p, Direction facing, RenderType type) {
        var s = CopycatWheelsBlocks.COPYCAT_WHEEL_MOUNT.get().defaultBlockState().setValue(WheelMountBlock.HORIZONTAL_FACING, facing);
        var m = g.mc.getBlockRenderer().getBlockModel(s);
        assertInstanceOf(CopycatWheelMountModel.class, m);
        // Gets the model's quads for one render layer using the level's model data, then drops
        // quads with copycatwheels sprites so only the material-textured skin is left.
        return ClientRenderer.quads(m, s, m.getModelData(g.mc.level, p, s, ModelData.EMPTY), type).stream()
                .filter(q -> !q.getSprite().getName().getNamespace().equals("copycatwheels")).toList();
    }

    private static double meanX(List<BakedQuad> qs) {
        // Block vertices are 8 ints wide, with x as float bits at the start of each. This averages
        // x over the four vertices of every quad.
        return qs.stream().flatMapToDouble(q -> Arrays.stream(new int[]{0, 8, 16, 24}).mapToDouble(i -> Float.intBitsToFloat(q.getVertices()[i]))).average().orElse(0);
    }

    @Test
    void mountModelSkinsWithTheMaterial() {
        var p = new BlockPos(150, 0, 100);
        var a = camo(p, "minecraft:stone");
        var north = skin(p, NORTH, cutoutMipped());
        // Stone gives six skin quads in the cutout-mipped layer, each with the stone sprite, no
        // tint index, and 0 in the packed light slot at int 6.
        assertEquals(6, north.size());
        for (var q : north) {
            assertEquals("minecraft:block/stone", q.getSprite().getName().toString());
            assertEquals(-1, q.getTintIndex());
            assertEquals(0, q.getVertices()[6]);
        }
        // An opaque material draws nothing in the translucent layer.
        assertTrue(skin(p, NORTH, translucent()).isEmpty());
        assertEquals(0.5, meanX(north), 1e-4);
        // The skin's mean x is 0.5 facing north and 0.8125 facing east, so it turns with the
        // mount's facing.
        assertEquals(0.8125, meanX(skin(p, EAST, cutoutMipped())), 1e-4);
        // A glass material moves all six quads from cutout-mipped to translucent.
        a.copycatWheels$setCopycatBlock(id("minecraft:white_stained_glass"));
        assertTrue(skin(p, NORTH, cutoutMipped()).isEmpty());
        assertEquals(6, skin(p, NORTH, translucent()).size());
        a.copycatWheels$setCopycatBlock(id("minecraft:glowstone"));
        // Glowstone quads carry full-bright light in the packed light slot.
        for (var q : skin(p, NORTH, cutoutMipped())) assertEquals(LightTexture.FULL_BRIGHT, q.getVertices()[6]);
    }

    @Test
    void skeletonSkinAndOverridesAreStandaloneModels() {
        for (String m : new String[]{"copycat_wheel_mount/copycat_wheel_mount_skeleton", "copycat_wheel_mount/copycat_wheel_mount_skin", "overrides/water_wheel"}) {
            assertNotNull(ClientRenderer.models().get(ModelResourceLocation.standalone(id("offroad:block/" + m))), m);
        }
    }

    @Test
    void mountTakesItsMaterialColour() {
        var p = new BlockPos(150, 0, 120);
        var a = camo(p, "minecraft:grass_block");
        var colors = g.mc.getBlockColors();
        // Tint index 0 takes the colour of the grass material. Clearing the camo makes it
        // 0xFFFFFFFF.
        assertEquals(0xFF91BD59, colors.getColor(g.mc.level.getBlockState(p), g.mc.level, p, 0));
        a.copycatWheels$setCopycatBlock(null);
        assertEquals(0xFFFFFFFF, colors.getColor(g.mc.level.getBlockState(p), g.mc.level, p, 0));
    }

    @Test
    void mountRendersInTheTranslucentLayer() {
        // The mount block as a whole sits in the translucent chunk layer.
        assertEquals(translucent(), ItemBlockRenderTypes.getChunkRenderType(CopycatWheelsBlocks.COPYCAT_WHEEL_MOUNT.get().defaultBlockState()));
    }
}
