/*
 * Registers three extra items through Offroad's shared registrate by running code at the end of
 * the item index's static initializer, so they queue after Offroad's own items. The registrate's
 * current section is read by reflection first. The registrate is then switched to a section under
 * this mod's namespace for the three registrations. The saved section is put back in a finally
 * block, so later registrations land where they were expected even if one of these throws. The
 * registered entries are stored in static fields of CopycatItems for other code to use.
 */
package com.mirelor.copycatwheels.mixin;

import com.mirelor.copycatwheels.CopycatItems;
import com.mirelor.copycatwheels.CopycatWheelsBlocks;
import com.mirelor.copycatwheels.CopycatWheelsMod;

import dev.ryanhcode.offroad.Offroad;
import dev.ryanhcode.offroad.content.components.TireLike;
import dev.ryanhcode.offroad.content.items.tire.TireItem;
import dev.ryanhcode.offroad.index.OffroadDataComponents;
import dev.ryanhcode.offroad.index.OffroadItems;
import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import java.lang.reflect.Field;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OffroadItems.class)
public class OffroadItemsMixin {
    
    /**
     * Injecting at TAIL of the static initializer means this runs exactly once, when the item
     * index class is initialized, after all of its own item declarations.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void copycatWheels$registerItems(CallbackInfo ci) {
        SimulatedRegistrate REGISTRATE = Offroad.getRegistrate();
        // Captured before the section is switched so it can be restored; it is null when the
        // reflective read fails.
        ResourceLocation originalSection = copycatWheels$getCurrentSection(REGISTRATE);
        ResourceLocation copycatSection = ResourceLocation.fromNamespaceAndPath(CopycatWheelsMod.MODID, "copycat_wheels");
        try {
            REGISTRATE.inSection(copycatSection);

            // The block is looked up inside the item factory lambda, so it is read only when the
            // registrate builds the item, not while this initializer runs; the model reuses the
            // empty-mount block model as its parent.
            CopycatItems.COPYCAT_WHEEL_MOUNT = REGISTRATE.item("copycat_wheel_mount", (props) -> new BlockItem(CopycatWheelsBlocks.COPYCAT_WHEEL_MOUNT.get(), props))
                    .model((ctx, prov) -> prov.withExistingParent(ctx.getName(), ResourceLocation.fromNamespaceAndPath(CopycatWheelsMod.MODID, "block/copycat_wheel_mount_empty")))
                    .register();

            // The TIRE data component is what WheelMountBlockMixin checks to treat a held stack as
            // a wheel being inserted or swapped.
            CopycatItems.COPYCAT_WHEEL = REGISTRATE.item("copycat_wheel", TireItem::new)
                    .properties(props -> props.component(OffroadDataComponents.TIRE, TireLike.TIRE))
                    .defaultModel()
                    .register();

            CopycatItems.COPYCAT_REMOVER = REGISTRATE.item("copycat_remover", Item::new)
                    .properties(props -> props.stacksTo(1))
                    .defaultModel()
                    .register();
        } finally {
            // When the original section could not be read, the registrate is left in the copycat
            // section.
            if (originalSection != null) {
                REGISTRATE.inSection(originalSection);
            }
        }
    }

    /**
     * Returns null on any failure, including a missing or renamed field, instead of aborting item
     * registration.
     */
    private static ResourceLocation copycatWheels$getCurrentSection(SimulatedRegistrate registrate) {
        try {
            Field f = SimulatedRegistrate.class.getDeclaredField("currentSection");
            f.setAccessible(true);
            return (ResourceLocation) f.get(registrate);
        } catch (Throwable t) {
            return null;
        }
    }
}
