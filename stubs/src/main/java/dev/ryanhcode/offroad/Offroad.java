// Stand-in for Offroad's mod class: owns the registrate and declares Offroad's items.
package dev.ryanhcode.offroad;

import dev.ryanhcode.offroad.index.*;
import dev.simulated_team.simulated.registrate.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;

@Mod(Offroad.MOD_ID)
public class Offroad {
    public static final String MOD_ID = "offroad";
    private static final SimulatedRegistrate REGISTRATE = new SimulatedRegistrate(MOD_ID);

    public Offroad(IEventBus modBus) {
        REGISTRATE.registerEventListeners(modBus);
        OffroadItems.register();
    }

    public static SimulatedRegistrate getRegistrate() { return REGISTRATE; }
}
