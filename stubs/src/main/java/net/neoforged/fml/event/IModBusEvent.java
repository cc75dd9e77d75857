// Stand-in for FML's IModBusEvent: events that fire on each mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
