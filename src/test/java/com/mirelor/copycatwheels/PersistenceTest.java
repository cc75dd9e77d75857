/*
 * Checks that a mount's copycat settings survive an NBT save and load into a new block entity, and
 * also appear on the block entity in the client level. Both checks compare against the same fixed
 * values in assertState, including the material resolved from the camo id. Finally, clearing the
 * camo is expected to clear the client's material as well.
 */
package com.mirelor.copycatwheels;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;

class PersistenceTest {
    private static final BlockPos POS = new BlockPos(20, 0, 20);

    @BeforeEach
    void setUp() {
        TestWorld.reset();
    }

    private static void assertState(CopycatWheelAccess acc) {
        assertEquals(ResourceLocation.parse("minecraft:glowstone"), acc.copycatWheels$getCopycatBlock());
        assertArrayEquals(new float[]{0f, 0.6f, 0f, 0.8f}, acc.copycatWheels$getCopycatRotation());
        assertEquals(2.5f, acc.copycatWheels$getCopycatScale());
        assertEquals(1.5f, acc.copycatWheels$getFrictionMultiplier());
        assertEquals(0.25f, acc.copycatWheels$getOffsetX());
        assertEquals(-0.5f, acc.copycatWheels$getOffsetY());
        assertEquals(1f, acc.copycatWheels$getOffsetZ());
        // The material is expected to follow from the camo id: glowstone's default block state.
        assertEquals(Blocks.GLOWSTONE.defaultBlockState(), acc.copycatWheels$getMaterial());
    }

    @Test
    void copycatStateSurvivesSaveAndLoadAndReachesTheClient() {
        WheelMountBlockEntity mount = TestWorld.mount(POS, Direction.EAST, true);
        CopycatWheelAccess acc = (CopycatWheelAccess) mount;
        // A fresh mount starts with no camo, scale 1 and friction multiplier 1.
        assertNull(acc.copycatWheels$getCopycatBlock());
        assertEquals(1f, acc.copycatWheels$getCopycatScale());
        assertEquals(1f, acc.copycatWheels$getFrictionMultiplier());

        acc.copycatWheels$setCopycatBlock(ResourceLocation.parse("minecraft:glowstone"));
        acc.copycatWheels$setCopycatRotation(new float[]{0f, 0.6f, 0f, 0.8f});
        acc.copycatWheels$setCopycatScale(2.5f);
        acc.copycatWheels$setFrictionMultiplier(1.5f);
        acc.copycatWheels$setCopycatOffset(0.25f, -0.5f, 1f);

        // Saves without metadata, then loads the tag into a new entity created from the mod's
        // block entity type with the same state. Only saved fields can carry the values across.
        var saved = mount.saveWithoutMetadata(mount.getLevel().registryAccess());
        WheelMountBlockEntity loaded = CopycatWheelsBlockEntityTypes.COPYCAT_WHEEL_MOUNT.get().create(POS, mount.getBlockState());
        loaded.loadWithComponents(saved, mount.getLevel().registryAccess());
        assertState((CopycatWheelAccess) loaded);
        assertEquals(mount.getHeldItem().getItem(), loaded.getHeldItem().getItem());

        // No sync call is made between the setters and this check, so the setters alone must get
        // the values to the client level.
        assertState(TestWorld.clientAccess(POS));

        acc.copycatWheels$setCopycatBlock(null);
        // Setting the camo to null is expected to clear the derived material on the client copy
        // too.
        assertNull(TestWorld.clientAccess(POS).copycatWheels$getMaterial());
    }
}
