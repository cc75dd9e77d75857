// Part of the stand-in host: one client with its integrated server in one JVM, and the player's actions.
package standin.host;

import com.mojang.blaze3d.platform.*;
import dev.ryanhcode.sable.api.sublevel.*;
import java.nio.file.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.server.*;

/**
 * Runs a client player and a server player side by side in one process, and drives play by posting
 * NeoForge events and calling block methods directly instead of sending packets. Position,
 * rotation, sneaking and creative mode are mirrored onto both players, and the two players share
 * one inventory.
 */
public final class Game {
    private static Game instance;
    public final Path gameDir;
    public final Minecraft mc = new Minecraft();
    public final java.util.List<KeyMapping> keyMappings = new java.util.ArrayList<>();
    public MinecraftServer server;
    public ServerPlayer serverPlayer;
    public LocalPlayer player;

    private Game(Path gameDir) { this.gameDir = gameDir; }

    public static synchronized Game get() {
        if (instance == null) {
            try {
                instance = new Game(Path.of(System.getProperty("game.dir", "run")).toAbsolutePath());
                instance.boot();
            } catch (Exception e) {
                throw new IllegalStateException("The game failed to start", e);
            }
        }
        return instance;
    }

    private void boot() throws Exception {
        Loader.load(gameDir.resolve("config"));
        Loader.postModBus(new FMLCommonSetupEvent());
        Loader.postModBus(new FMLClientSetupEvent());
        Loader.postModBus(new RegisterKeyMappingsEvent(keyMappings));
        ClientRenderer.registerRenderers();
        ClientRenderer.bakeModels();
        startServer(4);
    }

    public void startServer(int permissionLevel) {
        Path world = gameDir.resolve("saves/world");
        server = new MinecraftServer();
        Loader.loadConfigs(world.resolve("serverconfig"), ModConfig.Type.SERVER);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        ClientLevel clientLevel = new ClientLevel();
        server.overworld().clientCopy = clientLevel;
        serverPlayer = new ServerPlayer(server, server.overworld(), permissionLevel);
        player = new LocalPlayer(clientLevel, mc.gui);
        player.setInventory(serverPlayer.getInventory());
        serverPlayer.messages = player::displayClientMessage;
        mc.level = clientLevel;
        mc.player = player;
        mc.setConnection(new ClientPacketListener(serverPlayer));
        moveTo(0.5, 0, 0.5, 0f);
    }

    public void restartServer(int permissionLevel) {
        Loader.unloadConfigs(ModConfig.Type.SERVER);
        startServer(permissionLevel);
    }

    public ServerLevel level() { return server.overworld(); }

    public void moveTo(double x, double y, double z, float yRot) {
        for (Player p : new Player[]{player, serverPlayer}) {
            p.setPos(x, y, z);
            p.setYRot(yRot);
        }
    }

    public void setShiftKeyDown(boolean down) {
        player.setShiftKeyDown(down);
        serverPlayer.setShiftKeyDown(down);
    }

    public void setCreative(boolean creative) {
        player.setCreative(creative);
        serverPlayer.setCreative(creative);
    }

    public void command(String line) { mc.getConnection().sendCommand(line.startsWith("/") ? line.substring(1) : line); }

    /**
     * Vanilla Minecraft handles a pass from the block differently: it tries useWithoutItem and
     * then the item's own useOn, and a BlockItem checks that the target can be replaced. Here only
     * a BlockItem is handled, and its placement state is written straight onto the block next to
     * the clicked face; any other item does nothing.
     */
    public InteractionResult rightClick(BlockPos pos, Direction face, InteractionHand hand) {
        InteractionResult client = use(player, mc.level, pos, face, hand);
        if (client == null) return InteractionResult.PASS;
        InteractionResult result = use(serverPlayer, level(), pos, face, hand);
        ItemStack stack = serverPlayer.getItemInHand(hand);
        if (result == InteractionResult.PASS && stack.getItem() instanceof BlockItem item) {
            BlockPos target = pos.relative(face);
            level().setBlock(target, item.getBlock().getStateForPlacement(new BlockPlaceContext(serverPlayer, target, face)), 3);
            if (!serverPlayer.hasInfiniteMaterials()) stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return result;
    }

    private static InteractionResult use(Player p, Level level, BlockPos pos, Direction face, InteractionHand hand) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, hand, pos, face));
        if (event.isCanceled()) return level.isClientSide ? null : event.getCancellationResult();
        BlockState state = level.getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        ItemInteractionResult r = state.getBlock().useItemOn(p.getItemInHand(hand), state, level, pos, p, hand, hit);
        return r.result();
    }

    public void setKeyDown(int key, boolean down) { InputConstants.setKeyDown(key, down); }

    public boolean scroll(double deltaY) { return NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(deltaY)).isCanceled(); }

    public void pressKey(KeyMapping key) { key.click(); }

    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    public void physicsStep() { SubLevelContainer.getContainer(level()).physicsStep(1 / 20.0); }

    public void frame(float partialTick) { ClientRenderer.renderFrame(partialTick, player.getEyePosition()); }
}
