// Stand-in for Sable's ClientSubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

public class ClientSubLevelContainer extends SubLevelContainer {
}
