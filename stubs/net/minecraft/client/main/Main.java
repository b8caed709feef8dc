// Stand-in for Minecraft 1.20.1 (not the real class): the game's start. Boots a singleplayer game,
// loads the mod as Forge does, then runs one command a line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public class Main {
    public static final List<String> LOG = new ArrayList<>();
    public static final Map<String, KeyMapping> KEYS = new LinkedHashMap<>();
    public static GuiGraphics hud = new GuiGraphics(), screen = new GuiGraphics();
    private static final Map<String, Integer> HOLDABLE = Map.ofEntries(Map.entry("ctrl", GLFW.GLFW_KEY_LEFT_CONTROL), Map.entry("z", GLFW.GLFW_KEY_Z),
            Map.entry("y", GLFW.GLFW_KEY_Y), Map.entry("up", GLFW.GLFW_KEY_UP), Map.entry("down", GLFW.GLFW_KEY_DOWN), Map.entry("left", GLFW.GLFW_KEY_LEFT),
            Map.entry("right", GLFW.GLFW_KEY_RIGHT), Map.entry("pageup", GLFW.GLFW_KEY_PAGE_UP), Map.entry("pagedown", GLFW.GLFW_KEY_PAGE_DOWN),
            Map.entry("kp5", GLFW.GLFW_KEY_KP_5), Map.entry("enter", GLFW.GLFW_KEY_ENTER));
    private static final String USAGE = "commands: tick [N] | key NAME | hold KEY... | release KEY... | scroll D | look X Y Z FACE | look none | use | face DIR"
            + " | tp X Y Z | gamemode creative|survival | hand ITEM [N] | give ITEM [N] | slot I | inv | setblock X Y Z BLOCK | fill X1 Y1 Z1 X2 Y2 Z2 BLOCK"
            + " | chest X Y Z ITEM N | show X1 Y1 Z1 X2 Y2 Z2 | click X Y [right] | esc | screen | hud";
    private static boolean booted;
    private static String lastActionBar;
    private static int mouseX, mouseY;

    /**
     * Unlike Minecraft's entry point, which parses launch options and opens the game window, this
     * one boots a game and then runs each line of standard input as one command until the input
     * ends.
     */
    public static void main(String[] args) throws Exception {
        boot();
        out("Aura Building is loaded. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /**
     * Minecraft's Main keeps no such log. Every line goes into LOG, but an action-bar line equal
     * to the last one printed is not printed again. A message repeated every tick therefore shows
     * once, until run clears lastActionBar.
     */
    public static void out(String line) {
        LOG.add(line);
        if (line.startsWith("[action bar] ")) {
            if (line.equals(lastActionBar)) return;
            lastActionBar = line;
        }
        System.out.println(line);
    }

    /** Loads the mod once, as FML does, then starts a new game: flat world, one survival player at 0 64 0 facing north. */
    public static Minecraft boot() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        if (!booted) {
            booted = true;
            Blocks.f_50016_.m_49966_();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            ClassLoader loader = Main.class.getClassLoader();
            for (Enumeration<URL> e = loader.getResources("META-INF/mods.toml"); e.hasMoreElements(); ) {
                Path root = new File(e.nextElement().toURI()).toPath().getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                        Class<?> c = Class.forName(name, false, loader);
                        Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                        if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
                            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                        if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
                    }
                }
            }
            modBus.post(new RegisterKeyMappingsEvent(KEYS));
        }
        MinecraftServer server = new MinecraftServer();
        UUID id = UUID.randomUUID();
        Inventory inventory = new Inventory();
        ServerPlayer sp = new ServerPlayer(id, server.overworld, inventory);
        server.m_6846_().add(sp);
        mc.server = server;
        mc.f_91073_ = new ClientLevel(server.overworld);
        mc.f_91074_ = new LocalPlayer(id, mc.f_91073_, inventory);
        mc.f_91080_ = null;
        mc.f_91077_ = new BlockHitResult(true, Direction.UP, mc.f_91074_.m_20183_());
        InputConstants.HELD.clear();
        both(p -> { p.x = 0.5; p.y = 64; p.z = 0.5; });
        return mc;
    }

    private static void both(java.util.function.Consumer<Player> change) {
        Minecraft mc = Minecraft.m_91087_();
        change.accept(mc.f_91074_);
        change.accept(mc.server.m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }

    /**
     * Minecraft's Main has no tick. Here each call posts client and then server tick events for
     * every phase, and aims the camera at eye height according to the facing. It then replays the
     * level render stage and the hotbar overlay into a new GuiGraphics and draws any open screen,
     * so hud and screen hold only the latest tick's drawing.
     */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
        LocalPlayer p = mc.f_91074_;
        mc.f_91063_.m_109153_().setup(new Vec3(p.x, p.y + 1.62, p.z), 0, p.facing.ordinal() == 2 ? 180 : p.facing == Direction.SOUTH ? 0 : p.facing == Direction.WEST ? 90 : -90);
        mc.m_91269_().m_110104_().reset();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack()));
        hud = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), hud, VanillaGuiOverlay.HOTBAR.type()));
        screen = new GuiGraphics();
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(screen, mouseX, mouseY, 0f);
    }

    /**
     * Minecraft's Main takes no commands. This splits the line on whitespace and switches on the
     * first word. An empty line does nothing, and every command but tick forgets the last
     * action-bar line, so that line prints again.
     */
    public static void run(String line) {
        String[] a = line.trim().split("\\s+");
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (!a[0].equals("tick")) lastActionBar = null;
        try {
            switch (a[0]) {
                case "" -> { }
                case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
                case "key" -> KEYS.get("key.aurabuild." + a[1]).click();
                case "hold", "release" -> {
                    for (int i = 1; i < a.length; i++) {
                        int key = HOLDABLE.get(a[i]);
                        // As in the game, a key pressed with no screen open also clicks the key bindings on it.
                        if (a[0].equals("release")) InputConstants.HELD.remove(key);
                        else if (InputConstants.HELD.add(key) && mc.f_91080_ == null) KEYS.values().forEach(k -> k.press(key));
                    }
                }
                case "scroll" -> {
                    double d = Double.parseDouble(a[1]);
                    if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(d)) && mc.f_91080_ == null)
                        player.m_150109_().selected = Math.floorMod(player.m_150109_().selected - (int) Math.signum(d), 9);
                }
                case "look" -> mc.f_91077_ = a[1].equals("none") ? new BlockHitResult(true, Direction.UP, player.m_20183_())
                        : new BlockHitResult(false, Direction.valueOf(a[4].toUpperCase()), pos(a, 1));
                case "use" -> {
                    if (mc.f_91077_ instanceof BlockHitResult hit && hit.m_6662_() != BlockHitResult.Type.MISS) {
                        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hit.m_82425_(), hit.m_82434_()));
                        // The server gets the click whatever the client did with it and, unless its own event is cancelled, places the held block.
                        ServerPlayer sp = mc.server.m_6846_().m_11259_(player.m_20148_());
                        BlockPos at = hit.m_82425_().m_121945_(hit.m_82434_());
                        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(sp, hit.m_82425_(), hit.m_82434_()))
                                && sp.m_21205_().m_41720_() instanceof BlockItem item && sp.m_9236_().m_8055_(at).m_247087_()) {
                            sp.m_9236_().m_46597_(at, item.m_40614_().m_49966_());
                            if (!sp.m_7500_()) sp.m_21205_().m_41774_(1);
                        }
                    } else if (!player.m_21205_().m_41619_()) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player));
                    else MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(player));
                }
                case "face" -> { Direction d = Direction.valueOf(a[1].toUpperCase()); both(p -> p.facing = d); }
                case "tp" -> both(p -> { p.x = Double.parseDouble(a[1]); p.y = Double.parseDouble(a[2]); p.z = Double.parseDouble(a[3]); });
                case "gamemode" -> { boolean creative = a[1].equals("creative"); if (!creative && !a[1].equals("survival")) throw new IllegalArgumentException(); both(p -> p.creative = creative); }
                case "hand" -> player.m_150109_().items[player.m_150109_().selected] = a[1].equals("air") ? ItemStack.EMPTY : stack(a[1], a, 2);
                case "give" -> player.m_150109_().m_36054_(stack(a[1], a, 2));
                case "slot" -> player.m_150109_().selected = Integer.parseInt(a[1]);
                case "inv" -> {
                    Inventory inv = player.m_150109_();
                    StringBuilder s = new StringBuilder("[inv] selected " + inv.selected + ":");
                    for (int i = 0; i < inv.m_6643_(); i++) if (!inv.m_8020_(i).m_41619_()) s.append(" ").append(i).append("=").append(describe(inv.m_8020_(i)));
                    if (!inv.offhand.m_41619_()) s.append(" offhand=").append(describe(inv.offhand));
                    out(s.toString());
                }
                case "setblock" -> mc.server.overworld.m_46597_(pos(a, 1), block(a[4]).m_49966_());
                case "fill" -> { for (BlockPos p : BlockPos.m_121940_(pos(a, 1), pos(a, 4))) mc.server.overworld.m_46597_(p, block(a[7]).m_49966_()); }
                case "chest" -> {
                    BlockPos p = pos(a, 1);
                    mc.server.overworld.m_46597_(p, block("chest").m_49966_());
                    ChestBlockEntity chest = (ChestBlockEntity) mc.server.overworld.m_7702_(p);
                    for (int n = Integer.parseInt(a[5]), i = 0; n > 0; n -= 64, i++) chest.items[i] = stack(a[4], new String[] {"" + Math.min(64, n)}, 0);
                }
                case "show" -> show(pos(a, 1), pos(a, 4));
                case "click" -> {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                    if (mc.f_91080_ != null) mc.f_91080_.m_6375_(mouseX, mouseY, a.length > 3 && a[3].equals("right") ? 1 : 0);
                }
                case "esc" -> { if (mc.f_91080_ != null) mc.f_91080_.m_7379_(); }
                case "screen" -> screen.texts.forEach(t -> out("[screen] " + t));
                case "hud" -> hud.texts.forEach(t -> out("[hud] " + t));
                default -> throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            // An exception thrown by the mod crashes the game, as in the real one; any other is a wrong command.
            for (Throwable t = e; t != null; t = t.getCause())
                if (Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith("net.calravio"))) throw e;
            out("? " + line + " (" + e + ") " + USAGE);
        }
    }

    private static BlockPos pos(String[] a, int i) { return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }

    private static Block block(String id) {
        Block b = Blocks.BY_ID.get(ResourceLocation.m_135820_(id).toString());
        if (b == null) throw new IllegalArgumentException("no block " + id);
        return b;
    }

    private static ItemStack stack(String id, String[] a, int countAt) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(id));
        return new ItemStack(item, a.length > countAt ? Integer.parseInt(a[countAt]) : 64);
    }

    private static String describe(ItemStack s) { return s.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(s.m_41720_()); }

    /**
     * Minecraft has no such printout. It prints the box from its top layer down, one row for each
     * z from north to south. Air shows as '.', and each other block state gets the next letter
     * from A in order of first sight, followed by the legend.
     */
    private static void show(BlockPos from, BlockPos to) {
        Map<String, Character> legend = new LinkedHashMap<>();
        legend.put("minecraft:air", '.');
        List<String> rows = new ArrayList<>();
        for (int y = Math.max(from.m_123342_(), to.m_123342_()); y >= Math.min(from.m_123342_(), to.m_123342_()); y--) {
            rows.add("[show] y=" + y + " (x " + Math.min(from.m_123341_(), to.m_123341_()) + ".., z north to south)");
            for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++) {
                StringBuilder row = new StringBuilder("[show] ");
                for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++) {
                    String id = Minecraft.m_91087_().server.overworld.m_8055_(new BlockPos(x, y, z)).toString();
                    row.append(legend.computeIfAbsent(id, k -> (char) ('A' + legend.size() - 1)));
                }
                rows.add(row.toString());
            }
        }
        rows.forEach(Main::out);
        legend.forEach((id, c) -> out("[show] " + c + " = " + id));
    }
}
