/*
 * Drives the mod without a game. The constructor registers each mod class on the mod bus or the
 * Forge bus by its EventBusSubscriber bus, then posts common setup. main then loads the client at
 * a camera eye, fires a projectile into a server level, posts its hit and runs frames until
 * drawing stops. Each frame drains the server's, then the client's queued tasks before posting
 * every render stage.
 */
package host;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import ru.pi.sbwtracerfire.SBWTracerFire;
import ru.pi.sbwtracerfire.client.TracerRenderer;
import ru.pi.sbwtracerfire.server.ProjectileTracerHandler;
import ru.pi.sbwtracerfire.server.TracerFire_server;

/** Plays the host's part: loads the mod, fires one shot and prints what each frame draws. */
public class ExampleHost {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private static final Vec3 EYE_HEIGHT = new Vec3(0, 1.62, 0);
    /** The mod's classes, which the real host finds by scanning the jar. */
    private static final List<Class<?>> MOD_CLASSES = List.of(
            SBWTracerFire.class, ProjectileTracerHandler.class, TracerFire_server.class, TracerRenderer.class);

    public final EventBus forgeBus = new EventBus();
    /**
     * Minecraft.m_91087_ returns one static instance, so every host in a JVM shares this client
     * and joinClient overwrites what an earlier host set.
     */
    public final Minecraft client = Minecraft.m_91087_();
    public final MinecraftServer server = new MinecraftServer();

    public ExampleHost() {
        // Made before the mod: its constructor makes it what FMLJavaModLoadingContext.get()
        // returns, and setup is posted on its mod bus below.
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new SBWTracerFire();
        for (Class<?> type : MOD_CLASSES) {
            // Each listed class must carry Mod.EventBusSubscriber or getAnnotation gives null and
            // this throws; bus MOD goes to the context's bus, the default FORGE to forgeBus.
            boolean modBus = type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? context.getModEventBus() : forgeBus).register(type);
        }
        context.getModEventBus().post(new FMLCommonSetupEvent());
    }

    /** Loads the client and its player into the dimension, the camera at eye. */
    public void joinClient(ResourceKey<Level> dimension, Vec3 eye) {
        client.f_91073_ = new ClientLevel(dimension);
        client.f_91074_ = new LocalPlayer();
        client.f_91063_.m_109153_().position = eye;
    }

    public Projectile fire(Level level, Vec3 eye, Vec3 motion) {
        // Feet sit 1.62 below the eye and the eye height is 1.62, so m_146892_ gives back the eye:
        // eye (0, 65.62, 0) puts the feet at (0, 64, 0).
        Entity shooter = new Entity(level, eye.m_82546_(EYE_HEIGHT), new Vec3(0, 0, 0), EYE_HEIGHT.f_82480_);
        Projectile projectile = new Projectile(level, eye, motion, shooter);
        forgeBus.post(new EntityJoinLevelEvent(projectile, level));
        return projectile;
    }

    /** Runs the queued tasks, then posts every stage; returns the vertices drawn. */
    public List<float[]> frame() {
        // Server work runs first, then client work such as what NetworkEvent.Context.enqueueWork
        // queues, so its effects are in place before any stage is posted.
        server.runAllTasks();
        client.runAllTasks();
        List<float[]> drawn = client.m_91269_().m_110104_().drawn;
        // The same list is returned every frame and cleared here, so a caller that keeps a result
        // must copy it before calling frame again.
        drawn.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            forgeBus.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
        return drawn;
    }

    /** Runs frames, printing each line drawn, until none is drawn for half a second. */
    public void runFrames() throws InterruptedException {
        long start = System.currentTimeMillis();
        // lastDrawn starts at start, so at least 500 ms of frames run even if nothing is ever
        // drawn; each pass then sleeps 20 ms.
        for (long lastDrawn = start; System.currentTimeMillis() - lastDrawn < 500; Thread.sleep(20)) {
            List<float[]> drawn = frame();
            if (!drawn.isEmpty()) lastDrawn = System.currentTimeMillis();
            for (int i = 0; i < drawn.size(); i += 2) {
                System.out.printf("%5d ms: line %s -> %s%n", lastDrawn - start, vertex(drawn.get(i)), vertex(drawn.get(i + 1)));
            }
        }
    }

    private static String vertex(float[] v) {
        return String.format("(%.2f, %.2f, %.2f) rgba(%.2f, %.2f, %.2f, %.2f)", v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }

    private static Vec3 vec(String[] args, int at) {
        return new Vec3(Double.parseDouble(args[at]), Double.parseDouble(args[at + 1]), Double.parseDouble(args[at + 2]));
    }

    public static void main(String[] args) throws InterruptedException {
        String[] in = args.length == 0 ? "0 65.62 0 0 0 3 entity 0 65.62 30".split(" ") : args;
        Vec3 eye, motion, hit;
        try {
            // Needs ten words with the seventh entity or block; a bad number throws
            // NumberFormatException, which is an IllegalArgumentException, and so gets the same
            // usage message and exit code 2.
            if (in.length != 10 || !in[6].matches("entity|block")) throw new IllegalArgumentException();
            eye = vec(in, 0);
            motion = vec(in, 3);
            hit = vec(in, 7);
        } catch (IllegalArgumentException e) {
            System.err.println("usage: ExampleHost [EX EY EZ MX MY MZ entity|block HX HY HZ]");
            System.exit(2);
            return;
        }
        ExampleHost host = new ExampleHost();
        host.joinClient(OVERWORLD, eye);
        Projectile projectile = host.fire(new ServerLevel(host.server, OVERWORLD), eye, motion);
        host.forgeBus.post(in[6].equals("entity")
                ? new ProjectileHitEvent.HitEntity(projectile, hit) : new ProjectileHitEvent.HitBlock(projectile, hit));
        host.runFrames();
    }
}
