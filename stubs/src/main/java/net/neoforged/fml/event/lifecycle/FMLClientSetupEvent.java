// Stand-in for FML's client setup event; enqueued work runs at once.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    /**
     * Returns nothing here; NeoForge's version returns a CompletableFuture for the queued work.
     */
    public void enqueueWork(Runnable work) { work.run(); }
}
